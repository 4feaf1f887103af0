/*
 * Wires a LocationHomeFragment to its inflated layout by copying four required views into the
 * fragment's fields, and releases them on unbind. ButterKnife.bind in the fragment creates this
 * object, and onDestroyView drives the unbind.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class LocationHomeFragment_ViewBinding implements Unbinder {
  private LocationHomeFragment target;

  @UiThread
  public LocationHomeFragment_ViewBinding(LocationHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another class.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
    target.llHomeLocation = Utils.findRequiredViewAsType(source, R.id.ll_home_location, "field 'llHomeLocation'", LinearLayout.class);
    target.mTvNetNoconnect = Utils.findRequiredViewAsType(source, R.id.tv_net_noconnect, "field 'mTvNetNoconnect'", TextView.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw above.
    this.target = null;

    target.recycler = null;
    target.llHomeLocation = null;
    target.mTvNetNoconnect = null;
    target.mLlNetError = null;
  }
}
