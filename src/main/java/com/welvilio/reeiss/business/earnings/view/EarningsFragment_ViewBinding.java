/*
 * Binds an earnings fragment's fields to views in its inflated layout and routes clicks on five of
 * those views to the fragment's single doClick method. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it to the fragment. Butter Knife's Utils throws
 * if a view is missing or has the wrong type. For each clickable view it keeps a reference so the
 * listener can be removed later. unbind reverses all of this and may run only once per binding,
 * after the constructor.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.banner.BannerPager;
import com.welvilio.reeiss.common.customView.ShapImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EarningsFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; unbind uses null as the marker that the bindings were
   * already cleared.
   */
  private EarningsFragment target;

  /**
   * Each of the five views given a listener is kept in its own field so unbind can detach that
   * listener. The fragment fields are nulled by then, and the advanced-query view has no fragment
   * field at all.
   */
  private View portraitView;

  private View exchangeView;

  private View todayEarnsView;

  private View todayEarnsHintView;

  private View advancedQueryView;

  @UiThread
  public EarningsFragment_ViewBinding(final EarningsFragment target, View source) {
    this.target = target;

    target.mBannerPage = Utils.findRequiredViewAsType(source, R.id.banner_page, "field 'mBannerPage'", BannerPager.class);
    // Clickable views are first found untyped into this shared local, so one reference can be both
    // cast into the fragment field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait' and method 'doClick'");
    target.mIvPortrait = Utils.castView(view, R.id.iv_portrait, "field 'mIvPortrait'", ShapImageView.class);
    portraitView = view;
    // The debouncing listener forwards the clicked view to target.doClick. The same method serves
    // all five views, so it gets the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'doClick'");
    target.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'mTvOriginal'", TextView.class);
    target.mTvBox = Utils.findRequiredViewAsType(source, R.id.tv_box, "field 'mTvBox'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today_earns, "field 'mTvTodayEarns' and method 'doClick'");
    target.mTvTodayEarns = Utils.castView(view, R.id.tv_today_earns, "field 'mTvTodayEarns'", TextView.class);
    todayEarnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvLast30Notes = Utils.findRequiredViewAsType(source, R.id.tv_last_30_notes, "field 'mTvLast30Notes'", TextView.class);
    target.mTvIncomeInLast30Notes = Utils.findRequiredViewAsType(source, R.id.tv_income_in_last_30_notes, "field 'mTvIncomeInLast30Notes'", TextView.class);
    target.mTvExpenditureInLast30Notes = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_in_last_30_notes, "field 'mTvExpenditureInLast30Notes'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_today_earns_hint, "field 'mTvTodayEarnsHint' and method 'doClick'");
    target.mTvTodayEarnsHint = Utils.castView(view, R.id.tv_today_earns_hint, "field 'mTvTodayEarnsHint'", TextView.class);
    todayEarnsHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mClEarnsMy = Utils.findRequiredViewAsType(source, R.id.cl_earns_my, "field 'mClEarnsMy'", ConstraintLayout.class);
    // This view is looked up only to attach a click listener and is stored in no fragment field.
    // The description string passed for errors therefore names just the method.
    view = Utils.findRequiredView(source, R.id.tv_advanced_query, "method 'doClick'");
    advancedQueryView = view;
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
    // The target is copied to a local and the field is nulled before any other work. A second
    // unbind call then fails fast with IllegalStateException instead of touching views again.
    EarningsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops the fragment from holding views after its layout
    // is gone.
    target.mBannerPage = null;
    target.mIvPortrait = null;
    target.mTvUsername = null;
    target.mTvExchange = null;
    target.mTvOriginal = null;
    target.mTvBox = null;
    target.mTvTodayEarns = null;
    target.mTvBalance = null;
    target.mTvLast30Notes = null;
    target.mTvIncomeInLast30Notes = null;
    target.mTvExpenditureInLast30Notes = null;
    target.mSmartRefresh = null;
    target.mRecyclerview = null;
    target.mAppBarLayout = null;
    target.mTvTodayEarnsHint = null;
    target.mClEarnsMy = null;

    // The anonymous listeners capture target, so they are detached as well; otherwise each view
    // would keep the fragment reachable through its listener.
    portraitView.setOnClickListener(null);
    portraitView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    todayEarnsView.setOnClickListener(null);
    todayEarnsView = null;
    todayEarnsHintView.setOnClickListener(null);
    todayEarnsHintView = null;
    advancedQueryView.setOnClickListener(null);
    advancedQueryView = null;
  }
}
