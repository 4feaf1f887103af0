/*
 * Connects the traffic limit fragment to its layout: it looks up each required view by id, casts
 * it into the fragment's fields, and routes the checkbox and commit events to the fragment's
 * handlers. It keeps references to the three views that have listeners, so unbind can detach them
 * again. Unbinding clears the fragment's fields and those listeners, and it may be done only once.
 */
package com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.SwitchButton;

public class BoxMobileTrafficLimitFrag_ViewBinding implements Unbinder {
    private BoxMobileTrafficLimitFrag target;

    /**
     * Kept only so that unbind can remove the listeners set on these views.
     */
    private View cbEverydayView;
    private View cbEverymonthView;
    private View tvCommitView;

    @UiThread
    public BoxMobileTrafficLimitFrag_ViewBinding(final BoxMobileTrafficLimitFrag target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so a renamed id breaks binding at once.
        view = Utils.findRequiredView(source, R.id.cb_everyday, "field 'mCbEveryday' and method 'doOnCheckedChanged'");
        target.mCbEveryday = Utils.castView(view, R.id.cb_everyday, "field 'mCbEveryday'", CheckBox.class);
        cbEverydayView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both checkboxes forward to the same handler, which can tell them apart by
                // buttonView.
                target.doOnCheckedChanged(buttonView, isChecked);
            }
        });
        target.mEtEveryday = Utils.findRequiredViewAsType(source, R.id.et_everyday, "field 'mEtEveryday'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cb_everymonth, "field 'mCbEverymonth' and method 'doOnCheckedChanged'");
        target.mCbEverymonth = Utils.castView(view, R.id.cb_everymonth, "field 'mCbEverymonth'", CheckBox.class);
        cbEverymonthView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.doOnCheckedChanged(buttonView, isChecked);
            }
        });
        target.mEtEverymonth = Utils.findRequiredViewAsType(source, R.id.et_everymonth, "field 'mEtEverymonth'", EditText.class);
        target.mSwitchLimitRemind = Utils.findRequiredViewAsType(source, R.id.switch_limit_remind, "field 'mSwitchLimitRemind'", SwitchButton.class);
        target.mSwitchLimitStopUse = Utils.findRequiredViewAsType(source, R.id.switch_limit_stop_use, "field 'mSwitchLimitStopUse'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'doClick'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        tvCommitView = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, which keeps a double tap
        // from sending the modify request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BoxMobileTrafficLimitFrag target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbEveryday = null;
        target.mEtEveryday = null;
        target.mCbEverymonth = null;
        target.mEtEverymonth = null;
        target.mSwitchLimitRemind = null;
        target.mSwitchLimitStopUse = null;
        target.mTvCommit = null;

        ((CompoundButton) cbEverydayView).setOnCheckedChangeListener(null);
        cbEverydayView = null;
        ((CompoundButton) cbEverymonthView).setOnCheckedChangeListener(null);
        cbEverymonthView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
