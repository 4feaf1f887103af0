/*
 * Shows the message notification settings and saves them through MessageSettingPresenter. initView
 * presets the switches and the quiet-period text from the user info cached in GlobalDataManager.
 * Tapping that text opens a start-time picker, whose callback opens the end-time picker; the start
 * values wait in fields until the end pick composes the "HH:MM-HH:MM" label. The right title text
 * (save) reads the switches and label, and sends them through the presenter. The success callback
 * reads the same fields again to update the cache, so rightClik must have run first.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.TimePicker;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.ModifyMsgControlRequestBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.ModifyMsgControlResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.presenter.MessageSettingPresenter;
import com.welvilio.reeiss.common.customView.OptionsView;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.NotificationManagerUtil;
import com.welvilio.reeiss.common.utils.NotificationUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Implements MessageSettingView so the presenter built in createPresenter can report the save
 * result back to this fragment.
 */
public class MessageSettingFragment extends SingleFragment<MessageSettingPresenter> implements MessageSettingView{

    @BindView(R.id.ov_message_notify)
    OptionsView mOvMessageNotify;
    @BindView(R.id.ov_device_status_notify)
    OptionsView mOvDeviceStatusNotify;
    @BindView(R.id.ov_mobile_traffic_limit_notify)
    OptionsView mOvMobileTrafficLimitNotify;
    @BindView(R.id.ov_message_free_notify)
    OptionsView mOvMessageFreeNotify;
    @BindView(R.id.ov_undisturbed_time)
    OptionsView mOvUndisturbedTime;

