/*
 * Connects the views of a BaseEmailPhoneFrag to its fields and later releases them. The
 * constructor looks up each view by id inside the given root view and assigns it to the matching
 * field. unbind nulls those same fields and its own target, so the fragment stops holding the
 * views; the fields are usable only between the two calls.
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

public class BaseEmailPhoneFrag_ViewBinding implements Unbinder {
  private BaseEmailPhoneFrag target;

  @UiThread
  public BaseEmailPhoneFrag_ViewBinding(BaseEmailPhoneFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view is a different type. A layout without any one of these ids therefore
    // fails during binding.
    target.mTvSetPhoneRemind = Utils.findRequiredViewAsType(source, R.id.tv_set_phone_remind, "field 'mTvSetPhoneRemind'", TextView.class);
    target.mTvInputPhoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_input_phone_desc, "field 'mTvInputPhoneDesc'", TextView.class);
    target.mEditEmailOrPhone = Utils.findRequiredViewAsType(source, R.id.edit_email_or_phone, "field 'mEditEmailOrPhone'", UserEditText.class);
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'mTvHint2'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", UserEditText.class);
    target.mTvEmailDesc = Utils.findRequiredViewAsType(source, R.id.tv_email_desc, "field 'mTvEmailDesc'", TextView.class);
    target.mTvChangePhone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'mTvChangePhone'", TextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEmailPhoneFrag target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSetPhoneRemind = null;
    target.mTvInputPhoneDesc = null;
    target.mEditEmailOrPhone = null;
    target.mTvHint1 = null;
    target.mTvHint2 = null;
    target.mEditCode = null;
    target.mTvEmailDesc = null;
    target.mTvChangePhone = null;
    target.mTvCommit = null;
  }
}
