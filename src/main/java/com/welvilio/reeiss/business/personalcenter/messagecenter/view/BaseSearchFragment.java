/*
 * Shared base for search screens built on one search form layout. It binds the form's views, fills
 * both date fields on start, and lets subclasses open a date picker for either field. Dates live
 * as yyyy-MM-dd text in the two TextViews. The picker handlers read that text back to preselect a
 * date and write the picked date in the same format.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.common.utils.LogUtil;

import java.util.Calendar;

public abstract class BaseSearchFragment<P extends BasePresenter> extends SingleFragment<P> {
    @BindView(R.id.tv_start_time)
    protected TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    protected TextView mTvEndTime;
    @BindView(R.id.tv_type_hint)
    protected TextView mTvTypeHint;
    @BindView(R.id.tv_type)
    protected TextView mTvType;
    @BindView(R.id.iv_type)
    protected ImageView mIvType;
    @BindView(R.id.line2)
    protected View mLine2;
    @BindView(R.id.tv_message_hint)
    protected TextView mTvMessageHint;
    @BindView(R.id.tv_message)
    protected TextView mTvMessage;
    @BindView(R.id.iv_message)
    protected ImageView mIvMessage;
    @BindView(R.id.line3)
    protected View mLine3;
    @BindView(R.id.ll_device)
    protected LinearLayout mLlDevice;
    @BindView(R.id.tv_device_select)
    protected TextView mTvDeviceSelect;
    @BindView(R.id.et_device)
    protected EditText mEtDevice;
    @BindView(R.id.line_edit_device)
    protected View mLineEditDevice;
    @BindView(R.id.tv_advanced_query_last_hint)
    protected TextView mTvAdvancedQueryLastHint;
    @BindView(R.id.tv_commit)
    protected TextView mTvCommit;

    @Override
    public int getFrameLayoutResId() {
        // Every subclass uses this one layout, so it must contain each id bound below.
        return R.layout.layout_fragment_search;
    }

    @Override
    public void initView() {
        super.initView();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so adding 1 gives 1 to 12 for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mTvEndTime.setText(formatSingleTime(year) + "-" + formatSingleTime(month) + "-" + formatSingleTime(day));

        // Going back one day from the end date fills the start field with yesterday; Calendar
        // rolls month and year, so January 1 gives December 31 of the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mTvStartTime.setText(formatSingleTime(year) + "-" + formatSingleTime(month) + "-" + formatSingleTime(day));
    }

    /**
     * Opens the picker at the date shown in the end field. Picked parts are parsed and re-padded,
     * and if a part is not a number the field keeps its text.
     */
    protected void handleEndTimeClick() {
        openDatePicker(mTvEndTime.getText().toString(), new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                try {
                    int y = Integer.parseInt(year);
                    int m = Integer.parseInt(month);
                    int d = Integer.parseInt(day);
                    mTvEndTime.setText(formatSingleTime(y) + "-" + formatSingleTime(m) + "-" + formatSingleTime(d));
                } catch (Exception e) {
                }

            }
        });
    }


    /**
     * Mirrors handleEndTimeClick for the start field, so any change to the date format must be
     * made in both handlers.
     */
    protected void handleStartTimeClick() {
        openDatePicker(mTvStartTime.getText().toString(), new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                try {
                    int y = Integer.parseInt(year);
                    int m = Integer.parseInt(month);
                    int d = Integer.parseInt(day);
                    mTvStartTime.setText(formatSingleTime(y) + "-" + formatSingleTime(m) + "-" + formatSingleTime(d));
                } catch (Exception e) {
                }

            }
        });
    }

    private String formatSingleTime(int time) {
        // Pads one-digit values with a leading zero, so 7 gives "07" and 12 stays "12"; this keeps
        // the text in the form that openDatePicker splits.
        String sb = time < 10 ? "0" + time : String.valueOf(time);
        return sb;
    }

    /**
     * Passes year minus five, then 1 and 1, then today's year, month and day, then the selected
     * date to the wider openDatePicker overload.
     */
    private void openDatePicker(int selectedYear, int selectedMonth, int selectedDay,
                                DatePicker.OnYearMonthDayPickListener listener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        openDatePicker(year - 5, 1, 1, year, month, day,
                selectedYear, selectedMonth, selectedDay, listener);
    }

    private void openDatePicker(String time, DatePicker.OnYearMonthDayPickListener listener) {
        if (time == null) {
            return;
        }
        // Splitting on "-" expects three numeric parts. Fewer parts or a non-number throws, the
        // catch logs it, and no picker opens.
        String strTime[] = time.split("-");
        try {
            int year = Integer.parseInt(strTime[0]);
            int month = Integer.parseInt(strTime[1]);
            int day = Integer.parseInt(strTime[2]);

            openDatePicker(year, month, day, listener);
        } catch (Exception e) {
            LogUtil.error("search fragment", e);
        }
    }

}
