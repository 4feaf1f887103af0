/*
 * Connects a LocationDetailFragment to its layout. The constructor finds the list and the
 * pull-to-refresh container in the given root view and stores them in the fragment. unbind later
 * clears them and the held fragment reference.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationDetailFragment_ViewBinding implements Unbinder {
  private LocationDetailFragment target;

  @UiThread
  public LocationDetailFragment_ViewBinding(LocationDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDetailFragment target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefresh = null;
  }
}
