/*
 * Attaches the commit button of SetPayPwdFrag to doCommit through a listener that drops rapid
 * repeat taps, in addition to the views bound by BaseSetPwdFragment_ViewBinding.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetPayPwdFrag_ViewBinding extends BaseSetPwdFragment_ViewBinding {
  private SetPayPwdFrag target;

  private View tvCommit;

  @UiThread
  public SetPayPwdFrag_ViewBinding(final SetPayPwdFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doCommit'");
    tvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCommit();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind throw; the listener is detached before the
    // superclass unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCommit.setOnClickListener(null);
    tvCommit = null;

    super.unbind();
  }
}
