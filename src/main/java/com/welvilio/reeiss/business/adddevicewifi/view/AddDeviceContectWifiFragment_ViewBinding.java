package com.welvilio.reeiss.business.adddevicewifi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

/**
 * Looks up the views and wires the click handler. Every id must be in the layout, or construction
 * throws.
 */
public class AddDeviceContectWifiFragment_ViewBinding implements Unbinder {
  private AddDeviceContectWifiFragment target;

  private View ivWifiMoreView;

  private View tvNextView;

  private View tvSkipWifiView;

  @UiThread
  public AddDeviceContectWifiFragment_ViewBinding(final AddDeviceContectWifiFragment target, View source) {
    this.target = target;

    View view;
    target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wifi_more, "field 'mIvWifiMore' and method 'onViewClicked'");
    target.mIvWifiMore = Utils.castView(view, R.id.iv_wifi_more, "field 'mIvWifiMore'", ImageView.class);
    ivWifiMoreView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // Next only carries the handler; no field is bound to it.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_wifi, "field 'mTvSkipWifi' and method 'onViewClicked'");
    target.mTvSkipWifi = Utils.castView(view, R.id.tv_skip_wifi, "field 'mTvSkipWifi'", TextView.class);
    tvSkipWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceContectWifiFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWifiName = null;
    target.mIvWifiMore = null;
    target.mEtWifiPwd = null;
    target.mViewLine = null;
    target.mTvSkipWifi = null;

    // Listeners are removed so the views stop referring to the fragment.
    ivWifiMoreView.setOnClickListener(null);
    ivWifiMoreView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSkipWifiView.setOnClickListener(null);
    tvSkipWifiView = null;
  }
}
