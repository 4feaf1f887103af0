/*
 * Binds the header views of ExchangeGoodListFragment by id after the base class binds its own
 * views. Clicks on the back icon and the right-hand text go to onViewClicked through debounced
 * listeners. unbind reverses this: it nulls the fields, detaches both listeners and then lets the
 * base class clear its part. A second unbind throws IllegalStateException.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseRecyclerFragment_ViewBinding;

public class ExchangeGoodListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private ExchangeGoodListFragment target;

    /**
     * These two clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131296478;
    private View view2131296917;

    @UiThread
    public ExchangeGoodListFragment_ViewBinding(final ExchangeGoodListFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
        // findRequiredView throws if the layout lacks the id, so the layout must contain every
        // view bound here.
        view = Utils.findRequiredView(source, R.id.iv_backs, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_backs, "field 'ivBack'", ImageView.class);
        view2131296478 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap cannot pop twice or open the records page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_rights, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_rights, "field 'tvRight'", TextView.class);
        view2131296917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    }

    @Override
    public void unbind() {
        ExchangeGoodListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail straight away.
        this.target = null;

        target.mIvBackground = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.mTvBalance = null;

        view2131296478.setOnClickListener(null);
        view2131296478 = null;
        view2131296917.setOnClickListener(null);
        view2131296917 = null;

        // The base class is unbound last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
