/*
 * Binds seven views of the goods detail layout to fields of ExchangeGoodDetailFragment by id.
 * Clicks on the "exchange now" and "exchange R code" buttons are sent to its onViewClicked, which
 * tells them apart by view id. unbind nulls those fields, detaches both listeners and may be
 * called only once.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ExchangeGoodDetailFragment_ViewBinding implements Unbinder {
  private ExchangeGoodDetailFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View exchangeNowView;

  private View exchangeRmaView;

  @UiThread
  public ExchangeGoodDetailFragment_ViewBinding(final ExchangeGoodDetailFragment target,
      View source) {
    this.target = target;

    target.mTvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTvGoodName'", TextView.class);
    target.mIvGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'mIvGoodPic'", ImageView.class);
    target.mTvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'mTvGoodNum'", TextView.class);
    target.mTvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mTvGoodPrice'", TextView.class);
    View view;
    // Each button is found untyped first, so the same reference can be cast into its field and
    // also receive the debouncing click listener.
    view = Utils.findRequiredView(source, R.id.tv_exchange_now, "field 'mTvExchangeNow' and method 'onViewClicked'");
    target.mTvExchangeNow = Utils.castView(view, R.id.tv_exchange_now, "field 'mTvExchangeNow'", TextView.class);
    exchangeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_Rma, "field 'mTvExchangeRma' and method 'onViewClicked'");
    target.mTvExchangeRma = Utils.castView(view, R.id.tv_exchange_Rma, "field 'mTvExchangeRma'", TextView.class);
    exchangeRmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGoodHint = Utils.findRequiredViewAsType(source, R.id.tv_good_hint, "field 'mTvGoodHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before clearing anything else makes a repeated unbind throw instead of
    // running twice.
    ExchangeGoodDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoodName = null;
    target.mIvGoodPic = null;
    target.mTvGoodNum = null;
    target.mTvGoodPrice = null;
    target.mTvExchangeNow = null;
    target.mTvExchangeRma = null;
    target.mTvGoodHint = null;

    // The listeners capture the fragment, so detaching them keeps the views from holding it after
    // unbind.
    exchangeNowView.setOnClickListener(null);
    exchangeNowView = null;
    exchangeRmaView.setOnClickListener(null);
    exchangeRmaView = null;
  }
}