    /**
     * Both flags are set from the switches in rightClik and read again in
     * onModifyMsgControlRequestSuccess, so the cache gets exactly the values that were sent.
     */
    private int mDeviceStatusNotifyOpen = ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_CLOSE;
    private int mMobileTrafficLimitNotifyOpen = ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_CLOSE;
    private UserInfoResponseBean mUserInfo;
    /**
     * Only openTimePickerDialog uses this flag: true while its single dialog is collecting the
     * start time, false once it moves on to the end time.
     */
    private boolean mIsOpenStartTimePicker;
    /**
     * The start fields are filled by the start picker and hold their values until the end picker
     * completes and builds the label from all four fields.
     */
    private int mUndisturbedStartHour;
    private int mUndisturbedStartMinute;
    private int mUndisturbedEndHour;
    private int mUndisturbedEndMinute;



    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.message_setting), true, -1, "");
        setRightText(getString(R.string.save));
        // The cache may hold no user info; each preset below checks both it and
        // user_info_response, and otherwise leaves the control at its default.
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();


        handleCommonOptions(mOvMessageNotify);
        // This row shows only an arrow; taps reach doClick through the ButterKnife binding, not a
        // switch.
        mOvMessageNotify.setArrowImageVisible(View.VISIBLE);
        mOvMessageNotify.setName(R.string.open_notification_desc);

        handleCommonOptions(mOvDeviceStatusNotify);
        mOvDeviceStatusNotify.setSwitchButtonVisible(View.VISIBLE);
        mOvDeviceStatusNotify.setName(R.string.device_status_notify);
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            // The switch is on only when the stored value equals NODIFY_OPEN; any other value
            // shows it off.
            mOvDeviceStatusNotify.getSwitchButton().setChecked(mUserInfo.user_info_response.device_status_msg == ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_OPEN);
        }

        handleCommonOptions(mOvMobileTrafficLimitNotify);
        mOvMobileTrafficLimitNotify.setSwitchButtonVisible(View.VISIBLE);
        mOvMobileTrafficLimitNotify.setName(R.string.box_mobile_traffic_limit_notify);
        mOvMobileTrafficLimitNotify.setBottomLineVisible(View.GONE);
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            mOvMobileTrafficLimitNotify.getSwitchButton().setChecked(mUserInfo.user_info_response.traffic_msg == ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_OPEN);
        }


        handleCommonOptions(mOvMessageFreeNotify);
        mOvMessageFreeNotify.setSwitchButtonVisible(View.VISIBLE);
        mOvMessageFreeNotify.setName(R.string.message_free);
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            // Quiet mode has no flag of its own: the switch is on whenever the stored silent text
            // is non-empty, and that same text is the time range.
            mOvMessageFreeNotify.getSwitchButton().setChecked(!StringUtils.isEmpty(mUserInfo.user_info_response.silent));
        }

        handleCommonOptions(mOvUndisturbedTime);
        mOvUndisturbedTime.setName(R.string.undisturbed_time);

        mOvUndisturbedTime.setArrowImageSize(1, 1);
        mOvUndisturbedTime.setArrowImageVisible(View.INVISIBLE);

        // Fallback label when nothing is stored. rightClik sends the displayed text, so turning
        // quiet mode on without picking a time saves this default range.
        String undisturbedTimeDesc = "23:00-07:00";
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            if (!StringUtils.isEmpty(mUserInfo.user_info_response.silent)) {
                undisturbedTimeDesc = mUserInfo.user_info_response.silent;
            }
        }
        mOvUndisturbedTime.setRightText(undisturbedTimeDesc);
        mOvUndisturbedTime.setRightTextMarginRight(0);
        mOvUndisturbedTime.setRighTextVisible(View.VISIBLE);
        // Only the right-hand text opens the pickers, starting the two-step start-then-end flow.
        mOvUndisturbedTime.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStartTimePicker();
            }
        });

        mOvUndisturbedTime.setBottomLineVisible(View.GONE);
    }

    /**
     * Opens the start picker preset to the current time. Its callback stores the start and then
     * opens the end picker. The label changes only after the end pick, so leaving at the end step
     * keeps the old label while the start fields already hold new values.
     */
    private void openStartTimePicker() {

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMinute =  Calendar.getInstance().get(Calendar.MINUTE);

        TimePicker.OnTimePickListener onTimePickListener = new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                try {
                    // The picker delivers hour and minute as strings. If either fails to parse,
                    // the end picker is not opened.
                    mUndisturbedStartHour = Integer.parseInt(hour);
                    mUndisturbedStartMinute = Integer.parseInt(minute);

                    openEndTimePicker();
                } catch (Exception e) {

                }
            }
        };
        openTimePicker(getString(R.string.start_time), 0, 0, 23,59, currentHour, currentMinute, onTimePickListener);

    }

    /**
     * Completes the pair. Example: start 23:00 and end 7:05 give "23:00-07:05". End is not
     * required to be later than start, so ranges crossing midnight are accepted.
     */
    private void openEndTimePicker() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMinute =  Calendar.getInstance().get(Calendar.MINUTE);

        TimePicker.OnTimePickListener onTimePickListener = new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                try {
                    mUndisturbedEndHour = Integer.parseInt(hour);
                    mUndisturbedEndMinute = Integer.parseInt(minute);

                    String undisturbedTimeDesc = formatSingleTime(mUndisturbedStartHour)
                            + ":" + formatSingleTime(mUndisturbedStartMinute)
                            + "-" + formatSingleTime(mUndisturbedEndHour)
                            + ":" + formatSingleTime(mUndisturbedEndMinute);
                    // Only the label changes here; nothing is sent until save, which reads this
                    // text back with getRightText.
                    mOvUndisturbedTime.setRightText(undisturbedTimeDesc);
                } catch (Exception e) {

                }
            }
        };
        openTimePicker(getString(R.string.end_time), 0, 0, 23,59, currentHour, currentMinute, onTimePickListener);
    }

    @Override
    public void rightClik() {
        // Converts each switch to NODIFY_OPEN or NODIFY_CLOSE. The quiet time stays null unless
        // the quiet switch is on, in which case it is the displayed label.
        mDeviceStatusNotifyOpen = mOvDeviceStatusNotify.getSwitchButton().isChecked() ? ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_OPEN : ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_CLOSE;
        mMobileTrafficLimitNotifyOpen = mOvMobileTrafficLimitNotify.getSwitchButton().isChecked() ? ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_OPEN : ModifyMsgControlRequestBean.ModifyMsgControlRequest.NODIFY_CLOSE;
        String quietTime = null;
        if (mOvMessageFreeNotify.getSwitchButton().isChecked()) {
            quietTime = mOvUndisturbedTime.getRightText();
            if (!StringUtils.isEmpty(quietTime)) {
                // Example: "07:00-07:00" splits into two equal halves, so a toast is shown and no
                // request is made. Text without exactly one dash skips this check.
                String[] dataArray = quietTime.split("-");
                if (dataArray.length == 2 && dataArray[0].equals(dataArray[1])) {
                    showToast(getString(R.string.start_time_and_end_time_is_the_same_desc));
                    return;
                }
            }

        }

        // The loading state started here is cleared by showContent in both the success and failure
        // callbacks.
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.modifyMsgControl(mDeviceStatusNotifyOpen, mMobileTrafficLimitNotifyOpen, quietTime);
        }
    }





    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the message-notify row only when notifications for the chat channel are disabled, and
     * hides it when they are enabled. The double inversion below produces that mapping.
     */
    private void checkNotification() {
        String chatChannelId = NotificationManagerUtil.chatChannelId;
        int visibility = View.VISIBLE;
        if (! NotificationUtil.isNotificationsEnabled(mContext,chatChannelId)) {
            visibility = View.GONE;
        }
        ViewUtil.setVisible(mOvMessageNotify, (visibility==View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    /**
     * Opens the system notification settings for the chat channel, the same channel that
     * checkNotification tests.
     */
    @OnClick({R.id.ov_message_notify})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.ov_message_notify:
                NotificationUtil.openNotificationSystemSetting(mContext,NotificationManagerUtil.chatChannelId);
                break;
            default:
                break;
        }
    }

    /**
     * Pads to two digits for the label: 7 becomes "07", and 23 stays "23".
     */
    private String formatSingleTime(int time) {
        String timeStr = null;
        if(time<10){
            timeStr = "0" + String.valueOf(time);
        } else {
            timeStr = String.valueOf(time);
        }
        return timeStr;
    }



    /**
     * Collects both times with one platform TimePickerDialog. The first confirm stores the start
     * and retitles the dialog for the end, keeping it open; the second confirm stores the end,
     * writes the label and dismisses.
     */
    private void openTimePickerDialog() {
        // Default is current time
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMin = c.get(Calendar.MINUTE);
        // Reset on every open so the first confirm is always taken as the start time.
        mIsOpenStartTimePicker = true;

        // Create a new instance of TimePickerDialog
        final TimePickerDialog dialog = new TimePickerDialog(getContext(),android.R.style.Theme_DeviceDefault_Light_Dialog,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        if (mIsOpenStartTimePicker) {
                            mUndisturbedStartHour = hourOfDay;
                            mUndisturbedStartMinute = minute;
                        } else {
                            mUndisturbedEndHour = hourOfDay;
                            mUndisturbedEndMinute = minute;

                            String startHour = formatSingleTime(mUndisturbedStartHour);
                            String startMinute = formatSingleTime(mUndisturbedStartMinute);
                            String endHour = formatSingleTime(mUndisturbedEndHour);
                            String endMinute = formatSingleTime(mUndisturbedEndMinute);
                            String undisturbedTimeDesc = startHour + ":" + startMinute + "-" + endHour + ":" + endMinute;
                            mOvUndisturbedTime.setRightText(undisturbedTimeDesc);

                        }
                    }
                }, mHour,mMin, true);
        dialog.setTitle(R.string.start_time);
        dialog.show();

        // 重写按钮点击事件
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Reads the dialog's private mTimePicker field by reflection so focus can be
                    // cleared before dismissing. If the lookup throws, both branches are skipped
                    // and the click does nothing further.
                    Field field = TimePickerDialog.class.getDeclaredField("mTimePicker");
                    field.setAccessible(true);
                    android.widget.TimePicker timePicker = (android.widget.TimePicker) field.get(dialog);

                    if (mIsOpenStartTimePicker) {
                        // Calling the dialog's own positive handler fires onTimeSet with the
                        // picker's current values. It runs before the flag flips, so the listener
                        // still records the start time.
                        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        mIsOpenStartTimePicker = false;
                        dialog.setTitle(R.string.end_time);
                    } else {
                        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        timePicker.clearFocus();
                        dialog.dismiss();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets a row to a bare state: no images, no right text, no arrow, and a bottom line flush
     * with the right edge. Callers then switch on only what each row needs.
     */
    private void handleCommonOptions(OptionsView optionsView) {
        optionsView.setLeftImageVisible(View.GONE);
        optionsView.setRightImageVisible(View.GONE);
        optionsView.setRighTextVisible(View.GONE);
        optionsView.setArrowImageVisible(View.GONE);
        optionsView.setBottomLineVisible(View.VISIBLE);
        View bottomLine = optionsView.getBottomLine();
        ViewGroup.LayoutParams layoutParams = bottomLine.getLayoutParams();
        // The margin is changed only when the params support margins; setLayoutParams reapplies
        // them so the change takes effect.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = 0;
            bottomLine.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected MessageSettingPresenter createPresenter() {
        // Passes this fragment as the view, so results arrive in the two callbacks below.
        return new MessageSettingPresenter(this, mContext);
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_message_setting;
    }

    @Override
    public void onModifyMsgControlRequestSuccess(ModifyMsgControlResponseBean responseBean) {
        showContent();
        // A null response or body ends here, after the loading state has been cleared, with no
        // toast and the page left open.
        if (responseBean == null || responseBean.modify_msg_control_response == null) return;
        BaseResponseBean.HeaderBean header = responseBean.getHeader();
        // The cache is updated and the page closed only when the header error code starts with
        // "10". Any other code leaves the page open without a message.
        if (header != null && header.getError_code() != null && header.getError_code().startsWith("10")) {
            UserInfoResponseBean userInfo = GlobalDataManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.user_info_response != null) {
                userInfo.user_info_response.device_status_msg = mDeviceStatusNotifyOpen;
                userInfo.user_info_response.traffic_msg = mMobileTrafficLimitNotifyOpen;
                String quietTime = null;
                // Repeats rightClik's rule, so the cached silent text is null when quiet mode is
                // off; initView reads that back as the switch being off.
                if (mOvMessageFreeNotify.getSwitchButton().isChecked()) {
                    quietTime = mOvUndisturbedTime.getRightText();
                }
                userInfo.user_info_response.silent = quietTime;
                GlobalDataManager.getInstance().saveUserInfo(userInfo);
            }
            showToast(getString(R.string.modify_success));
            popBackStack();
        }
    }

    @Override
    public void onModifyMsgControlFail(String errorCode, String errorDesc) {
        // Shows the description passed in by the presenter; errorCode is not used.
        showContent();
        showToast(errorDesc);
    }
}
