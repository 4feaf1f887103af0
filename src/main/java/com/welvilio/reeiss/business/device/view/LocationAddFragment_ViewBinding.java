/*
 * Butter Knife view binding for LocationAddFragment. The constructor finds the recycler view and
 * the refresh layout in the given root view and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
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

public class LocationAddFragment_ViewBinding implements Unbinder {
  private LocationAddFragment target;

  @UiThread
  public LocationAddFragment_ViewBinding(LocationAddFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAddFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefresh = null;
  }
}
