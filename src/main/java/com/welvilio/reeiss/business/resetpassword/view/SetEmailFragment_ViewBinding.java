/*
 * Attaches the commit button of SetEmailFragment to its doClick method through a listener that
 * drops rapid repeat taps, on top of the views bound by BaseEmailPhoneFrag_ViewBinding.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetEmailFragment_ViewBinding extends BaseEmailPhoneFrag_ViewBinding {
  private SetEmailFragment target;

  private View tvCommit;

  @UiThread
  public SetEmailFragment_ViewBinding(final SetEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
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
    // Clearing target first makes a second unbind throw, and the listener is removed before the
    // superclass releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCommit.setOnClickListener(null);
    tvCommit = null;

    super.unbind();
  }
}
