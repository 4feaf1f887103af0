package com.welvilio.reeiss.business.adddevicewifi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

/**
 * Butter Knife binding for AddDeviceSetLocationFragment. The constructor fills the fragment's view
 * fields and attaches the click listeners, and unbind undoes both.
 */
public class AddDeviceSetLocationFragment_ViewBinding implements Unbinder {
  private AddDeviceSetLocationFragment target;

  private View ivLocationMoreView;

  private View tvCommitView;

  private View tvSkipView;

  @UiThread
  public AddDeviceSetLocationFragment_ViewBinding(final AddDeviceSetLocationFragment target, View source) {
    this.target = target;

    View view;
    target.mEtDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    target.mEtLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'mEtLocation'", EditText.class);
    // The same view serves as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_location_more, "field 'mIvLocationMore' and method 'onViewClicked'");
    target.mIvLocationMore = Utils.castView(view, R.id.iv_location_more, "field 'mIvLocationMore'", ImageView.class);
    ivLocationMoreView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // tv_commit and tv_skip have no field in the fragment. The view is kept here only so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    tvSkipView = view;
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
    AddDeviceSetLocationFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDeviceName = null;
    target.mEtLocation = null;
    target.mIvLocationMore = null;
    target.mViewLine = null;

    // Listeners are cleared before the references are dropped, so the views no longer point back
    // at the fragment.
    ivLocationMoreView.setOnClickListener(null);
    ivLocationMoreView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
