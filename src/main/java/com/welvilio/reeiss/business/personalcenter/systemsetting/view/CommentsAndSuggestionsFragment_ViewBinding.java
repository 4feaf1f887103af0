package com.welvilio.reeiss.business.personalcenter.systemsetting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

/**
 * Binds the fragment's content box and submit button from its root view, routes submit taps to the
 * fragment's doClick, and lets unbind release both.
 */
public class CommentsAndSuggestionsFragment_ViewBinding implements Unbinder {
  private CommentsAndSuggestionsFragment target;

  private View commitView;

  @UiThread
  public CommentsAndSuggestionsFragment_ViewBinding(final CommentsAndSuggestionsFragment target,
      View source) {
    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    View view;
    // The submit view is looked up once and used both as the mTvCommit field and as the click
    // target. It is kept in commitView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'doClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first has been handled.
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
    CommentsAndSuggestionsFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvCommit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
