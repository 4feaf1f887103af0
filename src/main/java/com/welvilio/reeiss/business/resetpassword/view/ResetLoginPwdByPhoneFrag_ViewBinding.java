/*
 * Links the three clickable views of the phone-code reset screen (change number, switch to email,
 * commit) to one doClick method, and removes those links on unbind. The views the base binding
 * handles are bound first.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ResetLoginPwdByPhoneFrag_ViewBinding extends BaseResetPwdFragment_ViewBinding {
  private ResetLoginPwdByPhoneFrag target;

  /**
   * Each of these fields keeps one clicked view so that unbind can remove its listener.
   */
  private View view2131296764;

  private View view2131296929;

  private View view2131296770;

  @UiThread
  public ResetLoginPwdByPhoneFrag_ViewBinding(final ResetLoginPwdByPhoneFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if a view is missing from the layout. Every listener is
    // debounced and forwards the tapped view, so doClick tells the three apart by id.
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
    ResetLoginPwdByPhoneFrag target = this.target;
    // Because target is set to null first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;

    // The base binding is released last, after this class has cleared its own three listeners.
    super.unbind();
  }
}
