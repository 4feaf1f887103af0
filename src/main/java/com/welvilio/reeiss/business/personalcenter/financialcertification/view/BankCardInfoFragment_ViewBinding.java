/*
 * Binds the fragment's views from the inflated layout and routes clicks on the scan button, the
 * bank-name arrow and the submit button to doClick through debouncing listeners. The constructor
 * looks up each view by id and throws if one is missing or of the wrong type. It keeps the three
 * clickable views so unbind can remove their listeners. unbind may run only once: it clears the
 * target, nulls the fragment's bound fields and removes the listeners, and a second call throws
 * IllegalStateException.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class BankCardInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a repeat call.
   */
  private BankCardInfoFragment target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View bankNumberScanView;
  private View bankNameCloseView;
  private View setPaymentPasswordView;

  @UiThread
  public BankCardInfoFragment_ViewBinding(BankCardInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bank_number_scan, "field 'mIvBankNumberScan' and method 'doClick'");
    target.mIvBankNumberScan = Utils.castView(view, R.id.iv_bank_number_scan, "field 'mIvBankNumberScan'", ImageView.class);
    bankNumberScanView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, before the
    // fragment's own antiShake check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Fields without click handlers are looked up and cast in a single step.
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_bank_name_close, "field 'mIvMoreBankName' and method 'doClick'");
    target.mIvMoreBankName = Utils.castView(view, R.id.iv_bank_name_close, "field 'mIvMoreBankName'", ImageView.class);
    bankNameCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_payment_password, "field 'mTvSetPaymentPassword' and method 'doClick'");
    target.mTvSetPaymentPassword = Utils.castView(view, R.id.tv_set_payment_password, "field 'mTvSetPaymentPassword'", TextView.class);
    setPaymentPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line1, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails at once.
    this.target = null;

    target.mIvBankNumberScan = null;
    target.mEtNumber = null;
    target.mEtBankName = null;
    target.mIvMoreBankName = null;
    target.mTvSetPaymentPassword = null;
    target.mViewLine = null;

    bankNumberScanView.setOnClickListener(null);
    bankNumberScanView = null;
    bankNameCloseView.setOnClickListener(null);
    bankNameCloseView = null;
    setPaymentPasswordView.setOnClickListener(null);
    setPaymentPasswordView = null;
  }
}
