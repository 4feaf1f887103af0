/*
 * Binds the ten views of the security-question layout (three question labels, three arrow icons,
 * three answer boxes and the commit button) to fields of a BaseSecretFragment. The constructor
 * looks up each view by id in the source view and casts it, failing on a missing or mistyped view.
 * unbind nulls the same fields and works once.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class BaseSecretFragment_ViewBinding implements Unbinder {
  private BaseSecretFragment target;

  @UiThread
  public BaseSecretFragment_ViewBinding(BaseSecretFragment target, View source) {
    // The target is stored so that unbind can clear these same fields later.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // name appears in the error.
    target.mTvQuestion1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'mTvQuestion1'", TextView.class);
    target.mIvQuestion1 = Utils.findRequiredViewAsType(source, R.id.iv_question1, "field 'mIvQuestion1'", ImageView.class);
    target.mEtAnwser1 = Utils.findRequiredViewAsType(source, R.id.et_anwser1, "field 'mEtAnwser1'", EditText.class);
    target.mTvQuestion2 = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'mTvQuestion2'", TextView.class);
    target.mIvQuestion2 = Utils.findRequiredViewAsType(source, R.id.iv_question2, "field 'mIvQuestion2'", ImageView.class);
    target.mEtAnwser2 = Utils.findRequiredViewAsType(source, R.id.et_anwser2, "field 'mEtAnwser2'", EditText.class);
    target.mTvQuestion3 = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'mTvQuestion3'", TextView.class);
    target.mIvQuestion3 = Utils.findRequiredViewAsType(source, R.id.iv_question3, "field 'mIvQuestion3'", ImageView.class);
    target.mEtAnwser3 = Utils.findRequiredViewAsType(source, R.id.et_anwser3, "field 'mEtAnwser3'", EditText.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSecretFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestion1 = null;
    target.mIvQuestion1 = null;
    target.mEtAnwser1 = null;
    target.mTvQuestion2 = null;
    target.mIvQuestion2 = null;
    target.mEtAnwser2 = null;
    target.mTvQuestion3 = null;
    target.mIvQuestion3 = null;
    target.mEtAnwser3 = null;
    target.mTvCommit = null;
  }
}
