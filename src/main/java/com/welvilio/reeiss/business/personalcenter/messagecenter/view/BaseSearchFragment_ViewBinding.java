/*
 * Connects BaseSearchFragment's protected view fields to the views in its layout and clears them
 * again. The constructor finds each view by id inside source and stores it on the fragment. unbind
 * then drops the fragment reference and sets every field to null. unbind can run only once per
 * binding.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private BaseSearchFragment target;

  @UiThread
  public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different class, and the
    // quoted field name appears in that error message.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_type_hint, "field 'mTvTypeHint'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    // The dividers are stored as plain Views, so no cast is checked for them.
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mTvMessageHint = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'mTvMessageHint'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mLlDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);
    target.mTvDeviceSelect = Utils.findRequiredViewAsType(source, R.id.tv_device_select, "field 'mTvDeviceSelect'", TextView.class);
    target.mEtDevice = Utils.findRequiredViewAsType(source, R.id.et_device, "field 'mEtDevice'", EditText.class);
    target.mLineEditDevice = Utils.findRequiredView(source, R.id.line_edit_device, "field 'mLineEditDevice'");
    target.mTvAdvancedQueryLastHint = Utils.findRequiredViewAsType(source, R.id.tv_advanced_query_last_hint, "field 'mTvAdvancedQueryLastHint'", TextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call fails at the check above instead of
    // repeating the work.
    this.target = null;

    // Dropping each view reference lets the fragment release its views once unbound.
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvTypeHint = null;
    target.mTvType = null;
    target.mIvType = null;
    target.mLine2 = null;
    target.mTvMessageHint = null;
    target.mTvMessage = null;
    target.mIvMessage = null;
    target.mLine3 = null;
    target.mLlDevice = null;
    target.mTvDeviceSelect = null;
    target.mEtDevice = null;
    target.mLineEditDevice = null;
    target.mTvAdvancedQueryLastHint = null;
    target.mTvCommit = null;
  }
}
