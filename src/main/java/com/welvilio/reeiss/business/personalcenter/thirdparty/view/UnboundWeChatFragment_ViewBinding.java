/*
 * Links the tv_unbound view to the fragment's doClick through a debouncing listener, which drops
 * repeat taps that come in quick succession. unbind clears the listener and both references, and a
 * second call throws IllegalStateException.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class UnboundWeChatFragment_ViewBinding implements Unbinder {
  private UnboundWeChatFragment target;

  private View tvUnboundView;

  @UiThread
  public UnboundWeChatFragment_ViewBinding(final UnboundWeChatFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_unbound view; the text names the method that needs it.
    view = Utils.findRequiredView(source, R.id.tv_unbound, "method 'doClick'");
    tvUnboundView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvUnboundView.setOnClickListener(null);
    tvUnboundView = null;
  }
}
