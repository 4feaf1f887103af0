/*
 * Connects ResetPasswordFragment to its layout using ButterKnife. The constructor finds each of
 * the three option views by id, stores it in the fragment's field, and routes its clicks through a
 * DebouncingOnClickListener to the fragment's doClick. unbind undoes both steps: it nulls the
 * fragment's fields and detaches every listener.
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

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to mean it has already run, so a
   * second call throws.
   */
  private ResetPasswordFragment target;

  /**
   * Views kept here so unbind can detach their listeners after the fragment's own fields are
   * nulled.
   */
  private View tvOneView;
  private View tvTwoView;
  private View tvThreeView;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound to this id and is only used to
    // describe a lookup failure.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'doClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'doClick'");
    target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'doClick'");
    target.mTvThree = Utils.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
    tvThreeView = view;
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
    ResetPasswordFragment target = this.target;
    // Reading target into a local first lets the fields be cleared through it after this.target is
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;

    // Detaching listeners drops the anonymous listeners, which each hold a reference to the
    // fragment.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
  }
}
