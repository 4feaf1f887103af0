/*
 * Shows and edits the daily and monthly mobile traffic limits for each of a device's two SIMs,
 * plus two switches: over-limit notice and stopping traffic. initView builds the presenter and
 * reads the device identifiers from the arguments. Each onResume asks the presenter for the
 * current mobile info, and its success callback stores the values in fields and pushes them into
 * the views through initValue. The commit button validates the four inputs and sends them, with
 * the switch states, through setPhoneTraffic; success closes the activity, and failure clears the
 * loading state and shows the message. Tapping any phone label opens the phone-setting screen with
 * the same identifiers.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileStatusResponse;
import com.welvilio.reeiss.business.device.model.MobileVerifyResponse;
import com.welvilio.reeiss.business.device.model.SetSimPriorityResponse;
import com.welvilio.reeiss.business.device.model.TrafficLimitbBeanResponse;
import com.welvilio.reeiss.business.device.presenter.DevicePhoneVerifyPresenter;
import com.welvilio.reeiss.common.customView.SwitchButton;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ToastUtils;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

public class DevicePhoneLimitFragment extends BaseFrameFragment<DevicePhoneVerifyPresenter> implements DevicePhoneVerifyView {
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.tv_everyday)
    TextView mTvEveryday;
    @BindView(R.id.tv_everyday_phone_one)
    TextView mTvEverydayPhoneOne;
    @BindView(R.id.view_line_one)
    View mViewLineOne;
    @BindView(R.id.tv_everyday_phone_two)
    TextView mTvEverydayPhoneTwo;
    @BindView(R.id.view_line_two)
    View mViewLineTwo;
    @BindView(R.id.et_everyday_one_limit_num)
    EditText mEtEverydayOneLimitNum;
    @BindView(R.id.et_everymonth_one_limit_num)
    EditText mEtEverymonthOneLimitNum;
    @BindView(R.id.et_everyday_two_limit_num)
    EditText mEtEverydayTwoLimitNum;
    @BindView(R.id.et_everymonth_two_limit_num)
    EditText mEtEverymonthTwoLimitNum;
    @BindView(R.id.tv_everymonth)
    TextView mTvEverymonth;
    @BindView(R.id.tv_everymonth_one)
    TextView mTvEverymonthOne;
    @BindView(R.id.tv_everymonth_phone_two)
    TextView mTvEverymonthPhoneTwo;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.sb_traffic_notice)
    SwitchButton mSbTrafficNotice;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_stop_traffic)
    TextView mTvStopTraffic;
    @BindView(R.id.sb_stop_traffic)
    SwitchButton mSbStopTraffic;
    @BindView(R.id.tv_stop_traffic_desc)
    TextView mTvStopTrafficDesc;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    Unbinder unbinder;
    /**
     * Assigned in initView. createPresenter returns whatever this field holds at the moment it is
     * called.
     */
    private DevicePhoneVerifyPresenter devicePhoneVerifyPresenter;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Identifiers taken from the fragment arguments. commit sends nothing while either one is
     * empty.
     */
    private String mDeviceId, mAgentId;
    private int mDeviceType;
    private String sim1_phone;
    /**
     * Limits from the last mobile-info load. null means no limit is set, and it shows as an empty
     * field.
     */
    private Long sim1_day_traffic_limit;
    private Long sim1_month_traffic_limit;
    private String sim2_phone;
    private String pingId;
    private Long sim2_day_traffic_limit;
    private Long sim2_month_traffic_limit;
    /**
     * Switch states as received and sent: 1 means on and 2 means off.
     */
    private int traffic_over_msg;
    private int traffic_over_stop;
    private int sim_prio;
    /**
     * When this is 1, opening the phone-setting screen first finishes every activity tracked by
     * TmpDataManager.
     */
    private int mLimitComeIn;


    /**
     * The args bundle should carry the keys read in getBundleValue, because getArguments is used
     * there without a null check.
     */
    public static DevicePhoneLimitFragment newInstance(Bundle args) {
        DevicePhoneLimitFragment fragment = new DevicePhoneLimitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DevicePhoneVerifyPresenter createPresenter() {
        return devicePhoneVerifyPresenter;
    }

    @Override
    public void initView() {
        super.initView();
        devicePhoneVerifyPresenter = new DevicePhoneVerifyPresenter(this, mContext);
        getBundleValue();
    }


    private void getBundleValue() {
        // The string ids default to empty and deviceType to 0 when absent. pingId has no default
        // and goes into the screen title. limitComeIn defaults to 0.
        mDeviceId = getArguments().getString("deviceId", "");
        mAgentId = getArguments().getString("agentId", "");
        mDeviceType = getArguments().getInt("deviceType", 0);
        pingId = getArguments().getString("pingId");
        mLimitComeIn = getArguments().getInt("limitComeIn");
        setTitle("\u624b\u673a" + pingId + "-\u79fb\u52a8\u6d41\u91cf\u9650\u989d", true, 0, null);
        // Both switches sit inside mScrollView, so each gets a touch listener that stops the
        // scroll view from taking over a drag on it.
        slideConflict(mSbTrafficNotice);
        slideConflict(mSbStopTraffic);

    }

    private void commit() {
        try {
            // Without both ids there is nothing to address, so the method returns without showing
            // any message.
            if (StringUtils.isEmpty(mAgentId) || StringUtils.isEmpty(mDeviceId)) return;
            int over_msg, over_stop;
            // The switch state is sent as 1 for checked and 2 for unchecked, the same encoding as
            // traffic_over_msg and traffic_over_stop.
            over_msg = mSbTrafficNotice.isChecked() ? 1 : 2;//流量超出提醒
            over_stop = mSbStopTraffic.isChecked() ? 1 : 2;

            String sim1_day = mEtEverydayOneLimitNum.getText().toString();
            String sim2_day = mEtEverydayTwoLimitNum.getText().toString();
            String sim1_month = mEtEverymonthOneLimitNum.getText().toString();
            String sim2_month = mEtEverymonthTwoLimitNum.getText().toString();
            // 开启提醒或停用时必须至少填写一个限额
            if (!(over_msg == 2 && over_stop == 2) && StringUtils.isEmpty(sim1_day) && StringUtils.isEmpty(sim2_day) && StringUtils.isEmpty(sim1_month) && StringUtils.isEmpty(sim2_month)) {
                showToast(getString(R.string.setting_limit));
                return;
            }
            // Only an exact "0" is refused here. "05" passes and Long.valueOf turns it into 5,
            // although the text watcher showed a warning while it was typed.
            if (sim1_day.equals("0") || sim2_day.equals("0") || sim1_month.equals("0") || sim2_month.equals("0")) {
                showToast(getString(R.string.canot_input_zero));
                return;
            }

            // Empty fields become null, so the presenter gets no value for that limit. Non-numeric
            // text, or a number beyond the long range, makes Long.valueOf throw. The catch below
            // then prints the error before the loading state is set, so nothing is sent and the
            // screen stays as it was.
            Long day_traffic_limit1 = StringUtils.isEmpty(sim1_day) ? null : Long.valueOf(sim1_day);
            Long day_traffic_limit2 = StringUtils.isEmpty(sim2_day) ? null : Long.valueOf(sim2_day);
            Long month_traffic_limit1 = StringUtils.isEmpty(sim1_month) ? null : Long.valueOf(sim1_month);
            Long month_traffic_limit2 = StringUtils.isEmpty(sim2_month) ? null : Long.valueOf(sim2_month);
            // getDataPhoneTrafficLimit and getDataFail both set this back to content.
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            devicePhoneVerifyPresenter.setPhoneTraffic(mDeviceId, mAgentId, day_traffic_limit1, month_traffic_limit1, day_traffic_limit2, month_traffic_limit2, over_msg, over_stop);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data reloads on every resume, so values changed on the phone-setting screen appear on
        // return.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        devicePhoneVerifyPresenter.getMobileInfo(mDeviceType, mAgentId);

    }

    //解决滑动冲突
    private void slideConflict(SwitchButton button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving on the switch, the scroll view may not
                // intercept, so a sideways drag goes to the switch instead of scrolling. Lifting
                // the finger gives interception back.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the switch's own touch handling.
                return false;
            }
        });
    }


    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_device_phonelimit;
    }

    //初始化
    private void initValue() {
        // A value other than 1 or 2 matches neither branch and leaves its switch off.
        boolean overMsg = false;
        boolean overStop = false;
        if (traffic_over_msg == 1) {
            overMsg = true;
        } else if (traffic_over_msg == 2) {
            overMsg = false;
        }
        if (traffic_over_stop == 1) {
            overStop = true;
        } else if (traffic_over_stop == 2) {
            overStop = false;
        }
        setSwitchColor(mSbTrafficNotice, overMsg);
        setSwitchColor(mSbStopTraffic, overStop);

        //输入框内容变化的监听，以0开头时提示
        setEditValue(mEtEverydayOneLimitNum);
        setEditValue(mEtEverydayTwoLimitNum);
        setEditValue(mEtEverymonthOneLimitNum);
        setEditValue(mEtEverymonthTwoLimitNum);

        // This runs after the watchers are added, so filling the fields from the loaded limits
        // also passes through those watchers.
        setPhoneInfo();

    }

    //设置手机号和限额
    private void setPhoneInfo() {
        // An empty phone number shows a fixed HTML prompt in place of the number. Otherwise the
        // label is a fixed prefix followed by +86 and the number. The daily and monthly rows use
        // the same text for each SIM.
        mTvEverydayPhoneOne.setText(StringUtils.isEmpty(sim1_phone) ? Html.fromHtml("\u53611:&emsp<font color='#409AFF'>\u8bbe\u7f6e\u624b\u673a\u53f7</font>") : "\u53611:   +86 " + sim1_phone);
        mTvEverydayPhoneTwo.setText(StringUtils.isEmpty(sim2_phone) ? Html.fromHtml("\u53612:&emsp<font color='#409AFF'>\u8bbe\u7f6e\u624b\u673a\u53f7</font>") : "\u53612:   +86 " + sim2_phone);
        mEtEverydayOneLimitNum.setText(sim1_day_traffic_limit == null ? "" : sim1_day_traffic_limit + "");
        mEtEverydayTwoLimitNum.setText(sim2_day_traffic_limit == null ? "" : sim2_day_traffic_limit + "");
        mTvEverymonthOne.setText(StringUtils.isEmpty(sim1_phone) ? Html.fromHtml("\u53611:&emsp<font color='#409AFF'>\u8bbe\u7f6e\u624b\u673a\u53f7</font>") : "\u53611:   +86 " + sim1_phone);
        mTvEverymonthPhoneTwo.setText(StringUtils.isEmpty(sim2_phone) ? Html.fromHtml("\u53612:&emsp<font color='#409AFF'>\u8bbe\u7f6e\u624b\u673a\u53f7</font>") : "\u53612:   +86 " + sim2_phone);
        mEtEverymonthOneLimitNum.setText(sim1_month_traffic_limit == null ? "" : sim1_month_traffic_limit + "");
        mEtEverymonthTwoLimitNum.setText(sim2_month_traffic_limit == null ? "" : sim2_month_traffic_limit + "");
    }

    /**
     * Only sets the checked state, with a guard against a null view.
     */
    private void setSwitchColor(SwitchButton v, boolean isOpen) {
        if (v != null) {
            v.setChecked(isOpen);
        }
    }

    private void setEditValue(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns. The text stays as typed, and commit makes its own zero check.
                if (s.toString().startsWith("0")) {
                    ToastUtils.show(mContext, getString(R.string.canot_input_zero));
                }

            }
        });
    }


    /**
     * All four phone labels lead to the same setting screen; only the commit button submits.
     */
    @OnClick({R.id.tv_everyday_phone_one, R.id.tv_everyday_phone_two, R.id.tv_everymonth_one, R.id.tv_everymonth_phone_two, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_everymonth_one:
            case R.id.tv_everymonth_phone_two:
            case R.id.tv_everyday_phone_one:
            case R.id.tv_everyday_phone_two:
                comeInPhoneSetting();
                break;
        }
    }

    public void comeInPhoneSetting() {
        if (mLimitComeIn == 1) {
            TmpDataManager.getInstance().finishAllTmpActivity();

        }
        // phoneSettingType 1 is passed along with the same ids this screen received.
        Bundle bundle = new Bundle();
        bundle.putString("agentId", mAgentId);
        bundle.putString("deviceId", mDeviceId);
        bundle.putInt("deviceType", mDeviceType);
        bundle.putString("pingId", pingId);
        bundle.putInt("phoneSettingType", 1);
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Mobile_Phone_Setting, bundle);
        // The current activity is registered after the next page starts, so a later
        // finishAllTmpActivity call can close it.
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    @Override
    public void leftClick() {
        super.leftClick();
    }

    @Override
    public void getDataFail(String code, String msg) {
        // Clears the loading state set by onResume or commit before showing the message.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
    }


    @Override
    public void getDataPhoneTrafficLimit(TrafficLimitbBeanResponse trafficLimitbBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getString(R.string.device_setting_success));
        // After a successful save, the hosting activity is registered and then finished.
        TmpDataManager.getInstance().addTmpActivity(getActivity());
        getActivity().finish();

    }

    @Override
    public void getMobileInfoSuccess(MobileInfoBeanResponse mobileInfoBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        MobileInfoBeanResponse.MobileInfoResponseBean mobileInfoResponseBean = mobileInfoBeanResponse.getMobile_info_response();
        // With no inner info, the stored fields and the views keep their previous values; only the
        // loading state is cleared.
        if (mobileInfoResponseBean == null) {
            return;
        }
        sim1_phone = mobileInfoResponseBean.getSim1_phone();
        sim1_day_traffic_limit = mobileInfoResponseBean.getDay_sim1_traffic_limit();
        sim1_month_traffic_limit = mobileInfoResponseBean.getMonth_sim1_traffic_limit();
        sim2_phone = mobileInfoResponseBean.getSim2_phone();
        sim2_day_traffic_limit = mobileInfoResponseBean.getDay_sim2_traffic_limit();
        sim2_month_traffic_limit = mobileInfoResponseBean.getMonth_sim2_traffic_limit();
        traffic_over_msg = mobileInfoResponseBean.getTraffic_over_msg();
        traffic_over_stop = mobileInfoResponseBean.getTraffic_over_stop();
        sim_prio = mobileInfoResponseBean.getSim_prio();
        initValue();
    }

    @Override
    public void getDataMobileStatus(MobileStatusResponse mobileStatusResponse, int sim2Status) {

    }

    @Override
    public void getDataStatusFail(String code, String msg, int sim2Status) {

    }

    @Override
    public void getDataSetSimPriority(SetSimPriorityResponse setSimPriorityResponse) {

    }

    @Override
    public void getDataSetSimKFail(String code, String msg, int sim2Status) {

    }

    @Override
    public void getDataMobileVerify(MobileVerifyResponse phoneSetSuccessResponse, int sim2Status) {

    }

    @Override
    public void getDataVerifyFail(String code, String msg, int sim2Status) {

    }
}
