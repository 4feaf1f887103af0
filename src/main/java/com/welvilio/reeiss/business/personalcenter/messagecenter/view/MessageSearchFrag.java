/*
 * Search form for filtering message-center messages by date range, category, message type and
 * device id, shown as a fragment. Its fields can be pre-filled from arguments built by getParams.
 * The category and message dropdowns constrain each other: each popup's options are worked out
 * when it opens, from the other field's current text, by looking that text up in the two
 * label-to-code maps built in initView. Commit checks the date span, then asks the presenter for
 * the list. A successful reply is posted on the event bus together with the search inputs, and the
 * fragment then pops itself off the back stack.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MessageSearchResult;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgReadResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.presenter.MessageCenterPresenter;
import com.welvilio.reeiss.common.popup.SimplePopupWindow;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.RecyclerPopWinUtils;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSearchFrag extends BaseSearchFragment<MessageCenterPresenter> implements MessageCenterView {
    /**
     * Maps category labels to request codes: "all" to null, device status to 1, phone limit to 2.
     */
    private Map<String, Integer> mPTypeMap;
    /**
     * Maps message-type labels to request codes 1 to 5, with "all" mapped to null.
     */
    private Map<String, Integer> mTypeMap;

    /**
     * The keys written here must match the ones initView reads back. A null or empty value leaves
     * that field at its layout default.
     */
    public static Bundle getParams(String startTime, String endTime, String type, String message, String device) {
        Bundle bundle = new Bundle();
        bundle.putString("searchStartTime", startTime);
        bundle.putString("searchEndTime", endTime);
        bundle.putString("searchType", type);
        bundle.putString("searchMessage", message);
        bundle.putString("searchDeviceId", device);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.message_search), true, -1, "");

        // Keys are the localized label strings, so lookups only match when a field's text equals
        // one of these resources exactly. Any other text, like the "all" entry, yields null.
        mPTypeMap = new HashMap<>();
        mPTypeMap.put(getString(R.string.all), null);
        mPTypeMap.put(getString(R.string.device_status), 1);
        mPTypeMap.put(getString(R.string.detail_phone_limit), 2);

        mTypeMap = new HashMap<>();
        mTypeMap.put(getString(R.string.device_offline), 1);
        mTypeMap.put(getString(R.string.device_online_again), 2);
        mTypeMap.put(getString(R.string.device_fault_all_name), 3);
        mTypeMap.put(getString(R.string.limit), 4);
        mTypeMap.put(getString(R.string.limit_and_stop), 5);
        mTypeMap.put(getString(R.string.all), null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String startTime = bundle.getString("searchStartTime");
            String endTime = bundle.getString("searchEndTime");
            String type = bundle.getString("searchType");
            String message = bundle.getString("searchMessage");
            String deviceId = bundle.getString("searchDeviceId");
            // Each field is only overwritten when the argument is non-empty.
            if (!StringUtils.isEmpty(startTime)) {
                mTvStartTime.setText(startTime);
            }
            if (!StringUtils.isEmpty(endTime)) {
                mTvEndTime.setText(endTime);
            }
            if (!StringUtils.isEmpty(type)) {
                mTvType.setText(type);
            }
            if (!StringUtils.isEmpty(message)) {
                mTvMessage.setText(message);
            }
            if (!StringUtils.isEmpty(deviceId)) {
                mEtDevice.setText(deviceId);
            }

        }
    }

    @Override
    protected MessageCenterPresenter createPresenter() {
        return new MessageCenterPresenter(this, mContext);
    }


    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.ll_type, R.id.ll_message, R.id.tv_commit})
    void doClick(View view) {
        // The ids handled here must match the ones listed in @OnClick.
        int id = view.getId();
        switch (id) {
            case R.id.ll_message:
                handleMessageClick();
                break;

            case R.id.ll_type:
                handleTypeClick();
                break;

            case R.id.tv_commit:
                doCommit();
                break;

            case R.id.tv_end_time:
                handleEndTimeClick();
                break;

            case R.id.tv_start_time:
                handleStartTimeClick();
                break;
            default:
                break;
        }
    }

    private void handleMessageClick() {
        // Options are computed on each click, so they follow the category chosen at that moment.
        // The final list is captured by the listener and indexed by the clicked position.
        final List<String> messageDatas = getMessageDatas();
        if (messageDatas == null || messageDatas.isEmpty()) {
            return;
        }
        RecyclerPopWinUtils.OnItemClickListener listener = new RecyclerPopWinUtils.OnItemClickListener() {
            @Override
            public void onPopWinItemClick(SimplePopupWindow pop, BaseQuickAdapter adapter, View view, int position) {
                mTvMessage.setText(messageDatas.get(position));
                mIvMessage.setImageResource(R.drawable.arrow_up);
                // Dismissing fires the dismiss listener below, which turns the arrow back down.
                pop.dismiss();
            }
        };
        PopupWindow.OnDismissListener dismiss = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvMessage.setImageResource(R.drawable.arrow_down);
            }
        };
        openRecyclerPopWin(messageDatas, mLine3, listener, dismiss);
    }

    private List<String> getMessageDatas() {
        // A null code, from "all" or from text matching no label, offers all six messages.
        // Category 1 offers offline, online-again, fault and all. Category 2 offers the two limit
        // messages and all.
        Integer type = mPTypeMap.get(mTvType.getText().toString());
        List<String> list = new ArrayList<>();
        if (type == null) {
            list.add(getString(R.string.device_offline));
            list.add(getString(R.string.device_online_again));
            list.add(getString(R.string.device_fault_all_name));
            list.add(getString(R.string.limit));
            list.add(getString(R.string.limit_and_stop));
            list.add(getString(R.string.all));
            return list;
        }
        switch (type) {
            case 0:
                list.add(getString(R.string.device_offline));
                list.add(getString(R.string.device_online_again));
                list.add(getString(R.string.device_fault_all_name));
                list.add(getString(R.string.limit));
                list.add(getString(R.string.limit_and_stop));
                list.add(getString(R.string.all));
                break;

            case 1:
                list.add(getString(R.string.device_offline));
                list.add(getString(R.string.device_online_again));
                list.add(getString(R.string.device_fault_all_name));
                list.add(getString(R.string.all));
                break;

            case 2:
                list.add(getString(R.string.limit));
                list.add(getString(R.string.limit_and_stop));
                list.add(getString(R.string.all));
                break;
            default:
                break;
        }

        return list;
    }

    private List<String> getMessageTypeDatas() {
        // A null code offers all three categories. Codes 1 to 4 offer all plus device status, and
        // code 5 offers all plus phone limit.
        Integer type = mTypeMap.get(mTvMessage.getText().toString());
        List<String> list = new ArrayList<>();
        if (type == null) {
            list.add(getString(R.string.all));
            list.add(getString(R.string.device_status));
            list.add(getString(R.string.detail_phone_limit));
            return list;
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                list.add(getString(R.string.all));
                list.add(getString(R.string.device_status));
                break;
            case 5:
                list.add(getString(R.string.all));
                list.add(getString(R.string.detail_phone_limit));
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Returns the whole days from start to end by truncating the millisecond difference. For
     * example, an end two days after the start gives 172800000 / 86400000 = 2, and equal dates
     * give 0. Empty or unparseable input returns -1, so callers cannot tell it apart from an end
     * date one day before the start.
     */
    private int compareDate(String startTime, String endDate) {
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endDate)) {
            return -1;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(startTime));
            long startTimeStamp = calendar.getTimeInMillis();
            calendar.setTime(sdf.parse(endDate));
            long endTimeStamp = calendar.getTimeInMillis();
            // The product fits in int, since 86400000 is below the int maximum.
            long oneDayMillis = 1000 * 60 * 60 * 24;
            long diff = (endTimeStamp - startTimeStamp) / oneDayMillis;
            return Integer.parseInt(String.valueOf(diff));
        } catch (Exception e) {
            return -1;
        }
    }

    private void doCommit() {
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        int diff = compareDate(startTime, endTime);
        // Negative covers both an end before the start and the -1 returned for empty or invalid
        // dates.
        if (diff < 0) {
            showToast(getString(R.string.start_time_must_less_than_end_time));
            return;
        }
        // A span of exactly 182 days passes, while 183 days is rejected.
        if(diff > 182){
            showToast(getString(R.string.between_start_time_and_end_time_desc));
            return;
        }
        // Null codes mean "all" and are passed on unchanged as null.
        Integer pType = mPTypeMap.get(mTvType.getText().toString());
        Integer type = mTypeMap.get(mTvMessage.getText().toString());
        String deviceId = mEtDevice.getText().toString();
        if (StringUtils.isEmpty(deviceId)) {
            // An empty device field is sent as null rather than as an empty string.
            deviceId = null;
        }

        if (mvpPresenter != null) {
            // The loading state shown here is cleared by showContent in both the success and the
            // failure callback.
            showLoading();
            mvpPresenter.sendMsgListRequest(startTime, endTime, pType, type, deviceId);
        }
    }


    private void handleTypeClick() {
        final List<String> messageTypeDatas = getMessageTypeDatas();
        if (messageTypeDatas == null || messageTypeDatas.isEmpty()) {
            return;
        }
        RecyclerPopWinUtils.OnItemClickListener listener = new RecyclerPopWinUtils.OnItemClickListener() {
            @Override
            public void onPopWinItemClick(SimplePopupWindow pop, BaseQuickAdapter adapter, View view, int position) {
                mTvType.setText(messageTypeDatas.get(position));
                mIvType.setImageResource(R.drawable.arrow_up);
                pop.dismiss();
            }
        };
        PopupWindow.OnDismissListener dismiss = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvType.setImageResource(R.drawable.arrow_down);
            }
        };
        // Anchored under mLine2, whereas the message popup is anchored under mLine3.
        openRecyclerPopWin(messageTypeDatas, mLine2, listener, dismiss);
    }


    @Override
    public void onGetMsgListSuccess(MsgListResponseBean bean) {
        // Loading is cleared before the null check, so an empty reply leaves the form open and
        // posts nothing.
        showContent();
        if (bean == null || bean.msg_list_response == null || bean.msg_list_response.datas == null) {
            return;
        }
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        String type = mTvType.getText().toString();
        String msg = mTvMessage.getText().toString();
        String deviceId = mEtDevice.getText().toString();
        // Snapshots the current field texts along with the returned data, wrapped with the code
        // 11.
        MessageWrap<MessageSearchResult> wrap = new MessageWrap<>(11, new MessageSearchResult(startTime, endTime, type, msg, deviceId, bean.msg_list_response.datas));
        EventBusUtils.post(wrap);
        // Runs only after posting, so the search screen closes once the result has been sent.
        popBackStack();
    }

    @Override
    public void onFail(String tag, String value) {
        // The tag is ignored, and the value is shown directly as the toast text.
        showContent();
        showToast(value);
    }

    @Override
    public void onGetMsgReadSuccess(MsgReadResponseBean bean) {

    }
}
