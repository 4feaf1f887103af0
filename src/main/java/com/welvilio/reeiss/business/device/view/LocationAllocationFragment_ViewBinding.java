/*
 * Binds a LocationAllocationFragment's recycler view, refresh layout and location-manager text
 * view from a root view, and routes that text view's clicks to the fragment's onViewClicked
 * through a debouncing listener. The constructor does all lookups and wiring; unbind undoes them
 * and may run only once.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationAllocationFragment_ViewBinding implements Unbinder {
  private LocationAllocationFragment target;

  /**
   * Held so unbind can still reach the clicked view and detach its listener after the fragment's
   * fields are nulled.
   */
  private View tvLocationManagerView;

  @UiThread
  public LocationAllocationFragment_ViewBinding(final LocationAllocationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    // The lookup throws if the id is absent; the message names both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.tv_location_manager, "field 'mTvLocationManager' and method 'onViewClicked'");
    target.mTvLocationManager = Utils.castView(view, R.id.tv_location_manager, "field 'mTvLocationManager'", TextView.class);
    tvLocationManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAllocationFragment target = this.target;
    // A second unbind call ends here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefresh = null;
    target.mTvLocationManager = null;

    // Detaching the listener drops the anonymous class's captured reference to the fragment.
    tvLocationManagerView.setOnClickListener(null);
    tvLocationManagerView = null;
  }
}
