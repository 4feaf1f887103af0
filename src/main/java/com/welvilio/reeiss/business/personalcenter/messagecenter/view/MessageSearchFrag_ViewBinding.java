/*
 * Binds click handling for the five clickable views of the search form to
 * MessageSearchFrag.doClick, on top of the base fragment's bindings. The constructor looks up each
 * view and installs a debouncing listener. unbind removes those listeners and then delegates to
 * the base binding.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class MessageSearchFrag_ViewBinding extends BaseSearchFragment_ViewBinding {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  private MessageSearchFrag target;

  private View viewTvStartTime;
  private View viewTvEndTime;
  private View viewLlType;
  private View viewLlMessage;
  private View viewTvCommit;

  @UiThread
  public MessageSearchFrag_ViewBinding(final MessageSearchFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the layout, naming the
    // method in its message.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "method 'doClick'");
    viewTvStartTime = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks that arrive right after one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "method 'doClick'");
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'doClick'");
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'doClick'");
    viewLlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'doClick'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the view's reference to the fragment.
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlMessage.setOnClickListener(null);
    viewLlMessage = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    // The base bindings are released after this class's own views.
    super.unbind();
  }
}
