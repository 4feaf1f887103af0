/*
 * Wires the two clickable views of ChangeSecretByPhoneFrag, tv_sms_or_email_verification and
 * tv_commit, to its doClick through debouncing listeners, on top of the bindings the parent class
 * sets up. unbind detaches both listeners and then lets the parent release its own.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ChangeSecretByPhoneFrag_ViewBinding extends BaseResetPwdFragment_ViewBinding {
  private ChangeSecretByPhoneFrag target;

  private View view2131296929;

  private View view2131296770;

  @UiThread
  public ChangeSecretByPhoneFrag_ViewBinding(ChangeSecretByPhoneFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks the id, so both views must exist in the
    // fragment's layout.
    view = Utils.findRequiredView(source, R.id.tv_sms_or_email_verification, "method 'doClick'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doClick'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;

    super.unbind();
  }
}
