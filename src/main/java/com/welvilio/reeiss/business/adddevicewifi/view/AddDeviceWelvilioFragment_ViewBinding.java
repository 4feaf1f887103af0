/*
 * Binds AddDeviceWelvilioFragment's four view fields by id and wires tv_next's click to
 * onViewClicked through a debouncing listener. It keeps the tv_next view in a field so that unbind
 * can detach the listener later. unbind clears the target and all bound fields, and it can run
 * only once.
 */
package com.welvilio.reeiss.business.adddevicewifi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

/**
 * Binds the fragment's views by id; each findRequired call throws if its view is not in the
 * layout, so the ids must stay in activity_add_devices_welvilio.
 */
public class AddDeviceWelvilioFragment_ViewBinding implements Unbinder {
  private AddDeviceWelvilioFragment target;

  private View tvNextView;

  @UiThread
  public AddDeviceWelvilioFragment_ViewBinding(final AddDeviceWelvilioFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    // Kept so unbind can remove the click listener; the other views need no such cleanup.
    tvNextView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, which
    // stops a double tap from opening Wi-Fi settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlContectWifi = Utils.findRequiredViewAsType(source, R.id.ll_contect_wifi, "field 'mLlContectWifi'", ConstraintLayout.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvHintOpenWifi = Utils.findRequiredViewAsType(source, R.id.tv_hint_open_wifi, "field 'mTvHintOpenWifi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceWelvilioFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.mLlContectWifi = null;
    target.mIvImg = null;
    target.mTvHintOpenWifi = null;

    // The listener captures target, so it must be removed to stop the view from holding onto the
    // fragment.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
