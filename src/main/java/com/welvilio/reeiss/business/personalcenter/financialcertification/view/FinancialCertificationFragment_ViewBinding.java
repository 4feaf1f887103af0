/*
 * Finds the agreement checkbox and wires the two agreement links and the start button to
 * FinancialCertificationFragment.doClick, throwing if any of these views is missing or the
 * checkbox is not a CheckBox. unbind nulls the field, removes the three listeners, and throws if
 * called twice.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class FinancialCertificationFragment_ViewBinding implements Unbinder {
  private FinancialCertificationFragment target;

  private View view2131296829;

  private View view2131296967;

  private View view2131296930;

  @UiThread
  public FinancialCertificationFragment_ViewBinding(final FinancialCertificationFragment target,
      View source) {
    this.target = target;

    // The checkbox is the only view kept as a field, because doStartCertification reads its
    // checked state.
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    View view;
    // The link views are looked up only to attach listeners; their references are kept so unbind
    // can detach them.
    view = Utils.findRequiredView(source, R.id.tv_financial_services_agreement, "method 'doClick'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy_agreement, "method 'doClick'");
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_certification, "method 'doClick'");
    view2131296930 = view;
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
    FinancialCertificationFragment target = this.target;
    // Clearing target first makes any later call fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbAgree = null;

    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
  }
}
