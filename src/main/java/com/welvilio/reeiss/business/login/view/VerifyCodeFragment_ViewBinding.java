/*
 * Binds VerifyCodeFragment's view fields to the inflated layout and sends taps on the commit
 * button and the checkbox to onViewClicked. The constructor fills the fields and installs the
 * listeners; unbind undoes both and may run only once per binding.
 */
package com.welvilio.reeiss.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the binding as cleared.
     */
    private VerifyCodeFragment target;

    /**
     * These views are kept so unbind can detach their listeners.
     */
    private View tvCommitView;
    private View ivCbView;

    @UiThread
    public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or has another type, and the quoted text names
        // the field in that error.
        target.mTvInputPhone = Utils.findRequiredViewAsType(source, R.id.tv_input_phone, "field 'mTvInputPhone'", TextView.class);
        target.mTvPhoneLimit = Utils.findRequiredViewAsType(source, R.id.tv_phone_limit, "field 'mTvPhoneLimit'", TextView.class);
        target.mRlTextcommon = Utils.findRequiredViewAsType(source, R.id.rl_textcommon, "field 'mRlTextcommon'", RelativeLayout.class);
        target.mUserdetittextPhone = Utils.findRequiredViewAsType(source, R.id.userdetittext_phone, "field 'mUserdetittextPhone'", UserEditText.class);
        target.mTvAcceptService = Utils.findRequiredViewAsType(source, R.id.tv_accept_service, "field 'mTvAcceptService'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        tvCommitView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat taps, then forwards the
        // tapped view, whose id picks the branch in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cb, "field 'ivCb' and method 'onViewClicked'");
        target.ivCb = Utils.castView(view, R.id.iv_cb, "field 'ivCb'", ImageView.class);
        ivCbView = view;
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
        VerifyCodeFragment target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's timer callbacks find mUserdetittextPhone null and skip their
        // updates.
        target.mTvInputPhone = null;
        target.mTvPhoneLimit = null;
        target.mRlTextcommon = null;
        target.mUserdetittextPhone = null;
        target.mTvAcceptService = null;
        target.mTvCommit = null;
        target.ivCb = null;

        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        ivCbView.setOnClickListener(null);
        ivCbView = null;
    }
}
