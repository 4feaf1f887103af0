/*
 * Binds the fragment's two @BindView fields to their views in the inflated layout. The constructor
 * fails if either required view is missing, and unbind clears both fields.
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

public class LocationManagerFragment_ViewBinding implements Unbinder {
  private LocationManagerFragment target;

  @UiThread
  public LocationManagerFragment_ViewBinding(LocationManagerFragment target, View source) {
    this.target = target;

    target.locationRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'locationRecycle'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationManagerFragment target = this.target;
    // Each binding can be unbound only once, because target is set to null on the first call and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationRecycle = null;
    target.mSmartRefresh = null;
  }
}
