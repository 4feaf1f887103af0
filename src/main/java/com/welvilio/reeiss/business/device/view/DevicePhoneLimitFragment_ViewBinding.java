/*
 * Connects a DevicePhoneLimitFragment to the views inside a given layout root, filling its view
 * fields and sending clicks from five of those views to the fragment's onViewClicked. The
 * constructor does all lookups and listener wiring at once, and unbind later clears the same
 * fields and listeners. The five clickable views are also kept in this object's own fields so
 * unbind can detach their listeners. Each binding is meant to be unbound once: a second unbind
 * throws.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.SwitchButton;

public class DevicePhoneLimitFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private DevicePhoneLimitFragment target;

  /**
   * Holds the clickable view so unbind can remove its listener later; the other four view fields
   * play the same role for their own clickable views.
   */
  private View view2131296817;

  private View view2131296818;

  private View view2131296820;

  private View view2131296821;

  private View view2131296770;

  /**
   * Every view must exist under source with the expected type: Utils throws an
   * IllegalStateException whose message includes the quoted description string if a lookup fails,
   * so a layout change that drops or retypes an id breaks here.
   */
  @UiThread
  public DevicePhoneLimitFragment_ViewBinding(final DevicePhoneLimitFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvEveryday = Utils.findRequiredViewAsType(source, R.id.tv_everyday, "field 'mTvEveryday'", TextView.class);
    // Clickable views are fetched untyped first, then cast, so the same View reference can be both
    // stored in the fragment field and kept for listener setup and later cleanup.
    view = Utils.findRequiredView(source, R.id.tv_everyday_phone_one, "field 'mTvEverydayPhoneOne' and method 'onViewClicked'");
    target.mTvEverydayPhoneOne = Utils.castView(view, R.id.tv_everyday_phone_one, "field 'mTvEverydayPhoneOne'", TextView.class);
    view2131296817 = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
    // posted reset runs on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked must tell the clicked view
        // apart, for example by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mEtEverydayOneLimitNum = Utils.findRequiredViewAsType(source, R.id.et_everyday_one_limit_num, "field 'mEtEverydayOneLimitNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_everyday_phone_two, "field 'mTvEverydayPhoneTwo' and method 'onViewClicked'");
    target.mTvEverydayPhoneTwo = Utils.castView(view, R.id.tv_everyday_phone_two, "field 'mTvEverydayPhoneTwo'", TextView.class);
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtEverydayTwoLimitNum = Utils.findRequiredViewAsType(source, R.id.et_everyday_two_limit_num, "field 'mEtEverydayTwoLimitNum'", EditText.class);
    target.mTvEverymonth = Utils.findRequiredViewAsType(source, R.id.tv_everymonth, "field 'mTvEverymonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_everymonth_one, "field 'mTvEverymonthOne' and method 'onViewClicked'");
    target.mTvEverymonthOne = Utils.castView(view, R.id.tv_everymonth_one, "field 'mTvEverymonthOne'", TextView.class);
    view2131296820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtEverymonthOneLimitNum = Utils.findRequiredViewAsType(source, R.id.et_everymonth_one_limit_num, "field 'mEtEverymonthOneLimitNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_everymonth_phone_two, "field 'mTvEverymonthPhoneTwo' and method 'onViewClicked'");
    target.mTvEverymonthPhoneTwo = Utils.castView(view, R.id.tv_everymonth_phone_two, "field 'mTvEverymonthPhoneTwo'", TextView.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtEverymonthTwoLimitNum = Utils.findRequiredViewAsType(source, R.id.et_everymonth_two_limit_num, "field 'mEtEverymonthTwoLimitNum'", EditText.class);
    // This is bound as a plain View with no cast, so any view type under this id is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mViewLineOne = Utils.findRequiredView(source, R.id.view_line_one, "field 'mViewLineOne'");
    target.mTvStopTraffic = Utils.findRequiredViewAsType(source, R.id.tv_stop_traffic, "field 'mTvStopTraffic'", TextView.class);
    target.mViewLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'mViewLineTwo'");
    target.mTvStopTrafficDesc = Utils.findRequiredViewAsType(source, R.id.tv_stop_traffic_desc, "field 'mTvStopTrafficDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mSbTrafficNotice = Utils.findRequiredViewAsType(source, R.id.sb_traffic_notice, "field 'mSbTrafficNotice'", SwitchButton.class);
    target.mSbStopTraffic = Utils.findRequiredViewAsType(source, R.id.sb_stop_traffic, "field 'mSbStopTraffic'", SwitchButton.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
  }

  /**
   * Must run at most once, after which the fragment's bound fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    DevicePhoneLimitFragment target = this.target;
    // A repeated unbind fails here instead of calling setOnClickListener on the already-nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent even if a later step throws.
    this.target = null;

    target.mTvDesc = null;
    target.mTvEveryday = null;
    target.mTvEverydayPhoneOne = null;
    target.mEtEverydayOneLimitNum = null;
    target.mTvEverydayPhoneTwo = null;
    target.mEtEverydayTwoLimitNum = null;
    target.mTvEverymonth = null;
    target.mTvEverymonthOne = null;
    target.mEtEverymonthOneLimitNum = null;
    target.mTvEverymonthPhoneTwo = null;
    target.mEtEverymonthTwoLimitNum = null;
    target.mViewLine = null;
    target.mTvRemind = null;
    target.mViewLineOne = null;
    target.mTvStopTraffic = null;
    target.mViewLineTwo = null;
    target.mTvStopTrafficDesc = null;
    target.mTvCommit = null;
    target.mTvNotice = null;
    target.mSbTrafficNotice = null;
    target.mSbStopTraffic = null;
    target.mScrollView = null;

    // Removing each listener matters because every listener captures target, so a view that
    // outlives the fragment would otherwise keep the fragment reachable and still call
    // onViewClicked.
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
