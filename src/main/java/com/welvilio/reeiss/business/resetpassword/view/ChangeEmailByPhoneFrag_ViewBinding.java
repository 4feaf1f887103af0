/*
 * ButterKnife binding for ChangeEmailByPhoneFrag. It finds the change-phone and commit views in
 * the inflated layout and sends their clicks to the fragment's doClick. unbind detaches both
 * listeners, then lets the parent binding clear its own.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ChangeEmailByPhoneFrag_ViewBinding extends ChangeEmailFragment_ViewBinding {
  private ChangeEmailByPhoneFrag target;

  private View tvChangePhone;

  private View tvCommit;

  @UiThread
  public ChangeEmailByPhoneFrag_ViewBinding(final ChangeEmailByPhoneFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "method 'doClick'");
    tvChangePhone = view;
    // The parent binding already set a listener on this same view, and a view keeps only one click
    // listener, so this one replaces it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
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
    // Because target is set to null first, a second unbind call throws here instead of working on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvChangePhone.setOnClickListener(null);
    tvChangePhone = null;
    tvCommit.setOnClickListener(null);
    tvCommit = null;

    super.unbind();
  }
}
