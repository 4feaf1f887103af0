/*
 * Binds the total-records TextView of ExchangeRecordsFragment on top of the views bound by
 * BaseRecyclerFragment_ViewBinding, and clears it again on unbind.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseRecyclerFragment_ViewBinding;

public class ExchangeRecordsFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private ExchangeRecordsFragment target;

    @UiThread
    public ExchangeRecordsFragment_ViewBinding(ExchangeRecordsFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        ExchangeRecordsFragment target = this.target;
        // A second unbind throws instead of clearing twice. The subclass field is nulled before
        // super.unbind releases the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTotal = null;

        super.unbind();
    }
}
