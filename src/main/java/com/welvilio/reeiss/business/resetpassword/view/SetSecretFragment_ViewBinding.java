/*
 * Connects SetSecretFragment's three question rows and its commit button to the fragment's single
 * doClick method, which switches on the view id. Each view is looked up as required, so a layout
 * missing any of these ids fails when the binding is built rather than on the first tap.
 * References are kept so unbind can detach the listeners. unbind clears target first, which makes
 * a second call throw, then releases its views before the base binding's.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetSecretFragment_ViewBinding extends BaseSecretFragment_ViewBinding {
  private SetSecretFragment target;

  private View llQuestion1View;

  private View llQuestion2View;

  private View llQuestion3View;

  private View tvCommitView;

  @UiThread
  public SetSecretFragment_ViewBinding(final SetSecretFragment target, View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for each lookup; the field assignments are what unbind relies
    // on.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_question1, "method 'doClick'");
    llQuestion1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question2, "method 'doClick'");
    llQuestion2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question3, "method 'doClick'");
    llQuestion3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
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

    llQuestion1View.setOnClickListener(null);
    llQuestion1View = null;
    llQuestion2View.setOnClickListener(null);
    llQuestion2View = null;
    llQuestion3View.setOnClickListener(null);
    llQuestion3View = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    super.unbind();
  }
}
