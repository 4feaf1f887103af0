/*
 * Finds the password field, code field and commit button of VerifyPayPwdFragment in the source
 * view, stores them on the fragment, and routes commit taps to its doClick. Each lookup is
 * required, so a missing id or wrong view type fails the binding instead of leaving a null field;
 * unbind reverses all of it.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class VerifyPayPwdFragment_ViewBinding implements Unbinder {
    private VerifyPayPwdFragment target;

    private View commitView;

    @UiThread
    public VerifyPayPwdFragment_ViewBinding(final VerifyPayPwdFragment target, View source) {
        this.target = target;

        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEtPwd'", UserEditText.class);
        target.mEtVerifiyCode = Utils.findRequiredViewAsType(source, R.id.edit_verifiy_code, "field 'mEtVerifiyCode'", UserEditText.class);
        // The button is kept in its own field so unbind can remove its listener after the fragment
        // reference is cleared. DebouncingOnClickListener drops rapid repeat taps before they
        // reach doClick.
        commitView = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'doClick'");
        target.mTvCommit = Utils.castView(commitView, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyPayPwdFragment target = this.target;
        // A second unbind throws; nulling target first is what makes this check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPwd = null;
        target.mEtVerifiyCode = null;
        target.mTvCommit = null;

        // Removing the listener stops it from calling into the unbound fragment.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
