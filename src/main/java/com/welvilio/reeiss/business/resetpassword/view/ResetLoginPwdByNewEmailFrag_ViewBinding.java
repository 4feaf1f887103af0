/*
 * Links the new-email screen's commit view to its doClick method and removes that link on unbind.
 * The views the base binding handles are bound first.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ResetLoginPwdByNewEmailFrag_ViewBinding extends BaseResetPwdFragment_ViewBinding {
  private ResetLoginPwdByNewEmailFrag target;

  private View view2131296770;

  @UiThread
  public ResetLoginPwdByNewEmailFrag_ViewBinding(final ResetLoginPwdByNewEmailFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout has no tv_commit. The debouncing listener
    // drops rapid repeat taps before they reach doClick.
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
    ResetLoginPwdByNewEmailFrag target = this.target;
    // Because target is set to null first, a second unbind call throws instead of clearing
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296770.setOnClickListener(null);
    view2131296770 = null;

    super.unbind();
  }
}
