/*
 * Binds RetrievePasswordFragment's account field and commit button with ButterKnife and sends
 * debounced commit clicks to doCommit. unbind nulls both fields and detaches the listener, and
 * throws if it is called a second time.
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
import com.welvilio.reeiss.common.customView.UserEditText;

public class RetrievePasswordFragment_ViewBinding implements Unbinder {
  private RetrievePasswordFragment target;

  private View commitView;

  @UiThread
  public RetrievePasswordFragment_ViewBinding(final RetrievePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // The account field is only assigned. The commit view is also kept and given a click listener.
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", UserEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'doCommit'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCommit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fields are cleared through the local copy after this.target is set to null.
    RetrievePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAccount = null;
    target.mTvCommit = null;

    // Removing the listener drops the anonymous listener that references the fragment.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
