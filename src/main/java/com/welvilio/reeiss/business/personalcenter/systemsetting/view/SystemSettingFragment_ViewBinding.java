package com.welvilio.reeiss.business.personalcenter.systemsetting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

/**
 * Binds the settings fragment's list, connects the logout view's taps to the fragment's doClick,
 * and lets unbind clear the list field and the listener.
 */
public class SystemSettingFragment_ViewBinding implements Unbinder {
  private SystemSettingFragment target;

  private View logoutView;

  @UiThread
  public SystemSettingFragment_ViewBinding(final SystemSettingFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    // The logout view is needed only for its click, so it is kept in logoutView rather than in a
    // fragment field, which lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'doClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingFragment target = this.target;
    // Calling unbind twice throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
