/*
 * Edits the box's mobile traffic limits: a daily and a monthly cap, each turned on by its own
 * checkbox, plus two switches for a reminder and for stopping use when a cap is reached. Each time
 * the screen resumes, the presenter fetches the user info and fills the form from it. The commit
 * button checks the input, stores the parsed values in the upload fields and passes them to the
 * presenter. The presenter's callbacks hide the loading state, then show a toast or leave the
 * screen.
 */
package com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.common.customView.SwitchButton;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class BoxMobileTrafficLimitFrag extends SingleFragment<BoxMobileTrafficLimitPresenter> implements BoxMobileTrafficLimitView {

    /**
     * These view fields are set by the generated binding class and reset to null when it unbinds,
     * so they are usable only while the view is bound.
     */
    @BindView(R.id.cb_everyday)
    CheckBox mCbEveryday;
    @BindView(R.id.et_everyday)
    EditText mEtEveryday;
    @BindView(R.id.cb_everymonth)
    CheckBox mCbEverymonth;
    @BindView(R.id.et_everymonth)
    EditText mEtEverymonth;
    @BindView(R.id.switch_limit_remind)
    SwitchButton mSwitchLimitRemind;
    @BindView(R.id.switch_limit_stop_use)
    SwitchButton mSwitchLimitStopUse;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    //提交数据暂存值
    private Long mUploadDayTrafficLimit;
    private Long mUploadMonthTrafficLimit;
    /**
     * The two Integer fields carry switch states as 1 for on and 2 for off. The two Long fields
     * stay null when their limit is not checked.
     */
    private Integer mUploadTrafficOverMsg;
    private Integer mUploadTafficOverStop;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_box_mobile_traffic_limit;
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(R.string.box_mobile_traffic_limit), true, -1, null);

        // Each checkbox shows its checkbox drawable on the right, sized 17dp square, with 12dp
        // between it and the text.
        int px17 = (int) ViewUtil.dp2px(mContext, 17);
        ViewUtil.setTextViewDrawWhich(mCbEveryday, ContextCompat.getDrawable(mContext, R.drawable.device_checkbox), px17, px17, ViewUtil.DrawsWhich.RIGHT);
        ViewUtil.setTextViewDrawPadding(mCbEveryday, (int) ViewUtil.dp2px(mContext, 12));
        ViewUtil.setTextViewDrawWhich(mCbEverymonth, ContextCompat.getDrawable(mContext, R.drawable.device_checkbox), px17, px17, ViewUtil.DrawsWhich.RIGHT);
        ViewUtil.setTextViewDrawPadding(mCbEverymonth, (int) ViewUtil.dp2px(mContext, 12));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a response that arrives replaces whatever is typed in the form
        // with the saved values.
        mvpPresenter.sendUserInfoRequest();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected BoxMobileTrafficLimitPresenter createPresenter() {
        return new BoxMobileTrafficLimitPresenter(this, mContext);
    }

    @OnCheckedChanged({R.id.cb_everyday, R.id.cb_everymonth})
    void doOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @OnClick(R.id.tv_commit)
    void doClick(View view) {
        //保存编辑框填写的值
        String day = mEtEveryday.getText().toString();
        String month = mEtEverymonth.getText().toString();

        boolean isSelectTraffic = mSwitchLimitRemind.isChecked() || mSwitchLimitStopUse.isChecked();

        // When either switch is on, at least one limit must be checked; otherwise a toast asks for
        // a limit and nothing is submitted.
        if (isSelectTraffic) {//如果选择了达到指定流量时
            //检查流量选项
            if (!mCbEveryday.isChecked() && !mCbEverymonth.isChecked()) {
                showToast(getString(R.string.please_set_mobile_limit));
                return;
            }
            //检查每天流量
            if (mCbEveryday.isChecked()) {
                if (StringUtils.isEmpty(day)) {
                    showToast(getString(R.string.please_set_day_limit));
                    return;
                }
                try {
                    mUploadDayTrafficLimit = Long.valueOf(day);
                } catch (NumberFormatException ignore) {
                }
                // A parsed value of zero counts as unset, so the input "0" gets the same toast as
                // an empty field.
                if (mUploadDayTrafficLimit == null || mUploadDayTrafficLimit.intValue() == 0) {
                    showToast(getString(R.string.please_set_day_limit));
                    return;
                }
            }
            //检查每月流量
            if (mCbEverymonth.isChecked()) {
                if (StringUtils.isEmpty(month)) {
                    showToast(getString(R.string.please_set_month_limit));
                    return;
                }
                try {
                    mUploadMonthTrafficLimit = Long.valueOf(month);
                } catch (NumberFormatException ignore) {
                }
                if (mUploadMonthTrafficLimit == null || mUploadMonthTrafficLimit.intValue() == 0) {
                    showToast(getString(R.string.please_set_month_limit));
                    return;
                }
            }
        }

        //初始化提交参数
        mUploadDayTrafficLimit = null;
        mUploadMonthTrafficLimit = null;
        mUploadTrafficOverMsg = null;
        mUploadTafficOverStop = null;

        //检查每天流量
        if (mCbEveryday.isChecked()) {
            if (StringUtils.isEmpty(day)) {
                showToast(getString(R.string.please_set_day_limit));
                return;
            }
            try {
                mUploadDayTrafficLimit = Long.valueOf(day);
            } catch (NumberFormatException ignore) {
            }
            // For example, the day text "abc" throws NumberFormatException, the field stays null,
            // and the day toast is shown.
            if (mUploadDayTrafficLimit == null || mUploadDayTrafficLimit.intValue() == 0) {
                showToast(getString(R.string.please_set_day_limit));
                return;
            }
        }
        //检查每月流量
        if (mCbEverymonth.isChecked()) {
            if (StringUtils.isEmpty(month)) {
                showToast(getString(R.string.please_set_month_limit));
                return;
            }
            try {
                mUploadMonthTrafficLimit = Long.valueOf(month);
            } catch (NumberFormatException ignore) {
            }
            if (mUploadMonthTrafficLimit == null || mUploadMonthTrafficLimit.intValue() == 0) {
                showToast(getString(R.string.please_set_month_limit));
                return;
            }
        }

        //检查每天流量和每月流量的大小
        if (mUploadDayTrafficLimit != null && mUploadMonthTrafficLimit != null
                && mUploadDayTrafficLimit > mUploadMonthTrafficLimit) {
            showToast(getString(R.string.day_limit_cannot_bigger_than_month_limit));
            return;
        }

        //获取流量提醒和流量停用选项
        mUploadTrafficOverMsg = mSwitchLimitRemind.isChecked() ? 1 : 2; // (1--开; 2--关)
        mUploadTafficOverStop = mSwitchLimitStopUse.isChecked() ? 1 : 2; // (1--开; 2--关)


        // showLoading here is matched by showContent at the start of both modify callbacks.
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.modifyTrafficLimit(mUploadDayTrafficLimit, mUploadMonthTrafficLimit, mUploadTrafficOverMsg, mUploadTafficOverStop);
        }
    }

    @Override
    public void onlimitTrafficSuccess(ModifyTrafficLimitResponseBean bean) {
        showContent();

        // A response with no modify body is ignored after the loading state is hidden.
        if (bean == null || bean.modify_traffic_limit_response == null) {
            return;
        }

        BaseResponseBean.HeaderBean headerBean = bean.getHeader();
        if (headerBean == null || headerBean.getError_code() == null)
            return;

        // Only an error code starting with "10" counts as success: a toast, then a return to the
        // previous screen. Any other code returns without a message.
        if (headerBean.getError_code().startsWith("10")) {//设置成功
            showToast(getString(R.string.modify_success));
            popBackStack();
        }
    }

    @Override
    public void onlimitTrafficFail(String errorCode, String errorMsg) {
        showContent();
        String message = "";
        // A non-empty code that does not start with "10" shows the generic failure text. An empty
        // code, or one starting with "10", shows the message from the server as it is.
        if (!StringUtils.isEmpty(errorCode) && !errorCode.startsWith("10")) {//请求错误
            message = getString(R.string.modify_fail);
        } else {
            message = errorMsg;
        }
        showToast(message);
    }

    @Override
    public void getUserInfoDataSuccess(UserInfoResponseBean object) {
        if (object == null || object.user_info_response == null) {
            return;
        }
        UserInfoResponseBean.UserInfoResponse response = object.user_info_response;
        // A zero limit shows as an empty field. A checkbox is checked only for a positive limit,
        // so a negative value would show its text with the box unchecked.
        mEtEveryday.setText(response.day_traffic_limit != 0 ? String.valueOf(response.day_traffic_limit) : "");
        mEtEverymonth.setText(response.month_traffic_limit != 0 ? String.valueOf(response.month_traffic_limit) : "");
        mCbEveryday.setChecked(response.day_traffic_limit > 0);
        mCbEverymonth.setChecked(response.month_traffic_limit > 0);
        // Switches are on only for the value 1; any other value, such as 2, leaves them off.
        mSwitchLimitRemind.setChecked(response.traffic_over_msg == 1);//(1--开)
        mSwitchLimitStopUse.setChecked(response.traffic_over_stop == 1);//(1--开)
    }

    @Override
    public void getDataFail(String errorCode, String errorMsg) {
        // Failures of the user info request show only the error message, and the form keeps its
        // current contents.
        toastFailMsg(errorMsg);
    }
}
