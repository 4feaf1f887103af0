/*
 * Shows and edits the phone numbers of a device's two SIM slots, verifies a newly entered number
 * and saves which SIM is preferred. initView asks the presenter for the mobile info, and
 * getMobileInfoSuccess stores the two numbers and priority before initValue builds the two input
 * rows. Tapping a row's right-hand text sends a verification request; on success checkStatus
 * starts a visible countdown and a repeating status poll. These share mTimer, mTimeTask,
 * mStatusCount and mStatus until a final status, a failure, the poll limit or onDestroy calls
 * stopTimer. Saving the priority finishes the activity; the title's right button opens the
 * traffic-limit page.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileStatusResponse;
import com.welvilio.reeiss.business.device.model.MobileVerifyResponse;
import com.welvilio.reeiss.business.device.model.SetSimPriorityResponse;
import com.welvilio.reeiss.business.device.model.TrafficLimitbBeanResponse;
import com.welvilio.reeiss.business.device.presenter.DevicePhoneVerifyPresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.MyTimeTask;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.TimerTask;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * The presenter calls back into this fragment through the DevicePhoneVerifyView methods; each
 * success callback returns early once the fragment is no longer added.
 */
public class DevicePhoneSettingFragment extends BaseFrameFragment<DevicePhoneVerifyPresenter>
        implements DevicePhoneVerifyView {
    /**
     * Countdown for the slot being verified; stopTimer cancels it and sets it to null.
     */
    private CountDownTimer mTimer;
    /**
     * Countdown length in milliseconds: 300000 / 1000 = 300 one-second ticks.
     */
    private long codeTime = 300000;//5分钟

    @BindView(R.id.userdetittext_phoneone)
    UserEditText mUserdetittextPhoneone;

    @BindView(R.id.userdetittext_phonetwo)
    UserEditText mUserdetittextPhonetwo;

    @BindView(R.id.tv_verification)
    TextView mTvVerification;

    @BindView(R.id.tv_verification_two)
    TextView mTvVerificationTwo;

    @BindView(R.id.cb)
    RadioButton mCb;

    @BindView(R.id.cb_two)
    RadioButton mCbTwo;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.tv_phone_limit)
    TextView mTvPhoneLimit;
    /**
     * Assigned in initView, which is also where the first request is made.
     */
    private DevicePhoneVerifyPresenter mDevicePhoneVerifyPresenter;

    /**
     * Numbers already stored for each slot; a slot with a number here is shown as verified and
     * made read-only.
     */
    private String sim1_phone;
    private String sim2_phone;

    /**
     * Number taken from whichever row was tapped last; verifyMobile and the status poll both send
     * this shared value.
     */
    private String phone;
    /**
     * Repeating status poll started by checkStatus and cleared by stopTimer.
     */
    private MyTimeTask mTimeTask;
    /**
     * Passed to MyTimeTask as its interval in milliseconds.
     */
    private final int STATUS_BEAT_TIME = 3 * 1000;//刷新时间
    /**
     * Starts at 1, so polls are sent for counts 1 to 99; stopTimer puts it back to 1 so the next
     * verification gets the full run.
     */
    private int mStatusCount = 1;//刷新状态次数

    private String mDeviceId;
    private String mAgentId;
    private int mDeviceType;//设备版本型号
    private String mPingId;
    /**
     * When 1, comeInPhoneLimit first finishes every activity registered with TmpDataManager.
     */
    private int mPhoneSettingType;
    private int sim_prio;//0:未知，1：SIM1优先，2：SIM2优先

    /**
     * Last status from the poll; verifyMobile resets it to 0 so an earlier result cannot decide
     * setStatusUi.
     */
    private int mStatus;

    /**
     * Callers pass deviceId, agentId, deviceType, pingId and phoneSettingType in the bundle.
     */
    public static DevicePhoneSettingFragment newInstance(Bundle bundle) {
        DevicePhoneSettingFragment fragment = new DevicePhoneSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DevicePhoneVerifyPresenter createPresenter() {
        // Returns the presenter field as it is at call time; initView is what fills it.
        return mDevicePhoneVerifyPresenter;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_device_phonesetting;
    }

    @Override
    public void initView() {
        super.initView();
        // deviceId, agentId and deviceType fall back to "" or 0; pingId has no default, so a
        // missing key gives null in the title.
        mDeviceId = getArguments().getString("deviceId", "");
        mAgentId = getArguments().getString("agentId", "");
        mDeviceType = getArguments().getInt("deviceType", 0);
        mPingId = getArguments().getString("pingId");
        mPhoneSettingType = getArguments().getInt("phoneSettingType");
        setTitle("手机" + mPingId + "-" + getString(R.string.detail_phone_setting)
                , true, 0, getString(R.string.detail_phone_traffic_limit));
        // The presenter must exist before getMobileInfo and before any row click reaches
        // verifyMobile.
        mDevicePhoneVerifyPresenter = new DevicePhoneVerifyPresenter(this, mContext);
        // The loading state stays until getMobileInfoSuccess or getDataFail switches back to
        // content.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mDevicePhoneVerifyPresenter.getMobileInfo(mDeviceType, mAgentId);

        mUserdetittextPhoneone.setVerifyCodeCloseButtonVisibility(false, R.drawable.login_close);
        mUserdetittextPhonetwo.setVerifyCodeCloseButtonVisibility(false, R.drawable.login_close);

        mUserdetittextPhoneone.setEditTextWidth(110);
        // An 11-character limit on each input.
        mUserdetittextPhoneone.setEditMaxLength(11);
        mUserdetittextPhonetwo.setEditTextWidth(110);
        mUserdetittextPhonetwo.setEditMaxLength(11);

        //检验手机号是否非空
        setEditClickListener(mUserdetittextPhoneone, mTvVerification);
        setEditClickListener(mUserdetittextPhonetwo, mTvVerificationTwo);
    }

    /**
     * Registering the activity on every resume lets a later finishAllTmpActivity close it too.
     */
    @Override
    public void onResume() {
        super.onResume();
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    /**
     * Clearing a row's text resets its right-hand label and hides the status text below it.
     */
    public void setEditClickListener(UserEditText userEditText, TextView tvVerification) {
        userEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(userEditText.getEtTitle())) {
                    userEditText.setVerifyCode("验证", 2);
                    tvVerification.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Order matters: initEditText installs the click handler first, then each slot is filled,
     * locked or marked without SIM, so the no-SIM branch at the end overrides a stored number.
     */
    private void initValue(MobileInfoBeanResponse mobileInfoBeanResponse) {
        initEditText(mUserdetittextPhoneone, 1);
        initEditText(mUserdetittextPhonetwo, 2);

        // With a stored number the row shows it formatted and the status text shows
        // mobile_verification; with none, the field is cleared and verifyPhone watches new input.
        if (StringUtils.isNotEmpty(sim1_phone)) {
            mUserdetittextPhoneone.setEtTitle(StringUtils.getPhoneFormat(sim1_phone));
            mUserdetittextPhoneone.setVerifyCode(getString(R.string.mobile_verificationd), 2);
            mTvVerification.setText(R.string.mobile_verification);
            mTvVerification.setTextColor(getResources().getColor(R.color.color_nine));
            mTvVerification.setVisibility(View.VISIBLE);
        } else {
            mUserdetittextPhoneone.setVerifyCode("验证", 2);
            mTvVerification.setVisibility(View.GONE);
            mUserdetittextPhoneone.setEditRightClear();
            verifyPhone(mUserdetittextPhoneone);
        }

        if (StringUtils.isNotEmpty(sim2_phone)) {
            mUserdetittextPhonetwo.setEtTitle(StringUtils.getPhoneFormat(sim2_phone));
            mUserdetittextPhonetwo.setVerifyCode(getString(R.string.mobile_verificationd), 2);
            mTvVerificationTwo.setText(R.string.mobile_verification);
            mTvVerificationTwo.setTextColor(getResources().getColor(R.color.color_nine));
            mTvVerificationTwo.setVisibility(View.VISIBLE);
        } else {
            mUserdetittextPhonetwo.setVerifyCode("验证", 2);
            mTvVerificationTwo.setVisibility(View.GONE);
            mUserdetittextPhonetwo.setEditRightClear();
            verifyPhone(mUserdetittextPhonetwo);
        }

        // selectDefault must run before selectStausListener so the initial checks do not pass
        // through the listeners.
        mUserdetittextPhoneone.setLineCouser();
        selectDefault();
        selectStausListener();

        // The close button is shown only for rows that already contain text.
        clearText(mUserdetittextPhoneone);
        clearText(mUserdetittextPhonetwo);

        // Rows with a stored number are disabled so the verified number cannot be edited.
        if (StringUtils.isNotEmpty(sim1_phone)) {
            mUserdetittextPhoneone.setEnabled(false);
            mUserdetittextPhoneone.getEditText().setEnabled(false);
            mUserdetittextPhoneone.setVerifyCloseButtonVisibility(false);
        }
        if (StringUtils.isNotEmpty(sim2_phone)) {
            mUserdetittextPhonetwo.setEnabled(false);
            mUserdetittextPhonetwo.getEditText().setEnabled(false);
            mUserdetittextPhonetwo.setVerifyCloseButtonVisibility(false);
        }


        //如果SIM卡号为空，设置无手机卡
        String sim1Code = mobileInfoBeanResponse.getMobile_info_response().getSim1_code();
        String sim2Code = mobileInfoBeanResponse.getMobile_info_response().getSim2_code();

        if (StringUtils.isEmpty(sim1Code)) {
            mUserdetittextPhoneone.getEditText().setEnabled(false);
            mUserdetittextPhoneone.setClearEtTitle();
            mUserdetittextPhoneone.getEditText().setHint("");
            mTvVerification.setVisibility(View.VISIBLE);
            mTvVerification.setText(R.string.mobile_no_simcard);
            mTvVerification.setTextColor(getResources().getColor(R.color.verify_phone));
        }
        if (StringUtils.isEmpty(sim2Code)) {
            mUserdetittextPhonetwo.getEditText().setEnabled(false);
            mUserdetittextPhonetwo.setClearEtTitle();
            mUserdetittextPhonetwo.getEditText().setHint("");
            mTvVerificationTwo.setVisibility(View.VISIBLE);
            mTvVerificationTwo.setText(R.string.mobile_no_simcard);
            mTvVerificationTwo.setTextColor(getResources().getColor(R.color.verify_phone));
        }
    }

    /**
     * Ties the close button to whether the row has text; an empty title hides it.
     */
    public void clearText(UserEditText editText) {
        if (StringUtils.isNotEmpty(editText.getEtTitle())) {
            editText.setVerifyCloseButtonVisibility(true);
        } else {
            editText.setVerifyCloseButtonVisibility(false);
        }
    }

    /**
     * Used only for rows with no stored number, so each keystroke updates whether the verify label
     * uses state 1 or state 2.
     */
    public void verifyPhone(UserEditText userEditText) {
        userEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a valid mobile number that differs from both stored numbers gets state 1;
                // empty, invalid or already stored numbers get state 2. Example: entering the
                // number stored for SIM2 into the SIM1 row leaves state 2.
                if (StringUtils.isEmpty(userEditText.getEtTitle())) {
                    userEditText.setVerifyCode("验证", 2);
                } else if (MobileSystemUtil.isMobileNO(userEditText.getEtTitle())) {
                    if ((StringUtils.isNotEmpty(sim1_phone) && userEditText.getEtTitle().equals(sim1_phone))
                            || (StringUtils.isNotEmpty(sim2_phone) && userEditText.getEtTitle().equals(sim2_phone))) {
                        userEditText.setVerifyCode("验证", 2);
                    } else {
                        userEditText.setVerifyCode("验证", 1);
                    }
                } else {
                    userEditText.setVerifyCode("验证", 2);
                }

            }
        });
    }

    //当前优选sim卡
    private void selectDefault() {
        if (sim_prio == 1) {
            mCb.setButtonDrawable(R.drawable.checkbox_select);
            mCb.setChecked(true);
            mCbTwo.setButtonDrawable(R.drawable.checkbox_noselect);
            mCbTwo.setChecked(false);
        } else {
            mCb.setButtonDrawable(R.drawable.checkbox_noselect);
            mCb.setChecked(false);
            mCbTwo.setButtonDrawable(R.drawable.checkbox_select);
            mCbTwo.setChecked(true);
        }
    }

    /**
     * The two buttons are kept opposite and sim_prio follows the checked one. setChecked calls a
     * listener only when the value changes, so the chain stops. Example: checking mCbTwo sets 2
     * and unchecks mCb; mCb's listener sees false, sets 2 again and calls setChecked(true) on
     * mCbTwo, which is already true, so nothing further fires.
     */
    private void selectStausListener() {
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                if (state) {//选中sim1
                    sim_prio = 1;
                    mCb.setButtonDrawable(R.drawable.checkbox_select);
                    mCb.setChecked(true);
                    mCbTwo.setButtonDrawable(R.drawable.checkbox_noselect);
                    mCbTwo.setChecked(false);
                } else {
                    sim_prio = 2;
                    mCb.setButtonDrawable(R.drawable.checkbox_noselect);
                    mCb.setChecked(false);
                    mCbTwo.setButtonDrawable(R.drawable.checkbox_select);
                    mCbTwo.setChecked(true);
                }
            }
        });

        mCbTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                if (state) {//选中状态
                    sim_prio = 2;
                    mCbTwo.setButtonDrawable(R.drawable.checkbox_select);
                    mCbTwo.setChecked(true);
                    mCb.setButtonDrawable(R.drawable.checkbox_noselect);
                    mCb.setChecked(false);
                } else {
                    sim_prio = 1;
                    mCbTwo.setButtonDrawable(R.drawable.checkbox_noselect);
                    mCbTwo.setChecked(false);
                    mCb.setButtonDrawable(R.drawable.checkbox_select);
                    mCb.setChecked(true);
                }
            }
        });

    }

    /***
     * 初始化手机验证
     */
    private void initEditText(UserEditText userEditText, int simType) {
        // Each row shares one listener; simType tells which slot the tap belongs to and is passed
        // on through the request to the callbacks.
        if (userEditText != null) {
            userEditText.setPhoneDescribe(true);
            userEditText.setInputType(2);
            userEditText.setTvRightButtonVisibility(true);
            userEditText.setVerifyCode("验证", 1);
            userEditText.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
                @Override
                public void OnRightCloseButtonClick() {
                }

                @Override
                public void OnLeftButtonClick() {
                    // The left button empties the field, which fires the text watchers and resets
                    // the label.
                    userEditText.setEtTitle("");
                }

                @Override
                public void OnRightTextClick() {
                    // Returns early while the state view reports state 4.
                    if (mStateView.getViewState() == 4) {
                        return;
                    }
                    // Checks run in order: empty, then isMobileNO, and each failure shows a toast
                    // and sends nothing.
                    phone = userEditText.getEtTitle();
                    if (StringUtils.isEmpty(phone)) {
                        showToast("请先输入手机号");
                        return;
                    }

                    if (!MobileSystemUtil.isMobileNO(phone)) {
                        showToast("手机号格式不正确");
                        return;
                    }
                    verifyMobile(simType);
                }

                @Override
                public void OnRightButtonClick() {

                }
            });
        }
    }

    /**
     * Nothing happens, and nothing is shown, if deviceId, agentId or phone is empty.
     */
    private void verifyMobile(int simType) {
        if (StringUtils.isNotEmpty(mDeviceId) && StringUtils.isNotEmpty(mAgentId) && StringUtils.isNotEmpty(phone)) {
            if (simType == 1) {
                mTvVerification.setVisibility(View.GONE);
            } else if (simType == 2) {
                mTvVerificationTwo.setVisibility(View.GONE);
            }
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            // Clearing the status here means an earlier poll result cannot be applied to this
            // attempt.
            mStatus = 0;
            // simType is passed twice, and the presenter hands it back to getDataMobileVerify or
            // getDataVerifyFail.
            mDevicePhoneVerifyPresenter.getVerifyPhone(mDeviceId, mAgentId, simType, phone, simType);
        }
    }

    private void countDownTime(UserEditText userEditText, int simType) {
        // Ticks every 1000 ms and shows the seconds left, e.g. 299S then 298S.
        mTimer = new CountDownTimer(codeTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (userEditText != null) {
                    userEditText.setVerifyCode((millisUntilFinished / 1000) + "S", 2);
                }

            }

            @Override
            public void onFinish() {
                if (userEditText != null) {
                    // After the full 300 seconds the label goes back to state 1.
                    userEditText.setVerifyCode("验证", 1);
                }

                cancel();
            }
        };
        mTimer.start();
    }

    /**
     * Called after a successful verification request; the loading state stays until
     * setVerifyStatus runs.
     */
    public void checkStatus(final int simType) {
        mTvVerification.setVisibility(View.GONE);
        mTvVerificationTwo.setVisibility(View.GONE);
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        if (simType == 1) {
            countDownTime(mUserdetittextPhoneone, simType);
        } else if (simType == 2) {
            countDownTime(mUserdetittextPhonetwo, simType);
        }

        //刷新数据
        mTimeTask = new MyTimeTask(STATUS_BEAT_TIME,
                new TimerTask() {
                    @Override
                    public void run() {
                        // This TimerTask body is not run by the UI thread here, so the stop branch
                        // posts its UI work with runOnUiThread.
                        LogUtil.d(TAG, "mStatusCount=" + mStatusCount);
                        // With polls for counts 1 to 99 at 3000 ms intervals, about 297 seconds
                        // pass, close to the 300-second countdown, before the limit branch stops
                        // polling.
                        if (mStatusCount < 100) {
                            mDevicePhoneVerifyPresenter.getPhoneStatus(mDeviceId, mAgentId, simType, phone, simType);
                            mStatusCount++;


                        } else {
                            //刷新界面并停止定时器
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Here mStatus is neither 1 nor 2 unless set in the meantime,
                                    // so setStatusUi falls through to setNotVerify.
                                    setVerifyStatus(simType);
                                    stopTimer();
                                }
                            });

                        }
                    }
                });
        mTimeTask.start();
    }

    /**
     * Switches back to content and applies mStatus to the row and status text that match simType;
     * other simType values change only the view state.
     */
    public void setVerifyStatus(int simType) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (simType == 1) {
            setStatusUi(mTvVerification, mUserdetittextPhoneone);
        } else if (simType == 2) {
            setStatusUi(mTvVerificationTwo, mUserdetittextPhonetwo);
        }
    }

    /**
     * The label is first reset to state 1 so each branch starts from the same state. Status 1
     * locks the row as verified; status 2 shows mobile_no_verification; anything else calls
     * setNotVerify.
     */
    public void setStatusUi(TextView verifyText, UserEditText userEditText) {
        userEditText.setVerifyCode("验证", 1);
        verifyText.setVisibility(View.VISIBLE);
        if (mStatus == 1) {
            verifyText.setText(R.string.mobile_verification);
            verifyText.setTextColor(getResources().getColor(R.color.color_nine));
            userEditText.getEditText().setEnabled(false);
            userEditText.setVerifyCode(getString(R.string.mobile_verificationd), 2);
            userEditText.setVerifyCloseButtonVisibility(false);
        } else if (mStatus == 2) {
            verifyText.setText(R.string.mobile_no_verification);
            verifyText.setTextColor(getResources().getColor(R.color.verify_phone));

        } else {
            setNotVerify(userEditText, verifyText);
        }
    }

    /**
     * Called by the title's right-hand button that setTitle labels with
     * detail_phone_traffic_limit.
     */
    @Override
    public void rightClik() {
        super.rightClik();
        comeInPhoneLimit();
    }

    /**
     * Saving sends the current sim_prio; the reply goes to getDataSetSimPriority or a failure
     * callback.
     */
    @OnClick({R.id.tv_phone_limit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_limit:
                // Registers both listeners again before the request.
                selectStausListener();
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                mDevicePhoneVerifyPresenter.setSimPriority(mDeviceId, mAgentId, sim_prio, 1);
                break;
        }
    }

    /**
     * Opens the limit page with limitComeIn set to 1 and registers the current activity so a later
     * finishAllTmpActivity also closes it.
     */
    private void comeInPhoneLimit() {
        if (mPhoneSettingType == 1) {
            TmpDataManager.getInstance().finishAllTmpActivity();
        }
        Bundle bundle = new Bundle();
        bundle.putString("agentId", mAgentId);
        bundle.putString("deviceId", mDeviceId);
        bundle.putInt("deviceType", mDeviceType);
        bundle.putString("pingId", mPingId);
        bundle.putInt("limitComeIn", 1);

        // Bundle keys match those read in initView, plus limitComeIn.
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Mobile_Phone_limit, bundle);
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    @Override
    public void leftClick() {
        super.leftClick();
    }

    /**
     * Verification request accepted: start the countdown and polling for this slot.
     */
    @Override
    public void getDataMobileVerify(MobileVerifyResponse mobileVerifyResponse, int simType) {
        if (!isAdded()) {
            return;
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        checkStatus(simType);
    }

    /**
     * Statuses other than 1 and 2, and responses without the inner object, leave the poll running.
     */
    @Override
    public void getDataMobileStatus(MobileStatusResponse mobileStatusResponse, int simType) {
        if (!isAdded()) {
            return;
        }
        if (mobileStatusResponse == null || mobileStatusResponse.getGet_mobile_status_response() == null) {
            return;
        }
        // Stored in the shared field because setStatusUi reads mStatus, not the response.
        mStatus = mobileStatusResponse.getGet_mobile_status_response().getStatus();
        if (mStatus == 1 || mStatus == 2) {
            setVerifyStatus(simType);
            stopTimer();
        }
    }

    /**
     * After saving, the activity is registered with TmpDataManager and then finished.
     */
    @Override
    public void getDataSetSimPriority(SetSimPriorityResponse setSimPriorityResponse) {
        if (!isAdded()) {
            return;
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast("保存成功");
        TmpDataManager.getInstance().addTmpActivity(getActivity());
        getActivity().finish();
    }

    /**
     * A response without mobile_info_response leaves the rows as laid out, with no values filled.
     */
    @Override
    public void getMobileInfoSuccess(MobileInfoBeanResponse mobileInfoBeanResponse) {
        if (!isAdded()) {
            return;
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (mobileInfoBeanResponse.getMobile_info_response() == null) {
            return;
        }
        sim1_phone = mobileInfoBeanResponse.getMobile_info_response().getSim1_phone();
        sim2_phone = mobileInfoBeanResponse.getMobile_info_response().getSim2_phone();
        //0:未知，1：SIM1优先，2：SIM2优先
        sim_prio = mobileInfoBeanResponse.getMobile_info_response().getSim_prio();
        // Unknown priority 0 is shown as SIM1 first.
        if (sim_prio == 0) {
            sim_prio = 1;
        }
        initValue(mobileInfoBeanResponse);
    }

    /**
     * The row is updated only when the failure carries a code; with an empty code only the toast
     * is shown.
     */
    @Override
    public void getDataVerifyFail(String code, String message, int simType) {
        if (!isAdded()) {
            return;
        }
        if (mStateView != null) {
            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        toastFailMsg(message);
        if (StringUtils.isNotEmpty(code)) {
            setVerifyStatus(simType);
        }

    }

    /**
     * A failing poll ends the attempt: the row is updated from the current mStatus and both timers
     * stop.
     */
    @Override
    public void getDataStatusFail(String code, String message, int simType) {
        LogUtil.error(TAG, "----------getDataStatusFail----------");
        toastFailMsg(message);
        setVerifyStatus(simType);
        stopTimer();
    }

    /**
     * Marks every row that has text as not verified, including rows filled from a stored number.
     */
    @Override
    public void getDataSetSimKFail(String code, String message, int simType) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(message);
        if (StringUtils.isNotEmpty(mUserdetittextPhoneone.getEtTitle())) {
            setNotVerify(mUserdetittextPhoneone, mTvVerification);
        }
        if (StringUtils.isNotEmpty(mUserdetittextPhonetwo.getEtTitle())) {
            setNotVerify(mUserdetittextPhonetwo, mTvVerificationTwo);
        }
    }

    /**
     * Puts the label back to state 1 so the user can retry, and shows mobile_no_verification in
     * the status text.
     */
    public void setNotVerify(UserEditText activeVerifyButton, TextView activeVerifyStatusTw) {
        activeVerifyButton.setVerifyCode("验证", 1);
        activeVerifyStatusTw.setVisibility(View.VISIBLE);
        activeVerifyStatusTw.setText(R.string.mobile_no_verification);
        activeVerifyStatusTw.setTextColor(getResources().getColor(R.color.verify_phone));
    }

    @Override
    public void getDataPhoneTrafficLimit(TrafficLimitbBeanResponse trafficLimitbBeanResponse) {

    }

    /**
     * Also ends the initial loading state when the mobile info request fails.
     */
    @Override
    public void getDataFail(String code, String message) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(message);
    }

    /**
     * Safe to call repeatedly: each timer is stopped only if present and then set to null.
     */
    private void stopTimer() {
        LogUtil.d(TAG, "stopTimer");
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Resetting the count gives the next checkStatus the full number of polls.
        mStatusCount = 1;
    }

    /**
     * Stops both timers so neither the countdown nor the poll keeps running after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
