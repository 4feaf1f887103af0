/*
 * Binds the registration fragment's views under a given root and routes three taps, on the
 * checkbox, the commit text and the email toggle, to RegisterFragment.onViewClicked. Those
 * tappable views are also held here, so unbind can detach their listeners after nulling every
 * bound field on the fragment. Unlike the activity binding there is no one-argument constructor;
 * the caller supplies the fragment's inflated root. unbind may run once; a second call throws.
 */
package com.welvilio.reeiss.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class RegisterFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; the null check there rejects a second unbind.
     */
    private RegisterFragment target;

    /**
     * These fields hold the three clickable views so unbind can clear their listeners.
     */
    private View view2131296484;

    private View view2131296770;

    private View view2131296986;

    @UiThread
    public RegisterFragment_ViewBinding(RegisterFragment target,
                                        View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source or the view has another
        // type.
        target.mTvInputPhone = Utils.findRequiredViewAsType(source, R.id.tv_input_phone, "field 'mTvInputPhone'", TextView.class);
        target.mUserdetittextPhone = Utils.findRequiredViewAsType(source, R.id.userdetittext_phone, "field 'mUserdetittextPhone'", UserEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_cb, "field 'ivCb' and method 'onViewClicked'");
        target.ivCb = Utils.castView(view, R.id.iv_cb, "field 'ivCb'", ImageView.class);
        view2131296484 = view;
        // Clicks pass through the debouncing listener, which filters rapid repeats, then reach the
        // single onViewClicked that switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        view2131296770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_email_register, "field 'mUserEmailRegister' and method 'onViewClicked'");
        target.mUserEmailRegister = Utils.castView(view, R.id.user_email_register, "field 'mUserEmailRegister'", TextView.class);
        view2131296986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The terms text gets no listener here; its link taps are handled by the ClickableSpan set
        // in setAccepeService.
        target.mTvAcceptService = Utils.findRequiredViewAsType(source, R.id.tv_accept_service, "field 'mTvAcceptService'", TextView.class);
        target.mTvPhoneLimit = Utils.findRequiredViewAsType(source, R.id.tv_phone_limit, "field 'mTvPhoneLimit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInputPhone = null;
        target.mUserdetittextPhone = null;
        target.ivCb = null;
        target.mTvCommit = null;
        target.mUserEmailRegister = null;
        target.mTvAcceptService = null;
        target.mTvPhoneLimit = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131296986.setOnClickListener(null);
        view2131296986 = null;
    }
}
