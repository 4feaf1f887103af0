/*
 * Connects a DeviceMobDetailFragment to its inflated layout. The constructor finds each needed
 * view inside the given root by resource id and writes it into the fragment's matching field.
 * unbind later sets all of those fields back to null. The two calls form a pair: construct once
 * after the layout exists, and unbind once when the views go away, because a second unbind throws.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceMobDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private DeviceMobDetailFragment target;

  /**
   * Every lookup searches source, so source must be the root the layout was inflated into. Butter
   * Knife's required-view helpers throw at once, naming the quoted field, when an id is absent or
   * the view found is not of the given class. A layout change therefore fails here rather than
   * leaving a null field.
   */
  @UiThread
  public DeviceMobDetailFragment_ViewBinding(DeviceMobDetailFragment target, View source) {
    this.target = target;

    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvDeviceIdvalue = Utils.findRequiredViewAsType(source, R.id.tv_device_idvalue, "field 'tvDeviceIdvalue'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceNamevalue = Utils.findRequiredViewAsType(source, R.id.tv_device_namevalue, "field 'tvDeviceNamevalue'", TextView.class);
    target.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'tvDeviceLocation'", TextView.class);
    target.tvDeviceLocationvalue = Utils.findRequiredViewAsType(source, R.id.tv_device_locationvalue, "field 'tvDeviceLocationvalue'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.tvDeviceStatusvalue = Utils.findRequiredViewAsType(source, R.id.tv_device_statusvalue, "field 'tvDeviceStatusvalue'", TextView.class);
    target.tvDeviceNetinfo = Utils.findRequiredViewAsType(source, R.id.tv_device_netinfo, "field 'tvDeviceNetinfo'", TextView.class);
    target.tvDeviceNetinfovalue = Utils.findRequiredViewAsType(source, R.id.tv_device_netinfovalue, "field 'tvDeviceNetinfovalue'", TextView.class);
    target.tvDeviceNetquality = Utils.findRequiredViewAsType(source, R.id.tv_device_netquality, "field 'tvDeviceNetquality'", TextView.class);
    target.tvDeviceNetqualityvalue = Utils.findRequiredViewAsType(source, R.id.tv_device_netqualityvalue, "field 'tvDeviceNetqualityvalue'", TextView.class);
    target.tvDeviceSlot = Utils.findRequiredViewAsType(source, R.id.tv_device_slot, "field 'tvDeviceSlot'", TextView.class);
    target.tvDeviceSlotvalue = Utils.findRequiredViewAsType(source, R.id.tv_device_slotvalue, "field 'tvDeviceSlotvalue'", TextView.class);
    target.tvDeviceTodayearns = Utils.findRequiredViewAsType(source, R.id.tv_device_todayearns, "field 'tvDeviceTodayearns'", TextView.class);
    target.tvDeviceTodayearnsValue = Utils.findRequiredViewAsType(source, R.id.tv_device_todayearns_value, "field 'tvDeviceTodayearnsValue'", TextView.class);
    target.tvDeviceTasknum = Utils.findRequiredViewAsType(source, R.id.tv_device_tasknum, "field 'tvDeviceTasknum'", TextView.class);
    target.tvDeviceTasktime = Utils.findRequiredViewAsType(source, R.id.tv_device_tasktime, "field 'tvDeviceTasktime'", TextView.class);
    target.llToadyearns = Utils.findRequiredViewAsType(source, R.id.ll_toadyearns, "field 'llToadyearns'", LinearLayout.class);
    // viewLine is taken as a plain View with no cast, so any widget type at that id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvDeviceHistoryearns = Utils.findRequiredViewAsType(source, R.id.tv_device_historyearns, "field 'tvDeviceHistoryearns'", TextView.class);
    target.tvDeviceHistoryearnsValue = Utils.findRequiredViewAsType(source, R.id.tv_device_historyearns_value, "field 'tvDeviceHistoryearnsValue'", TextView.class);
    target.tvDeviceHistoryTasknum = Utils.findRequiredViewAsType(source, R.id.tv_device_history_tasknum, "field 'tvDeviceHistoryTasknum'", TextView.class);
    target.tvDeviceHistoryTasktime = Utils.findRequiredViewAsType(source, R.id.tv_device_history_tasktime, "field 'tvDeviceHistoryTasktime'", TextView.class);
    // This is bound as a LinearLayout even though it has the cl prefix, so the element at
    // cl_toadyearns must be a LinearLayout or the type check fails.
    target.clToadyearns = Utils.findRequiredViewAsType(source, R.id.cl_toadyearns, "field 'clToadyearns'", LinearLayout.class);
    target.clEarns = Utils.findRequiredViewAsType(source, R.id.cl_earns, "field 'clEarns'", ConstraintLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the fragment's fields can
    // still be reached below. If the field is already null this is a second call, and it throws
    // instead of repeating the work.
    DeviceMobDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the old view tree be collected while the fragment object
    // lives on. Any use of these fields after this point sees null.
    target.tvDeviceId = null;
    target.tvDeviceIdvalue = null;
    target.tvDeviceName = null;
    target.tvDeviceNamevalue = null;
    target.tvDeviceLocation = null;
    target.tvDeviceLocationvalue = null;
    target.tvDeviceStatus = null;
    target.tvDeviceStatusvalue = null;
    target.tvDeviceNetinfo = null;
    target.tvDeviceNetinfovalue = null;
    target.tvDeviceNetquality = null;
    target.tvDeviceNetqualityvalue = null;
    target.tvDeviceSlot = null;
    target.tvDeviceSlotvalue = null;
    target.tvDeviceTodayearns = null;
    target.tvDeviceTodayearnsValue = null;
    target.tvDeviceTasknum = null;
    target.tvDeviceTasktime = null;
    target.llToadyearns = null;
    target.viewLine = null;
    target.tvDeviceHistoryearns = null;
    target.tvDeviceHistoryearnsValue = null;
    target.tvDeviceHistoryTasknum = null;
    target.tvDeviceHistoryTasktime = null;
    target.clToadyearns = null;
    target.clEarns = null;
    target.mSmartRefresh = null;
  }
}
