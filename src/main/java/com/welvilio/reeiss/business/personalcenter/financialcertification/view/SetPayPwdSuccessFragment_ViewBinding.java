/*
 * Connects the finish button to the fragment's doClick through a debouncing listener and keeps the
 * view so unbind can remove that listener; calling unbind a second time throws
 * IllegalStateException.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetPayPwdSuccessFragment_ViewBinding implements Unbinder {
  private SetPayPwdSuccessFragment target;

  @UiThread
  public SetPayPwdSuccessFragment_ViewBinding(SetPayPwdSuccessFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with the tv_finish id.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'doClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops its reference to the fragment.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }

  private View tvFinishView;
}
