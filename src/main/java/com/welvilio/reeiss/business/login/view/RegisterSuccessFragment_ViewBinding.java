/*
 * Connects RegisterSuccessFragment's annotated fields to views found under a layout root and
 * routes clicks on the commit view to onViewClicked. unbind undoes all of this, and it can run
 * only once.
 */
package com.welvilio.reeiss.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class RegisterSuccessFragment_ViewBinding implements Unbinder {
    private RegisterSuccessFragment target;

    private View view2131296770;

    @UiThread
    public RegisterSuccessFragment_ViewBinding(final RegisterSuccessFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // so every listed view must exist in the layout.
        target.mTvInputPhone = Utils.findRequiredViewAsType(source, R.id.tv_input_phone, "field 'mTvInputPhone'", TextView.class);
        target.mTvPhoneLimit = Utils.findRequiredViewAsType(source, R.id.tv_phone_limit, "field 'mTvPhoneLimit'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        // The commit view is looked up once and used both as the field and as the click source. It
        // is kept in a field so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        view2131296770 = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap starts
        // only one login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUserEditTextPhone = Utils.findRequiredViewAsType(source, R.id.userdetittext_phone, "field 'mUserEditTextPhone'", UserEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterSuccessFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInputPhone = null;
        target.mTvPhoneLimit = null;
        target.mTvMessage = null;
        target.mTvCommit = null;
        target.mUserEditTextPhone = null;

        view2131296770.setOnClickListener(null);
        view2131296770 = null;
    }
}
