/*
 * Binds the views of DeviceFragment's layout into that fragment's fields through ButterKnife's
 * Utils lookups, and wires eleven of them to the fragment's single onViewClicked handler. The
 * constructor does every lookup and listener registration at once against the given root view.
 * unbind later nulls each fragment field and detaches each listener. The private View fields keep
 * the clickable views so unbind can still reach them after the fragment's own fields are cleared.
 * The order of calls is fixed: construct once, then unbind once, because a second unbind throws.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.banner.BannerPager;
import com.welvilio.reeiss.common.customView.BrSmartRefreshLayout;
import com.welvilio.reeiss.common.customView.MyViewPager;
import com.welvilio.reeiss.common.customView.ShapImageView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private DeviceFragment target;

  /**
   * Clickable views held only so unbind can remove their listeners; the constructor sets each one
   * to the same instance as the matching fragment field.
   */
  private View ivHeaderView;
  private View ivAddDeviceView;
  private View tvDeviceView;
  private View tvLocationView;
  private View tvCheckMoreView;
  private View tvCheckFinishView;
  private View tvRenameView;
  private View tvChangeLocationView;
  private View tvWifiView;
  private View tvRestartView;
  private View tvDeleteView;

  /**
   * Must run on the UI thread with source as an inflated root that contains every id below. A
   * missing id makes findRequiredView throw IllegalStateException with the quoted description. A
   * view of the wrong class makes castView or findRequiredViewAsType throw. So a layout change
   * that drops or retypes one of these views fails here, not at first use.
   */
  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.mBannerPage = Utils.findRequiredViewAsType(source, R.id.banner_page, "field 'mBannerPage'", BannerPager.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MyViewPager.class);
    // Views with a click handler are looked up once as plain View and then cast, so the field, the
    // listener and the private reference all share one instance.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ShapImageView.class);
    ivHeaderView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable it posts to
    // the main thread has run, so a rapid double tap reaches onViewClicked once. The flag is
    // static, so a tap on another bound button in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler; it receives the clicked view itself.
        target.onViewClicked(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_device, "field 'ivAddDevice' and method 'onViewClicked'");
    target.ivAddDevice = Utils.castView(view, R.id.iv_add_device, "field 'ivAddDevice'", ImageView.class);
    ivAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClicked'");
    target.tvDevice = Utils.castView(view, R.id.tv_device, "field 'tvDevice'", TextView.class);
    tvDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llheader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llheader'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check_more, "field 'tvCheckMore' and method 'onViewClicked'");
    target.tvCheckMore = Utils.castView(view, R.id.tv_check_more, "field 'tvCheckMore'", TextView.class);
    tvCheckMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHasselectNum = Utils.findRequiredViewAsType(source, R.id.tv_hasselect_num, "field 'tvHasselectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_finish, "field 'tvCheckFinish' and method 'onViewClicked'");
    target.tvCheckFinish = Utils.castView(view, R.id.tv_check_finish, "field 'tvCheckFinish'", TextView.class);
    tvCheckFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvRename' and method 'onViewClicked'");
    target.tvRename = Utils.castView(view, R.id.tv_rename, "field 'tvRename'", TextView.class);
    tvRenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", TextView.class);
    tvChangeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi' and method 'onViewClicked'");
    target.tvWifi = Utils.castView(view, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    tvWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tvRestart' and method 'onViewClicked'");
    target.tvRestart = Utils.castView(view, R.id.tv_restart, "field 'tvRestart'", TextView.class);
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views get no listener, but their classes must still match the layout; for
    // example smart_refresh must be a BrSmartRefreshLayout or this lookup throws.
    target.mRlCheckMore = Utils.findRequiredViewAsType(source, R.id.rl_check_more, "field 'mRlCheckMore'", RelativeLayout.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvBox = Utils.findRequiredViewAsType(source, R.id.tv_box, "field 'tvBox'", TextView.class);
    target.icl_header = Utils.findRequiredViewAsType(source, R.id.icl_header, "field 'icl_header'", ConstraintLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCoodl = Utils.findRequiredViewAsType(source, R.id.coodl, "field 'mCoodl'", CoordinatorLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", BrSmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the guard above trips on a later call even if a step below
    // throws.
    this.target = null;

    // Nulls every field the constructor set on the fragment, in the same order.
    target.mBannerPage = null;
    target.mViewPager = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.ivAddDevice = null;
    target.tvDevice = null;
    target.tvLocation = null;
    target.llheader = null;
    target.llLayout = null;
    target.tvCheckMore = null;
    target.tvHasselectNum = null;
    target.tvCheckFinish = null;
    target.tvRename = null;
    target.tvChangeLocation = null;
    target.tvWifi = null;
    target.tvRestart = null;
    target.tvDelete = null;
    target.mRlCheckMore = null;
    target.tvOriginal = null;
    target.tvBox = null;
    target.icl_header = null;
    target.mAppBarLayout = null;
    target.mCoodl = null;
    target.mSmartRefresh = null;

    // The anonymous listeners capture the fragment, so removing them is what stops these views
    // from referencing it; the held view is dropped afterwards.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    ivAddDeviceView.setOnClickListener(null);
    ivAddDeviceView = null;
    tvDeviceView.setOnClickListener(null);
    tvDeviceView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvCheckMoreView.setOnClickListener(null);
    tvCheckMoreView = null;
    tvCheckFinishView.setOnClickListener(null);
    tvCheckFinishView = null;
    tvRenameView.setOnClickListener(null);
    tvRenameView = null;
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    tvWifiView.setOnClickListener(null);
    tvWifiView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
