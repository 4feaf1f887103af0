/*
 * Binds the eight views of the reset-password layout to fields of a BaseResetPwdFragment, and
 * clears those fields again. The constructor looks up each view by id inside the given source view
 * and casts it to the field's type. Unbind sets the same fields to null and may run only once per
 * binding.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class BaseResetPwdFragment_ViewBinding implements Unbinder {
  private BaseResetPwdFragment target;

  @UiThread
  public BaseResetPwdFragment_ViewBinding(BaseResetPwdFragment target, View source) {
    // The target is kept so that unbind can later reach the same fragment and null its fields.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name appears in that error.
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", UserEditText.class);
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
    target.mTvChangeEmailOrPhone = Utils.findRequiredViewAsType(source, R.id.tv_change_email_or_phone, "field 'mTvChangeEmailOrPhone'", TextView.class);
    target.mTvOther2 = Utils.findRequiredViewAsType(source, R.id.tv_other2, "field 'mTvOther2'", TextView.class);
    target.mTvSmsOrEmailVerification = Utils.findRequiredViewAsType(source, R.id.tv_sms_or_email_verification, "field 'mTvSmsOrEmailVerification'", TextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseResetPwdFragment target = this.target;
    // Target is nulled just below, so a second unbind call on this binding fails here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint2 = null;
    target.mEditText = null;
    target.mTvHint1 = null;
    target.mTvOther = null;
    target.mTvChangeEmailOrPhone = null;
    target.mTvOther2 = null;
    target.mTvSmsOrEmailVerification = null;
    target.mTvCommit = null;
  }
}
