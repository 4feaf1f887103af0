/*
 * Links SetBirthdayFragment to its layout. The constructor finds the required tv_birthday view,
 * assigns it to mTvBirthday and routes its clicks to doClick. unbind releases both the field and
 * the listener.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetBirthdayFragment_ViewBinding implements Unbinder {
    private SetBirthdayFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View tvBirthdayView;

    @UiThread
    public SetBirthdayFragment_ViewBinding(final SetBirthdayFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'doClick'");
        target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        tvBirthdayView = view;
        // The debouncing listener drops rapid repeat clicks, so the date picker does not open
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetBirthdayFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBirthday = null;

        // Removing the listener stops the view from keeping a reference to the fragment after it
        // is unbound.
        tvBirthdayView.setOnClickListener(null);
        tvBirthdayView = null;
    }
}
