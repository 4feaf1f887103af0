/*
 * Binds the portrait screen's views. The constructor finds each required view under the source
 * view, stores the two image views into the fragment's fields, and attaches a debounced click
 * listener to four views that all forward to the fragment's doClick. The found views are kept in
 * fields so unbind can detach their listeners and clear the fragment's view fields. Unbind works
 * once; a second call throws because target is already null.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetPortraitFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SetPortraitFragment target;

  private View view2131296519;

  private View view2131296509;

  private View view2131296963;

  private View view2131296770;

  @UiThread
  public SetPortraitFragment_ViewBinding(final SetPortraitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // layout missing any of these four ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.iv_upload_portrait_background, "field 'mIvUploadPortraitBackground' and method 'doClick'");
    target.mIvUploadPortraitBackground = Utils.castView(view, R.id.iv_upload_portrait_background, "field 'mIvUploadPortraitBackground'", ImageView.class);
    view2131296519 = view;
    // The debouncing listener ignores further clicks on the bound views until it re-enables itself
    // after the current click, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait' and method 'doClick'");
    target.mIvPortrait = Utils.castView(view, R.id.iv_portrait, "field 'mIvPortrait'", ImageView.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The text views are looked up only for their click listeners; the fragment holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'doClick'");
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doClick'");
    view2131296770 = view;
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
    SetPortraitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUploadPortraitBackground = null;
    target.mIvPortrait = null;

    // Clearing the listeners drops their captured reference to the fragment, and nulling the view
    // fields releases the layout.
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
