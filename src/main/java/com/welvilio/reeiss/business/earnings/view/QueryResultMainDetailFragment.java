/*
 * Hosts two swipeable pages, device earnings on page 0 and task earnings on page 1, under one
 * title, for either an advanced query result or the earnings main detail. initData reads the type,
 * search condition and list item from the arguments built by getParams and picks the matching pair
 * of child fragments and title. It then wires the pager to the indicator and to this fragment's
 * page listener. Tapping the device or task label switches pages, and onPageSelected recolors both
 * labels so the current page's label uses the selected color.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.home.adapter.TabPagerAdapter;
import com.welvilio.reeiss.common.customView.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览/查询结果--主界面fragment集合
 */

public class QueryResultMainDetailFragment extends SingleFragment implements ViewPager.OnPageChangeListener{


    @BindView(R.id.tv_device) TextView mTvDevice;
    @BindView(R.id.tv_task) TextView mTvTask;
    @BindView(R.id.indicator) UnderlinePageIndicator mIndicator;
    @BindView(R.id.viewpager) ViewPager mViewpager;

    /**
     * Screen variant, where -1 means it has not yet been read from the arguments; only
     * TYPE_QUERY_RESULT and TYPE_EARNINGS_MAIN_DETAIL produce pages.
     */
    private int mType = -1;
    public static final int TYPE_QUERY_RESULT = 1;
    public static final int TYPE_EARNINGS_MAIN_DETAIL = 3;




    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_query_result_main_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments;
        AdvancedSearchResult.SearchCondition searchCondition = null;
        PointsListResponseBean.ListItem item = null;
        // Arguments are read only while mType is still -1; on a later run with mType already set,
        // searchCondition and item stay null for the new pages.
        if (mType == -1 && (arguments = getArguments()) != null){
            mType = arguments.getInt("type", -1);
            searchCondition = arguments.getParcelable("searchCondition");
            item = arguments.getParcelable("item");
        }
        List<Fragment> fragments = new ArrayList<>(2);

        // Each case adds the device page first and the task page second, and doClick and
        // onPageSelected depend on that order (0 device, 1 task).
        switch (mType){
            case TYPE_QUERY_RESULT :
                setTitle(getString(R.string.advanced_query_task_income), true, -1, null);
                fragments.add(DeviceMainDetailFragment.newInstance(searchCondition, item));
                fragments.add(TaskMainDetailFragment.newInstance(searchCondition, item));
                break;
            case TYPE_EARNINGS_MAIN_DETAIL :
                setTitle(getString(R.string.task_income), true, -1, null);
                fragments.add(EarningsDeviceMainDetailFrag.newInstance(searchCondition, item));
                fragments.add(EarningsTaskMainDetailFrag.newInstance(searchCondition, item));
                break;
        }

        // Any other type, e.g. the default -1 when no arguments were given, leaves the list empty,
        // so the pager gets no adapter and no page listener.
        if (fragments.isEmpty()){
            return;
        }
        // 初始化辅助类
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mViewpager.setAdapter(pagerAdapter);
        // The indicator is attached only after setAdapter, once the pager has its pages.
        mIndicator.setViewPager(mViewpager);
        mIndicator.setFades(false);
        // 设置监听，切换页面时更新标签文字颜色
        mViewpager.addOnPageChangeListener(this);
    }


    @OnClick({R.id.tv_device, R.id.tv_task})
    void doClick(View view){
        // Each label jumps to its page with smooth scrolling; the indices match the order in which
        // initData added the fragments.
        switch (view.getId()){
            case R.id.tv_device:
                // 切换到设备收益
                mViewpager.setCurrentItem(0, true);
                break;
            case R.id.tv_task:
                // 切换到任务收益
                mViewpager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist; each case gives the chosen label the select color and the
        // other label the unselect color.
        switch (position){
            case 0:
                // 切换到设备收益
                // 设置tv
                mTvDevice.setTextColor(ContextCompat.getColor(mContext, R.color.select_blue_color));
                mTvTask.setTextColor(ContextCompat.getColor(mContext, R.color.unselect_blue_color));
                break;
            case 1:
                // 切换到任务收益
                // 设置tv
                mTvDevice.setTextColor(ContextCompat.getColor(mContext, R.color.unselect_blue_color));
                mTvTask.setTextColor(ContextCompat.getColor(mContext, R.color.select_blue_color));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     *
     * @param type 1: query result, 3: earnings main detail
     */
    public static Bundle getParams(int type, AdvancedSearchResult.SearchCondition searchCondition,
                                   PointsListResponseBean.ListItem item){
        // Keys must match those read in initData: type (1 or 3 per the TYPE constants),
        // searchCondition and item; either parcelable may be null.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("searchCondition", searchCondition);
        args.putParcelable("item", item);
        return args;
    }
}
