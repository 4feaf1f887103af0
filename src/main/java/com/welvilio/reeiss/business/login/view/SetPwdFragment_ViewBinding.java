/*
 * Connects SetPwdFragment's annotated fields to the views under a layout root and routes clicks on
 * the commit view to onViewClicked. unbind nulls every bound field and detaches that click
 * listener, and it may run only once per binding.
 */
package com.welvilio.reeiss.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class SetPwdFragment_ViewBinding implements Unbinder {
    private SetPwdFragment target;

    private View view2131296770;

    @UiThread
    public SetPwdFragment_ViewBinding(final SetPwdFragment target, View source) {
        this.target = target;

        View view;
        // Every view here is required. A missing id or a view of another type makes
        // findRequiredViewAsType throw, so the layout must contain all of them.
        target.mTvInputPhone = Utils.findRequiredViewAsType(source, R.id.tv_input_phone, "field 'mTvInputPhone'", TextView.class);
        target.mTvPhoneLimit = Utils.findRequiredViewAsType(source, R.id.tv_phone_limit, "field 'mTvPhoneLimit'", TextView.class);
        target.mRlTextcommon = Utils.findRequiredViewAsType(source, R.id.rl_textcommon, "field 'mRlTextcommon'", RelativeLayout.class);
        target.mUserdetittextPhone = Utils.findRequiredViewAsType(source, R.id.userdetittext_phone, "field 'mUserdetittextPhone'", UserEditText.class);
        target.mUserdetittextSetpwdensure = Utils.findRequiredViewAsType(source, R.id.userdetittext_setpwdensure, "field 'mUserdetittextSetpwdensure'", UserEditText.class);
        target.mTvAcceptService = Utils.findRequiredViewAsType(source, R.id.tv_accept_service, "field 'mTvAcceptService'", TextView.class);
        // One lookup serves both the mTvCommit field and the click wiring. The view is also stored
        // in a field because unbind needs it after target's field is cleared.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        view2131296770 = view;
        // Rapid repeated taps are collapsed by DebouncingOnClickListener, so one double tap runs
        // the password checks and the setPwd call only once.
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
        SetPwdFragment target = this.target;
        // Clearing target first makes a repeated unbind fail with this exception instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInputPhone = null;
        target.mTvPhoneLimit = null;
        target.mRlTextcommon = null;
        target.mUserdetittextPhone = null;
        target.mUserdetittextSetpwdensure = null;
        target.mTvAcceptService = null;
        target.mTvCommit = null;

        // The listener holds target, so removing it drops the last reference from the commit view
        // to the fragment.
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
    }
}
