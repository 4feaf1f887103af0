/*
 * Variant of the device detail screen that fills its title and four header rows with constant text
 * and numbers instead of response data; the task duration shows time since boot from
 * SystemClock.uptimeMillis.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.graphics.Color;
import android.os.SystemClock;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class TodaysDeviceDetailFragment extends DeviceDetailFragment {

    @Override
    public void initData() {
        super.initData();
        setTitle("今日收入-我的Box-A06482");
    }

    @Override
    protected void fillHeaderData() {
        mTvFirstHint.setText(R.string.todays_income);
        ViewUtil.setIncomeText(mTvFirstValue, 999L, 9, 13);
        mTvFirstValue.setTextColor(Color.parseColor("#ff333333"));

        mTvSecondHint.setText(R.string.task_number);
        mTvSecondValue.setText("999次");

        mTvThirdHint.setText(R.string.task_duration);
        // The value passed is milliseconds since boot, so the shown duration grows each time the
        // header is filled.
        mTvThirdValue.setText(TimeUtil.generateTime(getString(R.string.time_format), SystemClock.uptimeMillis()));

        mTvFourthHint.setText(R.string.task_type);
        mTvFourthValue.setText("普通、定制");
    }
}
