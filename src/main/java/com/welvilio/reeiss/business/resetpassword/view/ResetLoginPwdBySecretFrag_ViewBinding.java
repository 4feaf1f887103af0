/*
 * Binds the security-question reset screen. It fills the third-row container and divider fields,
 * and links both question rows and the commit view to one doClick method. unbind clears all of
 * these again. The views the base binding handles are bound first, and the base binding is
 * released last.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ResetLoginPwdBySecretFrag_ViewBinding extends BaseSecretFragment_ViewBinding {
  private ResetLoginPwdBySecretFrag target;

  /**
   * These three fields keep the clicked views so that unbind can remove their listeners.
   */
  private View view2131296562;

  private View view2131296563;

  private View view2131296770;

  @UiThread
  public ResetLoginPwdBySecretFrag_ViewBinding(final ResetLoginPwdBySecretFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if ll_question3 is missing or is not a
    // LinearLayout. The fragment reads these fields in handleQuestion3UI.
    target.mLlQuestion3 = Utils.findRequiredViewAsType(source, R.id.ll_question3, "field 'mLlQuestion3'", LinearLayout.class);
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    view = Utils.findRequiredView(source, R.id.ll_question1, "method 'doClick'");
    view2131296562 = view;
    // Every listener is debounced and forwards the tapped view, so doClick's switch on the view id
    // chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question2, "method 'doClick'");
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doClick'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetLoginPwdBySecretFrag target = this.target;
    // Because target is set to null first, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's bound fields are cleared before the listeners are removed, leaving no
    // references to views after unbind.
    target.mLlQuestion3 = null;
    target.mLine3 = null;

    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;

    super.unbind();
  }
}
