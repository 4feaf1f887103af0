/*
 * Binds the two description texts of ExchangeSuccessFragment and forwards taps on the finish
 * button to its doClick, debounced so that a quick double tap pops only once. unbind clears the
 * fields and the listener.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ExchangeSuccessFragment_ViewBinding implements Unbinder {
  private ExchangeSuccessFragment target;

  /**
   * Held so that unbind can remove the listener from the finish button.
   */
  private View view2131296830;

  @UiThread
  public ExchangeSuccessFragment_ViewBinding(final ExchangeSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'mTvDescTitle'", TextView.class);
    target.mTvDescSuccess = Utils.findRequiredViewAsType(source, R.id.tv_desc_success, "field 'mTvDescSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'doClick'");
    view2131296830 = view;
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
    ExchangeSuccessFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDescTitle = null;
    target.mTvDescSuccess = null;

    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
