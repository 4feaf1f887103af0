/*
 * Variant of the task main detail screen for today's totals. It is created without arguments, so
 * the inherited initData has no parent entry or condition and queries page 1 with every filter
 * null. The header is shifted right and filled with constant values, and any row tap opens
 * TodaysTaskDetailFragment instead of querying devices.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.graphics.Color;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TodaysTaskMainDetailFrag extends TaskMainDetailFragment {
    
    /**
     * No Bundle is set, so getArguments returns null in the inherited initData and the parent's
     * date window is never built.
     */
    public static TodaysTaskMainDetailFrag newInstance() {
        return new TodaysTaskMainDetailFrag();
    }

    @Override
    protected View getHeaderView() {
        View headerView = super.getHeaderView();

        // 121 dp is converted to pixels and applied to all five value views.
        int leftMargin = (int) ViewUtil.dp2px(mContext, 121);
        setTextViewMarginLeft(mTvFirstValue, leftMargin);
        setTextViewMarginLeft(mTvSecondValue, leftMargin);
        setTextViewMarginLeft(mTvThirdValue, leftMargin);
        setTextViewMarginLeft(mTvFourthValue, leftMargin);
        setTextViewMarginLeft(mTvFifthValue, leftMargin);

        // Fills the header while it is being built; the inherited initData calls fillHeaderData
        // again after adding the header.
        fillHeaderData();
        return headerView;
    }

    @Override
    protected void fillHeaderData() {
        // The parent version returns at once without a parent entry, so only the lines below set
        // the header text.
        super.fillHeaderData();
        mTvFirstHint.setText(R.string.todays_total_income);
        ViewUtil.setIncomeText(mTvFirstValue, 999L, 9, 13);
        mTvFirstValue.setTextColor(Color.parseColor("#FF333333"));

        mTvSecondHint.setText(R.string.todays_total_task_number);
        mTvSecondValue.setText("999" + getString(R.string.times));

        mTvThirdHint.setText(R.string.todays_total_task_duration);
        // 999 * 1000L = 999,000 ms, formatted as a duration with time_format.
        mTvThirdValue.setText(TimeUtil.generateTime(getString(R.string.time_format), 999 * 1000L));

        mTvFourthHint.setText(R.string.todays_task_device);
        mTvFourthValue.setText(getResources().getText(R.string.box_lastmile_original_lastmile));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Overrides the parent's device query; every tap opens today's task detail screen without
        // arguments.
        startFragment(TodaysTaskDetailFragment.class);
    }
}
