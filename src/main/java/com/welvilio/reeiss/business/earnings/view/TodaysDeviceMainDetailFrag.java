/*
 * Variant of the device main detail screen for today's totals. It shifts all five header values
 * right and fills the header with constant numbers, and any row tap opens
 * TodaysDeviceDetailFragment.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.graphics.Color;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TodaysDeviceMainDetailFrag extends DeviceMainDetailFragment {

    /**
     * Created without arguments, so the inherited setup runs with no parent data.
     */
    public static TodaysDeviceMainDetailFrag newInstance() {
        return new TodaysDeviceMainDetailFrag();
    }

    @Override
    protected View getHeaderView() {
        View headerView = super.getHeaderView();
        // 121 dp is turned into pixels once and used as the left margin of all five value views,
        // so the values line up in one column.
        int leftMargin = (int) ViewUtil.dp2px(mContext, 121);
        setTextViewMarginLeft(mTvFirstValue, leftMargin);
        setTextViewMarginLeft(mTvSecondValue, leftMargin);
        setTextViewMarginLeft(mTvThirdValue, leftMargin);
        setTextViewMarginLeft(mTvFourthValue, leftMargin);
        setTextViewMarginLeft(mTvFifthValue, leftMargin);

        // The header is filled as soon as it is built, so its text is set before the header is
        // added to the adapter.
        fillHeaderData();
        return headerView;
    }

    @Override
    protected void fillHeaderData() {
        // The parent fills its header first, and the lines below then replace the first four hints
        // and values.
        super.fillHeaderData();
        mTvFirstHint.setText(R.string.todays_total_income);
        ViewUtil.setIncomeText(mTvFirstValue, 999L, 9, 13);
        mTvFirstValue.setTextColor(Color.parseColor("#FF333333"));

        mTvSecondHint.setText(R.string.todays_total_task_number);
        mTvSecondValue.setText("999" + getString(R.string.times));

        mTvThirdHint.setText(R.string.todays_total_task_duration);
        // 999 * 1000L = 999,000 ms is passed as the duration in milliseconds and formatted with
        // time_format.
        mTvThirdValue.setText(TimeUtil.generateTime(getString(R.string.time_format), 999 * 1000L));

        mTvFourthHint.setText(R.string.todays_task_type);
        mTvFourthValue.setText("普通、定制");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row opens the same detail screen without arguments, whatever position was tapped.
        startFragment(TodaysDeviceDetailFragment.class);
    }
}
