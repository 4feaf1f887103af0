/*
 * Wires MainActivity to its layout: the constructor finds the container, the three tab buttons and
 * the linear layout in the source view and routes each button's clicks to onViewClicked. unbind
 * reverses this, clearing the fields and listeners, and may run only once.
 */
package com.welvilio.reeiss.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the device button so unbind can remove its listener; the next two fields do the same for
   * the other tabs.
   */
  private View view2131296335;

  private View view2131296336;

  private View view2131296337;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so all views are looked up in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.baseFragmentContainer = Utils.findRequiredViewAsType(source, R.id.baseFragmentContainer, "field 'baseFragmentContainer'", FrameLayout.class);
    // Throws if the view is absent from the source, so the layout must contain all the bound ids.
    view = Utils.findRequiredView(source, R.id.btnDevice, "field 'mBtnDevice' and method 'onViewClicked'");
    target.mBtnDevice = Utils.castView(view, R.id.btnDevice, "field 'mBtnDevice'", Button.class);
    view2131296335 = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEarns, "field 'mBtnEarns' and method 'onViewClicked'");
    target.mBtnEarns = Utils.castView(view, R.id.btnEarns, "field 'mBtnEarns'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMine, "field 'mBtnMine' and method 'onViewClicked'");
    target.mBtnMine = Utils.castView(view, R.id.btnMine, "field 'mBtnMine'", Button.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseFragmentContainer = null;
    target.mBtnDevice = null;
    target.mBtnEarns = null;
    target.mBtnMine = null;
    target.llLayout = null;

    // Removing the listeners stops clicks reaching an activity whose fields are already null.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
