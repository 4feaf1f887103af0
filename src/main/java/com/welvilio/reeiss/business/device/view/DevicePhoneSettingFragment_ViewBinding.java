/*
 * Binds the views of the phone-setting screen onto a DevicePhoneSettingFragment's fields. The
 * constructor looks up eight views in `source` and assigns each to the matching field on `target`;
 * a missing id or a view of the wrong type makes the lookup throw. The phone-limit text also gets
 * a debounced click listener that forwards to `target.onViewClicked`. `unbind` must be called only
 * once after construction: it nulls every bound field and detaches that listener, and a second
 * call throws.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class DevicePhoneSettingFragment_ViewBinding implements Unbinder {
    private DevicePhoneSettingFragment target;

    /**
     * Keeps the clickable view so `unbind` can remove its listener after the target fields are
     * cleared.
     */
    private View view7f08012e;

    @UiThread
    public DevicePhoneSettingFragment_ViewBinding(final DevicePhoneSettingFragment target, View source) {
        this.target = target;

        View view;
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", RadioButton.class);
        target.mUserdetittextPhoneone = Utils.findRequiredViewAsType(source, R.id.userdetittext_phoneone, "field 'mUserdetittextPhoneone'", UserEditText.class);
        target.mTvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'mTvVerification'", TextView.class);
        target.mCbTwo = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'mCbTwo'", RadioButton.class);
        target.mUserdetittextPhonetwo = Utils.findRequiredViewAsType(source, R.id.userdetittext_phonetwo, "field 'mUserdetittextPhonetwo'", UserEditText.class);
        target.mTvVerificationTwo = Utils.findRequiredViewAsType(source, R.id.tv_verification_two, "field 'mTvVerificationTwo'", TextView.class);
        // The view is fetched untyped first because the same instance both fills the field and
        // receives the click listener; `castView` then checks its type.
        view = Utils.findRequiredView(source, R.id.tv_phone_limit, "field 'mTvPhoneLimit' and method 'onViewClicked'");
        target.mTvPhoneLimit = Utils.castView(view, R.id.tv_phone_limit, "field 'mTvPhoneLimit'", TextView.class);
        view7f08012e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicePhoneSettingFragment target = this.target;
        // A cleared `target` marks this binder as already unbound, so repeated calls fail instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDesc = null;
        target.mCb = null;
        target.mUserdetittextPhoneone = null;
        target.mTvVerification = null;
        target.mCbTwo = null;
        target.mUserdetittextPhonetwo = null;
        target.mTvVerificationTwo = null;
        target.mTvPhoneLimit = null;

        // The anonymous listener captures `target`, so detaching it stops the view from keeping
        // the fragment reachable.
        view7f08012e.setOnClickListener(null);
        view7f08012e = null;
    }
}
