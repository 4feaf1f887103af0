/*
 * Page for setting the birthday once. If a birthday was passed in, it is shown read-only and the
 * save action is hidden. Otherwise, tapping the date text opens a picker from 1900-01-01 to today,
 * and the picked date is written into the text view. The save action sends that text to
 * ModifyUserInfoPresenter. On success it writes the same text into the cached profile, returns
 * RESULT_OK and closes.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.ModifyUserInfoPresenter;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.Calendar;

/**
 * 设置生日
 */
public class SetBirthdayFragment extends SingleFragment<ModifyUserInfoPresenter> implements ModifyUserInfoView {
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    /**
     * Birthday passed in by the caller, expected as year-month-day separated by "-". It seeds the
     * picker.
     */
    private String mBirth;

    /**
     * The key "birth" must match the one initData reads.
     */
    public static Bundle getParams(String birth) {
        Bundle bundle = new Bundle();
        bundle.putString("birth",birth);
        return bundle;
    }
    @Override
    public void initView() {
        super.initView();
       setTitle(getString(R.string.set_birthday),true,-1,null);
    }

    @Override
    public void initData() {
        // super.initData() runs first, and mTvBirthday is used right after it, so the view must be
        // bound by then.
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBirth = bundle.getString("birth");
            // Once a birthday exists, both the save action and the date text are disabled, which
            // makes it read-only.
            if (!StringUtils.isEmpty(mBirth)) {
                mTvBirthday.setText(mBirth);
                setRightTextEnable(false);
                mTvBirthday.setEnabled(false);
            }
        }
        // The save label appears only when no birthday was given.
        setRightText(!StringUtils.isEmpty(mBirth) ? "" : getString(R.string.save));
    }
    @Override
    public void rightClik() {
        /**1900-01-01*/
        String birth = mTvBirthday.getText().toString().trim();
        // Nothing is sent while the text is empty or still shows the "please select" prompt.
        if (StringUtils.isEmpty(birth) || birth.equals(getString(R.string.please_select_birthday))) {
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.modifyBirth(birth);
        }
    }

    @Override
    protected ModifyUserInfoPresenter createPresenter() {
        return new ModifyUserInfoPresenter(this, mContext);
    }
    @OnClick(R.id.tv_birthday)
    void doClick(View view){
        // Today's date is the upper bound of the picker and its default selection. Calendar months
        // start at 0, so 1 is added.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        int selectedYear = currentYear;
        int selectedMonth = currentMonth;
        int selectedDay = currentDay;

        if (!StringUtils.isEmpty(mBirth)) {
            try {
                // "1990-05-20" becomes 1990, 5, 20. If parsing stops partway, the parts already
                // parsed are kept.
                String[] items = mBirth.split("-");
                selectedYear = Integer.parseInt(items[0]);
                selectedMonth = Integer.parseInt(items[1]);
                selectedDay = Integer.parseInt(items[2]);
            } catch (Exception e) {
                // unparsable parts keep the current date
            }
        }
        int MINYEAR=1900;
        int MINMONTH=1;
        int MINDAY=1;
        // Starts from mBirth or today, not from a date just picked in the text view.
        openDatePicker(MINYEAR, MINMONTH, MINDAY, currentYear, currentMonth, currentDay, selectedYear, selectedMonth, selectedDay, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker supplies the parts as strings, and they are joined in the same
                // year-month-day form that initData expects.
                mTvBirthday.setText(year+"-"+month+"-"+day);

            }
        });
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_set_birthday;
    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean modifyUserInfoResponseBean) {
        showContent();
        if (modifyUserInfoResponseBean != null && modifyUserInfoResponseBean.modify_user_info_response != null) {
            BaseResponseBean.HeaderBean header = modifyUserInfoResponseBean.getHeader();
            if (header != null) {
                String errorCode = header.getError_code();
                // Only an error code starting with "10" counts as success. Any other code just
                // hides the loading state.
                if(errorCode != null && errorCode.startsWith("10")) {
                    showToast(getString(R.string.modify_success));
                    UserInfoResponseBean userInfoResponseBean = GlobalDataManager.getInstance().getUserInfo();
                    if (userInfoResponseBean != null && userInfoResponseBean.user_info_response != null) {
                        // Saves the date shown in the text view, which is the value that was sent.
                        userInfoResponseBean.user_info_response.birth = mTvBirthday.getText().toString().trim();
                        GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
                    }
                    // RESULT_OK lets PersonalDataFragment refresh its birthday row from the cache.
                    setResult(Activity.RESULT_OK);
                    popBackStack();
                }
            }
        }
    }

    @Override
    public void onModifyUserInfoFail(String code, String msg) {
        showContent();
        showToast(msg);
    }
}
