/*
 * Binds DeviceHomeFragment's device list and its has-device, no-device and network-error
 * containers into the fragment's fields. Clicks on tv_add_device and cb_device are routed to the
 * fragment's onViewClicked. The constructor does every lookup at once against the root view.
 * unbind nulls the fields and detaches both listeners through the two private View fields, and it
 * may run only once after construction.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class DeviceHomeFragment_ViewBinding implements Unbinder {
  private DeviceHomeFragment target;

  /**
   * Keep the two clickable views so unbind can clear their listeners after the fragment fields are
   * nulled.
   */
  private View tvAddDeviceView;
  private View cbDeviceView;

  @UiThread
  public DeviceHomeFragment_ViewBinding(final DeviceHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llHasdevice = Utils.findRequiredViewAsType(source, R.id.ll_hasdevice, "field 'llHasdevice'", LinearLayout.class);
    // Looked up once as View and then cast, so the field, the listener and the saved reference
    // share one instance.
    view = Utils.findRequiredView(source, R.id.tv_add_device, "field 'tvAddDevice' and method 'onViewClicked'");
    target.tvAddDevice = Utils.castView(view, R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
    tvAddDeviceView = view;
    // Debounced: repeat taps before the posted re-enable runs are ignored, across all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNodevice = Utils.findRequiredViewAsType(source, R.id.ll_nodevice, "field 'llNodevice'", LinearLayout.class);
    target.llHomeDevice = Utils.findRequiredViewAsType(source, R.id.ll_home_device, "field 'llHomeDevice'", LinearLayout.class);
    // Plain View lookup with no type check, like mViewTopLine below, so any view class under this
    // id is accepted.
    target.viewTopNoDevice = Utils.findRequiredView(source, R.id.view_top, "field 'viewTopNoDevice'");
    // Field names differ from their ids here: tv_device fills tvDeviceNoDevice and ll_device fills
    // llDeviceNoDevice, so a layout rename must update the id used in these calls.
    target.tvDeviceNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDeviceNoDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_device, "field 'cbDeviceNoDevice' and method 'onViewClicked'");
    target.cbDeviceNoDevice = Utils.castView(view, R.id.cb_device, "field 'cbDeviceNoDevice'", ImageView.class);
    cbDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDeviceNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDeviceNoDevice'", RelativeLayout.class);
    target.mTvNetNoconnect = Utils.findRequiredViewAsType(source, R.id.tv_net_noconnect, "field 'mTvNetNoconnect'", TextView.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
    target.mViewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'mViewTopLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceHomeFragment target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llHasdevice = null;
    target.tvAddDevice = null;
    target.llNodevice = null;
    target.llHomeDevice = null;
    target.viewTopNoDevice = null;
    target.tvDeviceNoDevice = null;
    target.cbDeviceNoDevice = null;
    target.llDeviceNoDevice = null;
    target.mTvNetNoconnect = null;
    target.mLlNetError = null;
    target.mViewTopLine = null;

    // Removing the listeners drops the anonymous classes that capture the fragment.
    tvAddDeviceView.setOnClickListener(null);
    tvAddDeviceView = null;
    cbDeviceView.setOnClickListener(null);
    cbDeviceView = null;
  }
}
