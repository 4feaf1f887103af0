/*
 * Binds the fragment's recycler view and refresh layout fields to views found in the given source
 * view, and clears them again on unbind. Each lookup requires the view to exist and to have the
 * expected type.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeDetailFragment_ViewBinding implements Unbinder {
    private ExchangeDetailFragment target;

    @UiThread
    public ExchangeDetailFragment_ViewBinding(ExchangeDetailFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the error message if the view is missing or has the
        // wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeDetailFragment target = this.target;
        // A second call to unbind fails here, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefresh = null;
    }
}
