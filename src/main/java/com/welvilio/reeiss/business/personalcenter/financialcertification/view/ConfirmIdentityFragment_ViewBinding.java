/*
 * Looks up the identity-confirmation form's views in the given root, stores them in the fragment's
 * fields, and routes clicks on the date row, the next-step button and the previous-step button to
 * the fragment's single doClick method. The constructor must run after the layout is inflated,
 * because each lookup throws when a view is missing or has another type. unbind reverses every
 * assignment, detaches all three listeners, and may be called only once.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.SwitchButton;
import com.welvilio.reeiss.common.customView.UserEditText;

public class ConfirmIdentityFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released, so a second unbind throws.
   */
  private ConfirmIdentityFragment target;

  /**
   * Kept only so unbind can remove the listener from the previous-step view, which has no field on
   * the fragment.
   */
  private View view2131296903;

  private View view2131296886;

  private View view2131296858;

  @UiThread
  public ConfirmIdentityFragment_ViewBinding(final ConfirmIdentityFragment target, View source) {
    this.target = target;

    View view;
    target.mTvNameHint = Utils.findRequiredViewAsType(source, R.id.tv_name_hint, "field 'mTvNameHint'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UserEditText.class);
    target.mTvIdentityHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_hint, "field 'mTvIdentityHint'", TextView.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", UserEditText.class);
    target.mTvDateHint = Utils.findRequiredViewAsType(source, R.id.tv_date_hint, "field 'mTvDateHint'", TextView.class);
    // One lookup serves both the field and the click handler; the description string is the text
    // used in the exception if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_indentity_date, "field 'mTvIndentityDate' and method 'doClick'");
    target.mTvIndentityDate = Utils.castView(view, R.id.tv_indentity_date, "field 'mTvIndentityDate'", TextView.class);
    view2131296858 = view;
    // The debouncing listener drops any click that arrives before a task posted to the main thread
    // re-enables clicks, so rapid taps reach doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mSbIndentityDate = Utils.findRequiredViewAsType(source, R.id.sb_indentity_date, "field 'mSbIndentityDate'", SwitchButton.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'doClick'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // This view is bound only for its click, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_previous_step, "method 'doClick'");
    view2131296903 = view;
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
    // Copied to a local before the field is nulled, so the clearing below still reaches the
    // fragment.
    ConfirmIdentityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNameHint = null;
    target.mTvName = null;
    target.mTvIdentityHint = null;
    target.mTvIdentity = null;
    target.mTvDateHint = null;
    target.mTvIndentityDate = null;
    target.mSbIndentityDate = null;
    target.mViewLine = null;
    target.mTvNextStep = null;

    // Detaching the listeners drops the anonymous listeners, which each capture the fragment.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
