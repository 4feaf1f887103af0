/*
 * Wires the commit button in SetPhoneFragment's layout to its doClick handler and extends the base
 * binding for the shared views. The constructor looks the view up as required and keeps it so
 * unbind can remove the listener. unbind must run once, because a second call throws.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetPhoneFragment_ViewBinding extends BaseEmailPhoneFrag_ViewBinding {
  private SetPhoneFragment target;

  private View tvCommitView;

  @UiThread
  public SetPhoneFragment_ViewBinding(final SetPhoneFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doClick'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    super.unbind();
  }
}
