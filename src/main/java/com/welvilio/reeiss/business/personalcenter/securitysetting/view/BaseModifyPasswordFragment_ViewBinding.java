/*
 * ButterKnife Unbinder for BaseModifyPasswordFragment: the constructor finds each bound view in
 * the source view by id, stores it in the fragment's fields, and wires both the commit and
 * forgot-password views to the fragment's doCommit(View), which then dispatches by id. unbind
 * reverses this and may run only once.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class BaseModifyPasswordFragment_ViewBinding implements Unbinder {
  private BaseModifyPasswordFragment target;

  /**
   * Kept so unbind can detach the click listener from the commit view.
   */
  private View view2131296770;

  /**
   * Kept likewise for the forgot-password view.
   */
  private View view2131296833;

  @UiThread
  public BaseModifyPasswordFragment_ViewBinding(final BaseModifyPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mEtOld = Utils.findRequiredViewAsType(source, R.id.edit_old, "field 'mEtOld'", UserEditText.class);
    target.mEtNew = Utils.findRequiredViewAsType(source, R.id.edit_new, "field 'mEtNew'", UserEditText.class);
    target.mEtNewAgain = Utils.findRequiredViewAsType(source, R.id.edit_new_again, "field 'mEtNewAgain'", UserEditText.class);
    // Found as a plain View first so the same reference can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'doCommit'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view2131296770 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCommit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'doCommit'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCommit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseModifyPasswordFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvRemind = null;
    target.mEtOld = null;
    target.mEtNew = null;
    target.mEtNewAgain = null;
    target.mTvCommit = null;
    target.mTvForgetPwd = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the fragment.
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
  }
}
