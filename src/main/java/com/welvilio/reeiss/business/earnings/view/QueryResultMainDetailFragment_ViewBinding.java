/*
 * ButterKnife binding for QueryResultMainDetailFragment: the constructor finds the device and task
 * labels, the indicator and the pager in the root view, and fails if any is missing. It stores
 * them in the fragment's fields and sends clicks on both labels through debouncing listeners to
 * doClick. The two label views are also kept here so unbind can detach their listeners.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UnderlinePageIndicator;

public class QueryResultMainDetailFragment_ViewBinding implements Unbinder {
  private QueryResultMainDetailFragment target;

  private View view2131296781;

  private View view2131296937;

  @UiThread
  public QueryResultMainDetailFragment_ViewBinding(final QueryResultMainDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each label is both a field and a click source, so it is looked up once, cast to TextView and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'mTvDevice' and method 'doClick'");
    target.mTvDevice = Utils.castView(view, R.id.tv_device, "field 'mTvDevice'", TextView.class);
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'mTvTask' and method 'doClick'");
    target.mTvTask = Utils.castView(view, R.id.tv_task, "field 'mTvTask'", TextView.class);
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", UnderlinePageIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the fragment's fields can still
    // be nulled below; a second call throws IllegalStateException.
    QueryResultMainDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDevice = null;
    target.mTvTask = null;
    target.mIndicator = null;
    target.mViewpager = null;

    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
  }
}
