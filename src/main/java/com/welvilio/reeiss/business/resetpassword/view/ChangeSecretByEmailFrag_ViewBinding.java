/*
 * ButterKnife binding for ChangeSecretByEmailFrag. It finds the verification-link and commit views
 * and sends their clicks to the fragment's doClick. unbind removes both listeners and clears the
 * references, then calls the base binding's unbind.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ChangeSecretByEmailFrag_ViewBinding extends BaseResetPwdFragment_ViewBinding {
  private ChangeSecretByEmailFrag target;

  private View tvSmsOrEmailVerification;

  private View tvCommit;

  @UiThread
  public ChangeSecretByEmailFrag_ViewBinding(final ChangeSecretByEmailFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, and the message names doClick as the method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.tv_sms_or_email_verification, "method 'doClick'");
    tvSmsOrEmailVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doClick'");
    tvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a repeated unbind throws here instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSmsOrEmailVerification.setOnClickListener(null);
    tvSmsOrEmailVerification = null;
    tvCommit.setOnClickListener(null);
    tvCommit = null;

    super.unbind();
  }
}
