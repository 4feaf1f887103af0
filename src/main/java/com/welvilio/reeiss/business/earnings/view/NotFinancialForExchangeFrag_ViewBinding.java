/*
 * ButterKnife binding for NotFinancialForExchangeFrag: the constructor finds the authentication
 * button in the root view and sends its clicks through a debouncing listener to onViewClicked. It
 * keeps the button so that unbind can detach the listener.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class NotFinancialForExchangeFrag_ViewBinding implements Unbinder {
  private NotFinancialForExchangeFrag target;

  private View view2131296853;

  @UiThread
  public NotFinancialForExchangeFrag_ViewBinding(final NotFinancialForExchangeFrag target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_immediate_authentication, "method 'onViewClicked'");
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296853.setOnClickListener(null);
    view2131296853 = null;
  }
}
