/*
 * Shows the detail page for one phone agent. On every resume or pull-to-refresh it asks the
 * presenter for the phone's info and its earnings, and the presenter answers through the
 * DeviceView callbacks, which fill the labels and end the refresh animation. The Bundle values
 * (device id, agent id, box name, type, box state) are read once in initView and reused by every
 * request and page switch. When deviceType is 1, the right title button opens a popup menu. Its
 * entries switch wifi, open the phone limit or settings pages, or send a restart command after a
 * confirm dialog, and each click builds the one-agent list that the wifi page and the restart
 * command receive.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.device.adapter.PopListDeviceAdapter;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.PopBean;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.DevicePresenter;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * Fills the generic device-detail layout with phone data, so several bound views below are
 * relabelled or hidden in setValue rather than used for what their ids suggest.
 */
public class DeviceMobDetailFragment extends BaseFrameFragment<DevicePresenter> implements DeviceView {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_namevalue)
    TextView tvDeviceNamevalue;
    @BindView(R.id.tv_device_location)
    TextView tvDeviceLocation;
    @BindView(R.id.tv_device_locationvalue)
    TextView tvDeviceLocationvalue;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_device_idvalue)
    TextView tvDeviceIdvalue;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.tv_device_statusvalue)
    TextView tvDeviceStatusvalue;
    @BindView(R.id.tv_device_netinfo)
    TextView tvDeviceNetinfo;
    @BindView(R.id.tv_device_netinfovalue)
    TextView tvDeviceNetinfovalue;
    @BindView(R.id.tv_device_netquality)
    TextView tvDeviceNetquality;
    @BindView(R.id.tv_device_netqualityvalue)
    TextView tvDeviceNetqualityvalue;
    @BindView(R.id.tv_device_slot)
    TextView tvDeviceSlot;
    @BindView(R.id.tv_device_slotvalue)
    TextView tvDeviceSlotvalue;
    @BindView(R.id.tv_device_tasknum)
    TextView tvDeviceTasknum;
    @BindView(R.id.tv_device_tasktime)
    TextView tvDeviceTasktime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.cl_earns)
    ConstraintLayout clEarns;
    @BindView(R.id.tv_device_todayearns)
    TextView tvDeviceTodayearns;
    @BindView(R.id.tv_device_todayearns_value)
    TextView tvDeviceTodayearnsValue;
    @BindView(R.id.ll_toadyearns)
    LinearLayout llToadyearns;
    @BindView(R.id.tv_device_historyearns)
    TextView tvDeviceHistoryearns;
    @BindView(R.id.tv_device_historyearns_value)
    TextView tvDeviceHistoryearnsValue;
    @BindView(R.id.cl_toadyearns)
    LinearLayout clToadyearns;
    @BindView(R.id.tv_device_history_tasknum)
    TextView tvDeviceHistoryTasknum;
    @BindView(R.id.tv_device_history_tasktime)
    TextView tvDeviceHistoryTasktime;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Only the value 1 enables the title button text, the right-click menu and its four entries;
     * any other value leaves the menu empty and unopened.
     */
    private int deviceType;
    private String deviceId;
    private String mPinId;
    private String mBoxdeviceName;
    private String agentId;
    /**
     * These six counters are overwritten together by each profit response and rendered by
     * setViewHistory; they keep their last values if a later response has no body.
     */
    private long mToday_task_time;
    private long mToday_task_num;
    private long mToday_in_come;
    private long history_task_time;
    private long history_task_num;
    private long history_in_come;
    /**
     * Box state taken from the arguments; only the value 1 permits the wifi switch and restart
     * actions.
     */
    private int mDeviceState;
    /**
     * Starts at 0 until the first mobile info response arrives, so the wifi switch is refused
     * until then because it requires the value 1.
     */
    private int mMobileStatus;
    /**
     * Recreated on every menu click, so it holds exactly the one pair (deviceId, agentId) added by
     * getListDatas.
     */
    private List<CmdBeanRequest.CmdRequestBean.AgentsBean> mAgentsList;
    private DevicePresenter devicePresenter;

    /**
     * Callers are expected to put deviceId, agentId, deviceName, deviceType and deviceState in the
     * bundle; missing keys fall back to empty strings or 0 in initView.
     */
    public static DeviceMobDetailFragment newInstance(Bundle bundle) {
        DeviceMobDetailFragment fragment = new DeviceMobDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_mob_detail_home;
    }

    @Override
    public void initView() {
        super.initView();
        // The presenter is created here and then reused by getNetData, the restart command and
        // createPresenter.
        devicePresenter = new DevicePresenter(this, mContext);
        deviceId = getArguments().getString("deviceId", "");
        agentId = getArguments().getString("agentId", "");
        mBoxdeviceName = getArguments().getString("deviceName", "");
        deviceType = getArguments().getInt("deviceType", 0);
        mDeviceState = getArguments().getInt("deviceState", 0);
        // The fourth argument is "1" only when deviceType is 1, so the right title action appears
        // only for that type; rightClik checks the same condition again.
        setTitle("", true, 0, (deviceType == 1) ? "1" : null);
        setRefreshListener();
    }

    /**
     * Pull-to-refresh reloads both requests, while load-more has no paging behind it and only
     * closes its footer.
     */
    private void setRefreshListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNetData();
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshFinish();
            }
        });
    }

    private void refreshFinish() {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getNetData();
    }

    /**
     * Sends two independent requests. Each success callback switches the state view back to
     * content and ends the refresh, so whichever answer arrives first stops the spinner.
     */
    private void getNetData() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        devicePresenter.getMobileInfo(deviceType, agentId);
        devicePresenter.getProfit(agentId, "2");
    }

    /**
     * Reuses the generic rows: name, location and id rows are hidden, and the status, netinfo,
     * netquality and slot rows are relabelled to show slot name, online state, network name and
     * ping. For deviceType 1 the title joins the box name, a fixed literal and the agent name;
     * otherwise the agent name alone is used, with a fixed fallback title when it is empty.
     */
    public void setValue(MobileInfoBeanResponse.MobileInfoResponseBean mobileInfoResponse) {
        if (deviceType == 1) {
            setTitle(StringUtils.isNotEmpty(mobileInfoResponse.getAgent_name()) ? mBoxdeviceName + "-\u624b\u673a" + mobileInfoResponse.getAgent_name() : "\u624b\u673a\u8be6\u60c5", true, 0, (deviceType == 1) ? "1" : null);
        } else {
            setTitle(StringUtils.isNotEmpty(mobileInfoResponse.getAgent_name()) ? mobileInfoResponse.getAgent_name() : "\u624b\u673a\u8be6\u60c5", true, 0, (deviceType == 1) ? "1" : null);
        }
        tvDeviceId.setText(R.string.mobile_id);
        tvDeviceIdvalue.setText(StringUtils.isNotEmpty(mobileInfoResponse.getAgent_id()) ? mobileInfoResponse.getAgent_id() : "--");
        tvDeviceName.setVisibility(View.GONE);
        tvDeviceNamevalue.setVisibility(View.GONE);
        tvDeviceLocation.setVisibility(View.GONE);
        tvDeviceLocationvalue.setVisibility(View.GONE);
        tvDeviceId.setVisibility(View.GONE);
        tvDeviceIdvalue.setVisibility(View.GONE);

        tvDeviceStatus.setText(R.string.mobile_slot);
        tvDeviceStatusvalue.setText(StringUtils.isNotEmpty(mobileInfoResponse.getAgent_name()) ? mobileInfoResponse.getAgent_name() : "-- ");

        tvDeviceNetinfo.setText(R.string.device_detail_status);

        // Mapping: 1 shows online, 3 shows fault, and 2 or any other value shows the liveline
        // text; for example a status of 0 displays the same as 2.
        mMobileStatus = mobileInfoResponse.getStatus();
        if (mMobileStatus == 1) {
            tvDeviceNetinfovalue.setText(R.string.device_online);
        } else if (mMobileStatus == 2) {
            tvDeviceNetinfovalue.setText(R.string.device_liveline);
        } else if (mMobileStatus == 3) {
            tvDeviceNetinfovalue.setText(R.string.device_fault);
        } else {
            tvDeviceNetinfovalue.setText(R.string.device_liveline);
        }

        tvDeviceNetquality.setText(R.string.device_detail_netinfo);
        tvDeviceNetqualityvalue.setText(StringUtils.isNotEmpty(mobileInfoResponse.getNetservice_name()) ? mobileInfoResponse.getNetservice_name() : "--");

        tvDeviceSlot.setVisibility(View.VISIBLE);
        tvDeviceSlotvalue.setVisibility(View.VISIBLE);
        tvDeviceSlot.setText(R.string.device_detail_netquality);
        // A ping of "35" is shown as "35ms"; an empty value shows "--" with no unit.
        tvDeviceSlotvalue.setText(StringUtils.isNotEmpty(mobileInfoResponse.getPing()) ? mobileInfoResponse.getPing() + "ms" : "--");
        // The agent name is kept here and later passed under the "pingId" key to the settings and
        // limit pages.
        mPinId = mobileInfoResponse.getAgent_name();

    }

    /**
     * Income is shown as the raw long with no formatting; for example 1250 displays as "1250".
     * Counts are wrapped in a fixed prefix and suffix, and durations are formatted by
     * TimeUtil.generateTime.
     */
    private void setViewHistory() {
        String business_earns = history_in_come + "";
        String business_tasknum = "\u4efb\u52a1\u6b21\u6570 " + history_task_num + "\u6b21";
        String business_tasktime = "\u4efb\u52a1\u65f6\u957f " + TimeUtil.generateTime(history_task_time);
        tvDeviceHistoryearnsValue.setText(business_earns);
        tvDeviceHistoryTasknum.setText(business_tasknum);
        tvDeviceHistoryTasktime.setText(business_tasktime);

        String business_earns_today = mToday_in_come + "";
        String business_tasknum_today = "\u4efb\u52a1\u6b21\u6570 " + mToday_task_num + "\u6b21";
        String business_tasktime_today = "\u4efb\u52a1\u65f6\u957f " + TimeUtil.generateTime(mToday_task_time);
        tvDeviceTodayearnsValue.setText(business_earns_today);
        tvDeviceTasknum.setText(business_tasknum_today);
        tvDeviceTasktime.setText(business_tasktime_today);

    }

    @Override
    public void rightClik() {
        super.rightClik();
        // Types other than 1 get no popup, which also means initPopList is never asked for its
        // empty list.
        if (deviceType == 1) {
            popDetailOption();
        }
    }

    /**
     * The popup is anchored to imageRight with top-right gravity and a 60dp vertical offset,
     * converted to pixels for the current screen. Menu entries come from initPopList and are
     * matched back by their displayed text in the click handler.
     */
    public void popDetailOption() {
        View contentView = mInflater.inflate(R.layout.pop_check_single_device_detail, mRootView, false);
        EasyPopup easyPopup = new EasyPopup(getActivity())
                .setContentView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .apply();
        easyPopup.showAtLocation(imageRight, Gravity.TOP | Gravity.RIGHT, 0, MobileSystemUtil.dp2Px(mContext, 60.0F));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        List<PopBean> listData = initPopList();
        PopListDeviceAdapter popListAdapter = new PopListDeviceAdapter(listData, 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(popListAdapter);
        popListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh list per click keeps entries from earlier clicks from piling up in the
                // command payload.
                mAgentsList = new ArrayList<>();
                String title = popListAdapter.getItem(position).getContent();
                // An empty title returns before the dismiss at the end, so the popup stays open in
                // that case.
                if (StringUtils.isEmpty(title)) {
                    return;
                }
                // Filled before the branches so that both the wifi page and the restart command
                // see the single agent entry.
                getListDatas(mAgentsList);
                // Items are matched by their localized strings, so the resource ids used here must
                // stay the same as those in initPopList or a click falls through every branch.
                if (title.equals(mContext.getResources().getString(R.string.check_wifi))) {
                    // Switching wifi needs both the box and the phone online
                    if (mDeviceState != 1 || mMobileStatus != 1) {
                        showToast(getString(R.string.select_offline_device_exchange_wifi));
                        easyPopup.dismiss();
                        return;
                    }
                    changeWifiOpt();

                } else if (title.equals(mContext.getResources().getString(R.string.detail_phone_limit))) {
                    comeInPhoneLimit();
                } else if (title.equals(mContext.getResources().getString(R.string.check_restart))) {
                    // Restart checks only the box state, unlike the wifi switch, which also needs
                    // the phone online.
                    if (mDeviceState != 1) {
                        showToast(getString(R.string.select_offline_device_reboot));
                        easyPopup.dismiss();
                        return;
                    }
                    popIsRestart();
                } else if (title.equals(mContext.getResources().getString(R.string.detail_phone_manage))) {
                    comeInPhoneSettings();
                }
                // Reached by the branches without an early return; the refusal paths dismiss the
                // popup themselves before returning.
                easyPopup.dismiss();
            }
        });
    }

    /**
     * Differs from comeInPhoneLimit only in the target page; both pass the same four values.
     */
    private void comeInPhoneSettings() {
        Bundle bundle = new Bundle();
        bundle.putString("agentId", agentId);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("deviceType", deviceType);
        bundle.putString("pingId", mPinId);
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Mobile_Phone_Setting, bundle);
    }

    private void comeInPhoneLimit() {
        Bundle bundle = new Bundle();
        bundle.putString("agentId", agentId);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("deviceType", deviceType);
        bundle.putString("pingId", mPinId);
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Mobile_Phone_limit, bundle);
    }

    /**
     * Cancel does nothing beyond closing the dialog. Confirm changes the state view and sends a
     * "restart" command for mAgentsList. The result arrives in getDataDeviceCmdSuccess or
     * getDataRestartFail, and both set the content state again.
     */
    public void popIsRestart() {
        AlertIosHintDialog dialog = new AlertIosHintDialog(mContext);
        String restartRemainTime = getResources().getString(R.string.is_restart);
        dialog.builder()
                .setCancelable(true)
                .setTitle(restartRemainTime)
                .setNegativeButton(getResources().getString(R.string.cancle_btn), R.color.shape_blue, R.drawable.shape_rangle_white_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ensure_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        devicePresenter.deviceCmdOpt(deviceType, "restart", "restart", mAgentsList);
                    }
                }).show();
    }


    /**
     * Appends to the caller's list rather than replacing it; the caller owns the list and clears
     * it by creating a new one.
     */
    public void getListDatas(List<CmdBeanRequest.CmdRequestBean.AgentsBean> list) {
        list.add(new CmdBeanRequest.CmdRequestBean.AgentsBean(deviceId, agentId));
    }

    public void changeWifiOpt() {
        Bundle bundle = new Bundle();
        bundle.putInt("isMobType", 1);
        bundle.putInt("deviceType", deviceType);
        // The cast relies on mAgentsList being the ArrayList created in the click handler, which
        // is Serializable.
        bundle.putSerializable("selectChangeWifiList", (Serializable) mAgentsList);
        PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_AddDevice_ContectWifi, bundle);
    }

    /**
     * Returns four entries only for deviceType 1, in the order wifi, limit, restart, manage; any
     * other type gets an empty list.
     */
    private List<PopBean> initPopList() {
        List<PopBean> list = new ArrayList<>();
        if (deviceType == 1) {
            PopBean bean = new PopBean(mContext.getResources().getString(R.string.check_wifi), R.drawable.detail_changewifi);
            PopBean bean2 = new PopBean(mContext.getResources().getString(R.string.detail_phone_limit), R.drawable.detail_limit_phone);
            PopBean bean3 = new PopBean(mContext.getResources().getString(R.string.check_restart), R.drawable.detail_close);
            PopBean bean4 = new PopBean(mContext.getResources().getString(R.string.detail_phone_manage), R.drawable.detail_setting);
            list.add(bean);
            list.add(bean2);
            list.add(bean3);
            list.add(bean4);
        }

        return list;
    }


    @Override
    protected DevicePresenter createPresenter() {
        // Returns the instance created in initView instead of building a new one.
        return devicePresenter;
    }

    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse statDeviceCntBeanResponse) {

    }

    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponse) {

    }

    @Override
    public void getBindFail(String code, String msg) {

    }

    @Override
    public void getDataBindWifiSuccess(BindBeanResponse bindBeanResponse) {

    }

    @Override
    public void getDataUnBindWifiSuccess(UnbindBeanResponse bindBeanResponse) {

    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse groupListBeanResponse, int isFirstLoading) {

    }

    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse modifyGroupBeanResponse) {

    }

    /**
     * The success toast always speaks of restart because restart is the only command this page
     * sends.
     */
    @Override
    public void getDataDeviceCmdSuccess(CmdBeanResponse cmdBeanResponse) {
        // Skips UI work when the response comes back after the fragment has been detached, since
        // the views and getString would no longer be usable.
        if (!isAdded()) {
            return;
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getString(R.string.device_restart_success));
    }

    @Override
    public void getDataRestartFail(String code, String msg) {
        if (!isAdded()) {
            return;
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(getString(R.string.device_restart_fail));
    }

    @Override
    public void getDeviceInfoSuccess(DeviceInfoBeanResponse deviceInfoBeanResponse) {

    }

    @Override
    public void getMobileInfoSuccess(MobileInfoBeanResponse mobileInfoBeanResponse) {
        if (!isAdded()) {
            return;
        }
        // The loading view is cleared before the null check, so an empty response still removes
        // the spinner, but leaves the pull-to-refresh running until the profit callback or a
        // failure ends it.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (mobileInfoBeanResponse.getMobile_info_response() == null) {
            return;
        }
        setValue(mobileInfoBeanResponse.getMobile_info_response());
        setRefreshFinish();
    }

    @Override
    public void getProfitSuccess(GetProfitBeanResponse getProfitBeanResponse) {
        if (!isAdded()) {
            return;
        }
        // Like the mobile-info callback, an empty profit body clears the loading view but keeps
        // the previous counters on screen.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (getProfitBeanResponse.getGet_profit_response() == null) {
            return;
        }
        // History and today values come from the same response object and are copied before
        // rendering, so setViewHistory always shows a matching pair.
        history_in_come = getProfitBeanResponse.getGet_profit_response().getHistory_in_come();
        history_task_num = getProfitBeanResponse.getGet_profit_response().getHistory_task_num();
        history_task_time = getProfitBeanResponse.getGet_profit_response().getHistory_task_time();
        mToday_in_come = getProfitBeanResponse.getGet_profit_response().getIn_come();
        mToday_task_num = getProfitBeanResponse.getGet_profit_response().getTask_num();
        mToday_task_time = getProfitBeanResponse.getGet_profit_response().getTask_time();
        setViewHistory();
        setRefreshFinish();
    }

    public void setRefreshFinish() {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
    }

    /**
     * Passing false tells SmartRefreshLayout the refresh failed instead of succeeded.
     */
    public void setRefreshFailFinish() {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore(false);
            mSmartRefresh.finishRefresh(false);
        }
    }

    @Override
    public void getDataFail(String code, String msg) {
        // Any failed request ends up here; the server message is shown as is and the refresh is
        // ended as failed.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
        setRefreshFailFinish();
    }

    @Override
    public void onDestroy() {
        // The list may still be null if the menu was never clicked, hence the check.
        if (mAgentsList != null) {
            mAgentsList.clear();
        }
        super.onDestroy();
    }
}
