/*
 * Connects SetNicknameFragment to its layout. It finds the text field and the close icon in the
 * given root view, stores them in the fragment's fields, and routes close-icon clicks to the
 * fragment's doClick through a debouncing listener. unbind clears those fields and the listener,
 * and a second unbind throws.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetNicknameFragment_ViewBinding implements Unbinder {
  private SetNicknameFragment target;

  /**
   * Keeps the close icon so that unbind can remove its click listener.
   */
  private View view2131296485;

  @UiThread
  public SetNicknameFragment_ViewBinding(final SetNicknameFragment target, View source) {
    this.target = target;

    View view;
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'doClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view2131296485 = view;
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
    SetNicknameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mIvClose = null;

    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
