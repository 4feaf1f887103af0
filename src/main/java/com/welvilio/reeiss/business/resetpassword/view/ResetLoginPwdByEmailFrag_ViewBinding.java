/*
 * Connects the three clickable views of ResetLoginPwdByEmailFrag (tv_change_email_or_phone,
 * tv_sms_or_email_verification and tv_commit) to its doClick through debouncing listeners, after
 * the parent binding has done its own work. unbind clears the three listeners and references, then
 * calls the parent's unbind.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ResetLoginPwdByEmailFrag_ViewBinding extends BaseResetPwdFragment_ViewBinding {
  private ResetLoginPwdByEmailFrag target;

  private View view2131296764;

  private View view2131296929;

  private View view2131296770;

  @UiThread
  public ResetLoginPwdByEmailFrag_ViewBinding(final ResetLoginPwdByEmailFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredView fails at once if its id is missing from the layout, so all three views
    // must exist.
    view = Utils.findRequiredView(source, R.id.tv_change_email_or_phone, "method 'doClick'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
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
    // A second unbind throws, because target was cleared on the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;

    super.unbind();
  }
}
