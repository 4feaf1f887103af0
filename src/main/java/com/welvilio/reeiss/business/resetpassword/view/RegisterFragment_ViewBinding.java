/*
 * Binds tv_commit into RegisterFragment.mTvCommit and sends debounced clicks on it to
 * doRegisterUser; unbind undoes both. Unlike the reset-password bindings, it has no parent binding
 * to chain to.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View view2131296770;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView fail immediately if tv_commit is missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'doRegisterUser'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRegisterUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommit = null;

    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
