/*
 * Binds the five views of the set-password layout (description, two password boxes, remind text
 * and commit button) to fields of a BaseSetPwdFragment. Each is found by id in the source view and
 * cast, failing if absent; unbind nulls them and may be called once.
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

public class BaseSetPwdFragment_ViewBinding implements Unbinder {
  private BaseSetPwdFragment target;

  @UiThread
  public BaseSetPwdFragment_ViewBinding(BaseSetPwdFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or has another view type; the quoted field name is
    // used in the error.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mEditFirst = Utils.findRequiredViewAsType(source, R.id.edit_first, "field 'mEditFirst'", UserEditText.class);
    target.mEditSecond = Utils.findRequiredViewAsType(source, R.id.edit_second, "field 'mEditSecond'", UserEditText.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSetPwdFragment target = this.target;
    // After the first unbind target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mEditFirst = null;
    target.mEditSecond = null;
    target.mTvRemind = null;
    target.mTvCommit = null;
  }
}
