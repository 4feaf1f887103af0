/*
 * Connects the fragment's two image fields and its doClick handler to seven views in the inflated
 * layout, and undoes this in unbind. Each view found by id is also kept in a private field so that
 * unbind can remove its click listener. All seven listeners forward to the same doClick, which
 * tells them apart by view id. The two image views are stored in fragment fields and get
 * listeners; the other five views get only listeners.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class IdentityAuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private IdentityAuthenticationFragment target;

  @UiThread
  public IdentityAuthenticationFragment_ViewBinding(IdentityAuthenticationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_identity_front, "field 'mIvIdentityFront' and method 'doClick'");
    target.mIvIdentityFront = Utils.castView(view, R.id.iv_identity_front, "field 'mIvIdentityFront'", ImageView.class);
    ivIdentityFrontView = view;
    // The debouncing listener filters repeated clicks before doClick's own anti-shake and
    // double-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_back, "field 'mIvIdentityBack' and method 'doClick'");
    target.mIvIdentityBack = Utils.castView(view, R.id.iv_identity_back, "field 'mIvIdentityBack'", ImageView.class);
    ivIdentityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_front_background, "method 'doClick'");
    ivIdentityFrontBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_front, "method 'doClick'");
    tvUploadFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_back_background, "method 'doClick'");
    ivIdentityBackBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_back, "method 'doClick'");
    tvUploadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "method 'doClick'");
    nextStepView = view;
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
    IdentityAuthenticationFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the fragment no longer holds the unbound views.
    target.mIvIdentityFront = null;
    target.mIvIdentityBack = null;

    // Removing each listener drops the listener's reference to the fragment.
    ivIdentityFrontView.setOnClickListener(null);
    ivIdentityFrontView = null;
    ivIdentityBackView.setOnClickListener(null);
    ivIdentityBackView = null;
    ivIdentityFrontBackgroundView.setOnClickListener(null);
    ivIdentityFrontBackgroundView = null;
    tvUploadFrontView.setOnClickListener(null);
    tvUploadFrontView = null;
    ivIdentityBackBackgroundView.setOnClickListener(null);
    ivIdentityBackBackgroundView = null;
    tvUploadBackView.setOnClickListener(null);
    tvUploadBackView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }

  /**
   * Kept only so that unbind can reach the views again.
   */
  private View ivIdentityFrontView;
  private View ivIdentityBackView;
  private View ivIdentityFrontBackgroundView;
  private View tvUploadFrontView;
  private View ivIdentityBackBackgroundView;
  private View tvUploadBackView;
  private View nextStepView;
}
