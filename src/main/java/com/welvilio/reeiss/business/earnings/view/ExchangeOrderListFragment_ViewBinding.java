/*
 * Binds the order form's list and total text by id, and routes taps on the redeem button to
 * doClick through a debounced listener. unbind nulls the fields and removes that listener, and it
 * throws IllegalStateException if called twice.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ExchangeOrderListFragment_ViewBinding implements Unbinder {
  private ExchangeOrderListFragment target;

  /**
   * Kept only so that unbind can detach the redeem button's click listener.
   */
  private View view2131296910;

  @UiThread
  public ExchangeOrderListFragment_ViewBinding(final ExchangeOrderListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvAmountTo = Utils.findRequiredViewAsType(source, R.id.tv_amount_to, "field 'mTvAmountTo'", TextView.class);
    // The redeem button has no field; its id is looked up just to attach the listener, and the
    // lookup throws if the layout lacks that id.
    view = Utils.findRequiredView(source, R.id.tv_redeem_now, "method 'doClick'");
    view2131296910 = view;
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
    ExchangeOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mTvAmountTo = null;

    view2131296910.setOnClickListener(null);
    view2131296910 = null;
  }
}
