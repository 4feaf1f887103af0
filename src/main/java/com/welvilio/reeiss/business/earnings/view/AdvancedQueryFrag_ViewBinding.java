package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.personalcenter.messagecenter.view.BaseSearchFragment_ViewBinding;

/**
 * Binds the six clickable ids to doClick and clears those listeners in unbind.
 */
public class AdvancedQueryFrag_ViewBinding extends BaseSearchFragment_ViewBinding {
  private AdvancedQueryFrag target;

  private View viewTvStartTime;
  private View viewTvEndTime;
  private View viewLlType;
  private View viewLlMessage;
  private View viewEtDevice;
  private View viewTvCommit;

  @UiThread
  public AdvancedQueryFrag_ViewBinding(final AdvancedQueryFrag target, View source) {
    super(target, source);

    this.target = target;

    viewTvStartTime = bindClick(target, source, R.id.tv_start_time);
    viewTvEndTime = bindClick(target, source, R.id.tv_end_time);
    viewLlType = bindClick(target, source, R.id.ll_type);
    viewLlMessage = bindClick(target, source, R.id.ll_message);
    viewEtDevice = bindClick(target, source, R.id.et_device);
    viewTvCommit = bindClick(target, source, R.id.tv_commit);
  }

  private static View bindClick(final AdvancedQueryFrag target, View source, int id) {
    // Throws if the layout lacks the id, and names doClick in the message.
    View view = Utils.findRequiredView(source, id, "method 'doClick'");
    // Debounced, so a fast double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    return view;
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlMessage.setOnClickListener(null);
    viewLlMessage = null;
    viewEtDevice.setOnClickListener(null);
    viewEtDevice = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    // Runs after this class clears its own views, so the base class releases its bindings last.
    super.unbind();
  }
}
