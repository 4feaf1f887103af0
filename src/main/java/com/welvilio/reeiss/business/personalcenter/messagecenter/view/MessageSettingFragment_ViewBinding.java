/*
 * Connects MessageSettingFragment to its layout. The constructor finds the five OptionsView rows
 * in the source view and stores them in the fragment's fields. It routes clicks on the
 * message-notify row to the fragment's doClick. unbind clears those fields and detaches the click
 * listener; it works only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.OptionsView;

public class MessageSettingFragment_ViewBinding implements Unbinder {
  private MessageSettingFragment target;

  /**
   * Keeps the clicked row so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view2131296609;

  @UiThread
  public MessageSettingFragment_ViewBinding(final MessageSettingFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the layout lacks the id, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.ov_message_notify, "field 'mOvMessageNotify' and method 'doClick'");
    target.mOvMessageNotify = Utils.castView(view, R.id.ov_message_notify, "field 'mOvMessageNotify'", OptionsView.class);
    view2131296609 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a rapid
    // double tap opens the settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mOvDeviceStatusNotify = Utils.findRequiredViewAsType(source, R.id.ov_device_status_notify, "field 'mOvDeviceStatusNotify'", OptionsView.class);
    target.mOvMobileTrafficLimitNotify = Utils.findRequiredViewAsType(source, R.id.ov_mobile_traffic_limit_notify, "field 'mOvMobileTrafficLimitNotify'", OptionsView.class);
    target.mOvMessageFreeNotify = Utils.findRequiredViewAsType(source, R.id.ov_message_free_notify, "field 'mOvMessageFreeNotify'", OptionsView.class);
    target.mOvUndisturbedTime = Utils.findRequiredViewAsType(source, R.id.ov_undisturbed_time, "field 'mOvUndisturbedTime'", OptionsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of touching a released
    // fragment.
    this.target = null;

    target.mOvMessageNotify = null;
    target.mOvDeviceStatusNotify = null;
    target.mOvMobileTrafficLimitNotify = null;
    target.mOvMessageFreeNotify = null;
    target.mOvUndisturbedTime = null;

    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
