/*
 * Looks up the state screen's text views in the inflated root, assigns them to
 * FinancialStateFragment's fields, and sends clicks on the payment-password view to onViewClicked.
 * Each lookup throws if its view is missing or not a TextView, so the layout must contain all
 * eight. unbind nulls every field, detaches the listener, and fails when called a second time.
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

public class FinancialStateFragment_ViewBinding implements Unbinder {
  private FinancialStateFragment target;

  /**
   * Kept only so unbind can remove the listener from the payment-password view.
   */
  private View view2131296878;

  @UiThread
  public FinancialStateFragment_ViewBinding(final FinancialStateFragment target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvSubDesc = Utils.findRequiredViewAsType(source, R.id.tv_sub_desc, "field 'mTvSubDesc'", TextView.class);
    target.mTvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'mTvNameValue'", TextView.class);
    target.mTvIdentityValue = Utils.findRequiredViewAsType(source, R.id.tv_identity_value, "field 'mTvIdentityValue'", TextView.class);
    target.mTvBankcardNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_number_value, "field 'mTvBankcardNumberValue'", TextView.class);
    target.mTvBankcardNameValue = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_name_value, "field 'mTvBankcardNameValue'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_modify_payment_password, "field 'mTvModifyPaymentPassword' and method 'onViewClicked'");
    target.mTvModifyPaymentPassword = Utils.castView(view, R.id.tv_modify_payment_password, "field 'mTvModifyPaymentPassword'", TextView.class);
    view2131296878 = view;
    // The debouncing listener ignores a click that arrives before a task posted to the main thread
    // re-enables clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIdentityExiperdateValue = Utils.findRequiredViewAsType(source, R.id.tv_identity_exiperdate_value, "field 'mTvIdentityExiperdateValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialStateFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvSubDesc = null;
    target.mTvNameValue = null;
    target.mTvIdentityValue = null;
    target.mTvBankcardNumberValue = null;
    target.mTvBankcardNameValue = null;
    target.mTvModifyPaymentPassword = null;
    target.mTvIdentityExiperdateValue = null;

    view2131296878.setOnClickListener(null);
    view2131296878 = null;
  }
}
