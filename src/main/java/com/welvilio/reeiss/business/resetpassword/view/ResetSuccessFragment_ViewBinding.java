/*
 * Binds ResetSuccessFragment's tv_commit view with ButterKnife, sending debounced clicks to
 * doCommit, and unbind removes that listener. No fragment field is set, since doCommit needs no
 * view.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ResetSuccessFragment_ViewBinding implements Unbinder {
  private ResetSuccessFragment target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View commitView;

  @UiThread
  public ResetSuccessFragment_ViewBinding(final ResetSuccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doCommit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetSuccessFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
