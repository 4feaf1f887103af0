/*
 * Shows one device's detail screen: a header with its identity, status, network and earnings
 * figures above a list of attached mobile devices, plus two popup menus that start Wi-Fi change,
 * rename, restart, delete and per-mobile settings. Each load (onResume, pull-to-refresh,
 * load-more, and after a successful restart or delete) goes through getNetData, which asks the
 * presenter for device info and for profit. The presenter answers through the DeviceView
 * callbacks, which fill the header, replace the list data and end the refresh animation. The menus
 * share state through fields: isMobType records which menu was used last, and mAgentsList or
 * mAgentsDetailList holds the one agent entry built for that action, which changeWifiOpt,
 * renameOpt and popIsRestart then read.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.device.adapter.DeviceDetailInfoAdapter;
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
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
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

public class DeviceDetailFragment extends BaseFrameFragment<DevicePresenter> implements DeviceView {

    /**
     * Bound by ButterKnife through the view id, so it must be bound before initView uses it to set
     * the layout manager and adapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private DeviceDetailInfoAdapter deviceDetailInfoAdapter;
    /**
     * Created in initView with this fragment as its view; every request below goes through this
     * field.
     */
    private DevicePresenter devicePresenter;
    /**
     * Header text views, looked up in setHeaderView from the inflated header layout; they stay
     * null until initView has run, and setValue and setViewHistory write into them.
     */
    TextView tvDeviceIdvalue;
    TextView tvDeviceNamevalue;
    TextView tvDeviceLocationvalue;
    TextView tvDeviceStatusvalue;
    TextView tvDeviceNetinfovalue;
    TextView tvDeviceNetqualityvalue;
    TextView tvDeviceTodayearnsValue;
    TextView tvDeviceTodayTasknum;
    TextView tvDeviceTodayTasktime;
    TextView tvDeviceHistoryearnsValue;
    TextView tvDeviceHistoryTasknum;
    TextView tvDeviceHistoryTasktime;
    /**
     * Read from the arguments; sent with every device-info request, delete request and AgentsBean
     * built in getListDatas.
     */
    private String deviceId;
    private String agentId;//盒子ID
    private String agentName;//盒子名称
    //获取列表选中数据agent_ids
    private List<CmdBeanRequest.CmdRequestBean.AgentsBean> mAgentsDetailList;
    /**
     * Rebuilt as a new list with one entry (deviceId, the clicked mobile's agent id) on each click
     * in the bottom mobile menu; read by changeWifiOpt and popIsRestart(1).
     */
    private List<CmdBeanRequest.CmdRequestBean.AgentsBean> mAgentsList;
    /**
     * Created once in initView; each confirmed delete appends a DevicesBean for deviceId before
     * the unbind request is sent.
     */
    private List<UnbindBeanRequest.UnbindRequestBean.DevicesBean> mUnBinddevicesBeanList;
    //历史
    private long history_task_time;
    /**
     * Profit totals copied from the last getProfitSuccess response and rendered by setViewHistory.
     */
    private long history_task_num;
    private long history_in_come;
    //今日
    private long mToday_task_time;
    private long mToday_task_num;
    private long mToday_in_come;
    /**
     * Agent name from the latest device info; passed on as deviceName when opening a mobile's
     * detail screen.
     */
    private String mBoxDeviceName;
    /**
     * Taken from the arguments with default 0; the value 1 adds Wi-Fi and restart entries to the
     * detail menu and fills the mobile menu, any other value leaves the mobile menu empty.
     */
    private int deviceType;
    //是否是移动设备进入
    private int isMobType;
    //获取设备状态
    private int mDeviceStatus;

    /**
     * The bundle is expected to carry the deviceId, agentId and deviceType keys that initView
     * reads.
     */
    public static DeviceDetailFragment newInstance(Bundle bundle) {
        DeviceDetailFragment fragment = new DeviceDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        //设备详情
        setTitle("", true, 0, "1");
        //初始化Presenter
        devicePresenter = new DevicePresenter(this, mContext);
        //用来存放设备ID的集合(方便操作解绑接口)
        mUnBinddevicesBeanList = new ArrayList<>();
        //接收设备ID参数
        Bundle arguments = getArguments();
        // Missing keys fall back to an empty string or 0, so a bundle without agentId still builds
        // requests, just with an empty agent id.
        deviceId = arguments.getString("deviceId", "");
        agentId = arguments.getString("agentId", "");
        deviceType = arguments.getInt("deviceType", 0);
        //设置适配器
        deviceDetailInfoAdapter = new DeviceDetailInfoAdapter(null, deviceType);
        //设置列表布局
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(deviceDetailInfoAdapter);
        // These three calls need the adapter created above, because the header and click listener
        // are attached to it.
        setHeaderView();
        setItemClick();
        setRefreshListener();

        // Stays in the loading state until a presenter callback switches to content; the first
        // fetch happens in onResume, not here.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * Refresh and load-more both reload the same device info and profit; there is no paging, and
     * setNewData replaces the whole list each time.
     */
    private void setRefreshListener() {
        //刷新
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNetData();
            }
        });
        //加载更多
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getNetData();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means values changed on the rename, Wi-Fi or settings screens
        // show up when the user comes back.
        getNetData();
    }

    /**
     * Two independent requests; each success callback calls refreshFinish, so whichever answers
     * first stops the refresh animation.
     */
    private void getNetData() {
        //设备详情信息
        devicePresenter.getDeviceInfo(deviceType, deviceId, agentId);

        //获取收益信息
        devicePresenter.getProfit(agentId, "1");
    }

    /**
     * 设置点击事件
     */
    public void setItemClick() {
        deviceDetailInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are the MobilesBean list given to setNewData, so the cast
                // matches what was loaded.
                DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean mobilesBean = (DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean) deviceDetailInfoAdapter.getItem(position);
                if (mobilesBean == null) {
                    return;
                }
                //移动设备agent_id为空防止异常数据
                if (StringUtils.isEmpty(mobilesBean.getAgent_id())) {
                    return;
                }
                int viewId = view.getId();
                // The more icon opens the bottom action sheet; tapping the info area opens the
                // mobile's own detail screen.
                switch (viewId) {
                    case R.id.iv_more:
                        popCheckBottom(mobilesBean);
                        break;
                    case R.id.cl_detail_info:
                        comeInMobDetail(mobilesBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 进入移动设备详情
     */
    private void comeInMobDetail(DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean mobilesBean) {
        //获取agent_ID
        String agent_id = mobilesBean.getAgent_id();
        // Also guards other callers: an empty agent id shows the mob_nodetail toast instead of
        // opening a screen.
        if (StringUtils.isEmpty(agent_id)) {
            showToast(getString(R.string.mob_nodetail));
            return;
        }
        // The box's status and name travel with the mobile's agent id so the next screen knows its
        // parent box.
        Bundle bundle = new Bundle();
        bundle.putString("agentId", agent_id);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("deviceType", deviceType);
        bundle.putInt("deviceState", mDeviceStatus);
        bundle.putString("deviceName", mBoxDeviceName);
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Mobile_detail, bundle);
    }


    /**
     * @param mobilesBean 移动设备
     *                    底部弹出检测选项框
     */

    public void popCheckBottom(DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean mobilesBean) {
        //加载布局
        View contentView = mInflater.inflate(R.layout.pop_check_single_device, mRootView, false);
        //初始化
        EasyPopup devicePop = (EasyPopup) new EasyPopup(getActivity())
                .setContentView(contentView, -1, -2)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        //显示
        devicePop.showAtLocation(tvDeviceHistoryearnsValue, Gravity.BOTTOM, 0, 0);
        // The popup is already shown, but its list is filled afterwards in the content view
        // inflated above; the -1 and -2 passed to setContentView are MATCH_PARENT width and
        // WRAP_CONTENT height.
        RecyclerView recy = contentView.findViewById(R.id.recyclerView);
        //展示信息数据
        List<PopBean> popList = initMobPopList();
        PopListDeviceAdapter popListAdapter = new PopListDeviceAdapter(popList, 1);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        recy.setAdapter(popListAdapter);
        //设置点击
        popListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Mode and list are reset before the empty-content check, so even an ignored click
                // switches later actions to the mobile entry.
                isMobType = 1;
                mAgentsList = new ArrayList<>();
                // Entries are matched by display text against the same string resources used in
                // initMobPopList, so those texts must stay in step.
                String itemContent = popListAdapter.getItem(position).getContent();
                if (StringUtils.isEmpty(itemContent)) {
                    return;
                }
                //获取需要操作的数据
                getListDatas(mAgentsList, mobilesBean, isMobType);
                //设备更换Wi-Fi
                if (itemContent.equals(mContext.getResources().getString(R.string.check_wifi))) {
                    //如果是离线设备，进行提示
                    if (mDeviceStatus != 1 || mobilesBean.getStatus() != 1) {
                        // Changing a mobile's Wi-Fi needs both the box status and this mobile's
                        // own status to be 1; otherwise a toast explains and the sheet closes.
                        showToast(getString(R.string.select_offline_device_exchange_wifi));
                        devicePop.dismiss();
                        return;
                    }
                    // Since isMobType is 1 here, changeWifiOpt sends mAgentsList with this
                    // mobile's agent id.
                    changeWifiOpt();

                } else if (itemContent.equals(mContext.getResources().getString(R.string.detail_phone_limit))) {
                    comeInPhoneLimit(mobilesBean);
                } else if (itemContent.equals(mContext.getResources().getString(R.string.check_restart))) {//重启
                    //如果是离线设备，进行提示
                    if (mDeviceStatus != 1) {
                        showToast(getString(R.string.select_offline_device_reboot));
                        devicePop.dismiss();
                        return;
                    }
                    // Mode 1 asks to confirm and then restarts the mobile entry in mAgentsList.
                    popIsRestart(1);
                } else if (itemContent.equals(mContext.getResources().getString(R.string.detail_phone_manage))) {
                    comeInPhoneSettings(mobilesBean);
                }
                // Closes the sheet after each handled entry; the offline branches close it
                // themselves before returning, while the empty-content return leaves it open.
                devicePop.dismiss();
            }
        });

        //设置底部视图，点击关闭弹框
        View footerView = mInflater.inflate(R.layout.item_device_home_footer, (ViewGroup) recy.getParent(), false);
        // The footer's text view acts as the sheet's close button.
        TextView tv_location_manager = footerView.findViewById(R.id.tv_location_manager);
        tv_location_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicePop.dismiss();
            }
        });
        popListAdapter.addFooterView(footerView);

    }

    /**
     * 获取更多权限设置
     *
     * @param mobilesBean 移动设备对象
     */
    private void comeInPhoneSettings(DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean mobilesBean) {
        // The mobile's agent name is passed under the pingId key, alongside its agent id and the
        // box's deviceId.
        Bundle bundle = new Bundle();
        bundle.putString("agentId", mobilesBean.getAgent_id());
        bundle.putString("deviceId", deviceId);
        bundle.putInt("deviceType", deviceType);
        bundle.putString("pingId", mobilesBean.getAgent_name());
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Mobile_Phone_Setting, bundle);
    }

    /**
     * 移动设备进入流量限制设置
     */
    private void comeInPhoneLimit(DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean mobilesBean) {
        // Same bundle shape as comeInPhoneSettings, but it opens the traffic-limit screen.
        Bundle bundle = new Bundle();
        //盒子ID
        bundle.putString("agentId", mobilesBean.getAgent_id());
        bundle.putString("deviceId", deviceId);
        bundle.putInt("deviceType", deviceType);
        bundle.putString("pingId", mobilesBean.getAgent_name());
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Mobile_Phone_limit, bundle);
    }


    /**
     * @param typeopt 1--移动设备重启，2--盒子重启，其他--删除
     *                是否删除，是否重启
     */
    public void popIsRestart(int typeopt) {
        final AlertIosHintDialog dialog = new AlertIosHintDialog(mContext);
        // Modes 1 and 2 get the restart title and any other value the delete title; for example
        // the delete menu entry calls this with 3.
        String tips = (typeopt == 1 || typeopt == 2) ? getResources().getString(R.string.is_restart) : getResources().getString(R.string.is_delete);
        dialog.builder()
                .setCancelable(true)
                .setTitle(tips)
                .setNegativeButton(getResources().getString(R.string.cancle_btn), R.color.shape_blue, R.drawable.shape_rangle_white_dialog
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                .setPositiveButton(getResources().getString(R.string.ensure_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button's listener has an empty body; only this positive
                        // listener starts a request.
                        if (typeopt == 1) {
                            // The loading state is shown before the request; the success and
                            // failure callbacks set it back to 0.
                            mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                            // Restarts the mobile entry built in popCheckBottom; the result
                            // arrives in getDataDeviceCmdSuccess or getDataRestartFail.
                            devicePresenter.deviceCmdOpt(deviceType, "restart", "restart", mAgentsList);
                        } else if (typeopt == 2) {
                            // Restarts the box itself, using the entry (deviceId, agentId) built
                            // in popDetailOption.
                            mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                            //设备操作(重启操作)
                            devicePresenter.deviceCmdOpt(deviceType, "restart", "restart", mAgentsDetailList);
                        } else {
                            // The delete path appends to the list kept since initView and sends it
                            // with deviceType to the unbind request.
                            UnbindBeanRequest.UnbindRequestBean.DevicesBean bean = new UnbindBeanRequest.UnbindRequestBean.DevicesBean(deviceId);
                            mUnBinddevicesBeanList.add(bean);
                            mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                            // On success getDataUnBindWifiSuccess reloads, notifies others and
                            // closes the hosting activity.
                            devicePresenter.unBind(mUnBinddevicesBeanList, deviceType);
                        }
                    }
                })
                .show();
    }


    @Override
    public void rightClik() {
        // The title is redrawn with mode "3" while the menu is open; the popup's dismiss listener
        // sets it back with "1".
        super.rightClik();
        if (StringUtils.isNotEmpty(agentName)) {
            setTitle(agentName, true, 0, "3");
        } else {
            setTitle("", true, 0, "3");

        }
        // Builds a new popup on each tap of the title bar's right button.
        popDetailOption();

    }

    /**
     * 更多弹框
     */
    public void popDetailOption() {
        //加载布局
        View contentView = mInflater.inflate(R.layout.pop_check_single_device_detail, mRootView, false);
        //初始化
        EasyPopup devicePop = (EasyPopup) new EasyPopup(getActivity())
                .setContentView(contentView, -2, -2)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .apply();
        //显示
        devicePop.showAtLocation(imageRight, Gravity.TOP | Gravity.RIGHT, 0, MobileSystemUtil.dp2Px(mContext, 60.0F));
        // The popup is anchored top-right, 60dp down, converted to pixels for the current screen
        // density.
        RecyclerView recy = contentView.findViewById(R.id.recyclerView);
        //展示信息数据
        final List<PopBean> popList = initPopList();
        //设置适配器
        final PopListDeviceAdapter popListAdapter = new PopListDeviceAdapter(popList, 2);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        recy.setAdapter(popListAdapter);
        //弹框关闭时恢复标题
        devicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the normal title whenever the menu closes, whether by an item or by an
                // outside tap.
                if (StringUtils.isNotEmpty(agentName)) {
                    setTitle(agentName, true, 0, "1");
                } else {
                    setTitle("", true, 0, "1");
                }
            }
        });
        //设置点击
        popListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Switches actions to the box's own entry, which is rebuilt in a new
                // mAgentsDetailList.
                isMobType = 2;
                mAgentsDetailList = new ArrayList<>();
                String itemContent = popListAdapter.getItem(position).getContent();
                if (StringUtils.isEmpty(itemContent)) {
                    return;
                }
                //获取需要操作的数据
                getListDatas(mAgentsDetailList, null, isMobType);
                //设备更换Wi-Fi
                if (itemContent.equals(mContext.getResources().getString(R.string.check_wifi))) {
                    //如果是离线设备，进行提示
                    if (mDeviceStatus != 1) {
                        // Unlike the mobile menu, only the box status is checked before a Wi-Fi
                        // change.
                        showToast(getString(R.string.select_offline_device_exchange_wifi));
                        devicePop.dismiss();
                        return;
                    }
                    changeWifiOpt();
                } else if (itemContent.equals(mContext.getResources().getString(R.string.check_rename))) {//重命名
                    // Rename is offered only in this menu, so renameOpt always sees mode 2 when
                    // reached from here.
                    renameOpt();
                } else if (itemContent.equals(mContext.getResources().getString(R.string.check_restart))) {//重启
                    //如果是离线设备，进行提示
                    if (mDeviceStatus != 1) {
                        showToast(getString(R.string.select_offline_device_reboot));
                        devicePop.dismiss();
                        return;
                    }
                    // Mode 2 restarts the box through mAgentsDetailList after confirmation.
                    popIsRestart(2);
                } else if (itemContent.equals(mContext.getResources().getString(R.string.check_delete))) {
                    // Any mode other than 1 or 2 becomes a delete confirmation.
                    popIsRestart(3);
                }
                devicePop.dismiss();
            }
        });
    }

    //传值初始化数据
    private List<PopBean> initPopList() {
        // Builds the detail menu: deviceType 1 gives four entries (rename, Wi-Fi, restart,
        // delete), any other type gives two (rename, delete).
        List<PopBean> popList = new ArrayList<>();
        PopBean bean = new PopBean(mContext.getResources().getString(R.string.check_rename), R.drawable.detail_rename);
        popList.add(bean);
        if (deviceType == 1) {
            PopBean bean1 = new PopBean(mContext.getResources().getString(R.string.check_wifi), R.drawable.detail_changewifi);
            PopBean bean2 = new PopBean(mContext.getResources().getString(R.string.check_restart), R.drawable.detail_close);
            popList.add(bean1);
            popList.add(bean2);
        }
        PopBean bean3 = new PopBean(mContext.getResources().getString(R.string.check_delete), R.drawable.detail_delete);
        popList.add(bean3);
        return popList;
    }

    //传值初始化数据
    private List<PopBean> initMobPopList() {
        // Builds the mobile menu: deviceType 1 gives four entries, any other type gives an empty
        // list, so the sheet shows only the close footer.
        List<PopBean> popList = new ArrayList<>();
        if (deviceType == 1) {
            PopBean bean = new PopBean(mContext.getResources().getString(R.string.check_wifi), R.drawable.check_single_wifi);
            PopBean bean1 = new PopBean(mContext.getResources().getString(R.string.detail_phone_limit), R.drawable.check_single_traffic);
            PopBean bean2 = new PopBean(mContext.getResources().getString(R.string.check_restart), R.drawable.check_single_restart);
            PopBean bean3 = new PopBean(mContext.getResources().getString(R.string.detail_phone_manage), R.drawable.check_single_setting);
            popList.add(bean);
            popList.add(bean1);
            popList.add(bean2);
            popList.add(bean3);
        }
        return popList;
    }


    /**
     * 设置头部
     */
    public void setHeaderView() {
        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // as the list header, and its text views are kept in fields for later updates.
        View headerView = mInflater.inflate(R.layout.item_device_detail_home_header, (ViewGroup) recyclerView.getParent(), false);
        tvDeviceIdvalue = headerView.findViewById(R.id.tv_device_idvalue);
        tvDeviceNamevalue = headerView.findViewById(R.id.tv_device_namevalue);
        tvDeviceLocationvalue = headerView.findViewById(R.id.tv_device_locationvalue);
        tvDeviceStatusvalue = headerView.findViewById(R.id.tv_device_statusvalue);
        tvDeviceNetinfovalue = headerView.findViewById(R.id.tv_device_netinfovalue);
        tvDeviceNetqualityvalue = headerView.findViewById(R.id.tv_device_netqualityvalue);
        tvDeviceTodayearnsValue = headerView.findViewById(R.id.tv_device_todayearns_value);
        tvDeviceTodayTasknum = headerView.findViewById(R.id.tv_device_tasknum);
        tvDeviceTodayTasktime = headerView.findViewById(R.id.tv_device_tasktime);
        tvDeviceHistoryearnsValue = headerView.findViewById(R.id.tv_device_historyearns_value);
        tvDeviceHistoryTasknum = headerView.findViewById(R.id.tv_device_history_tasknum);
        tvDeviceHistoryTasktime = headerView.findViewById(R.id.tv_device_history_tasktime);
        deviceDetailInfoAdapter.setHeaderView(headerView);

    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_device_detail_home;
    }

    @Override
    protected DevicePresenter createPresenter() {
        // Returns whatever devicePresenter holds at the moment the base class asks for it.
        return devicePresenter;
    }


    @Override
    public void getDataUnBindWifiSuccess(UnbindBeanResponse bindBeanResponse) {
        // After a delete, switches to content, reloads, posts a sticky MessageWrap(18) through
        // EventBusUtils so other screens can react, then finishes the activity.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast("删除成功");
        getNetData();
        EventBusUtils.postSticky(new MessageWrap(18));
        getActivity().finish();
    }

    @Override
    public void getBindFail(String code, String msg) {

    }

    @Override
    public void getDataDeviceCmdSuccess(CmdBeanResponse cmdBeanResponse) {
        // The command result can arrive after the fragment is detached, where getString would
        // throw, so nothing is done then.
        if (!isAdded()) {
            return;
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getString(R.string.device_restart_success));
        // Reloads so the header shows the device's state after the restart.
        getNetData();
    }

    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponse) {

    }


    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse statDeviceCntBeanResponse) {

    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse response, int typeopt) {

    }

    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse response) {

    }

    @Override
    public void getDataBindWifiSuccess(BindBeanResponse response) {

    }

    @Override
    public void getMobileInfoSuccess(MobileInfoBeanResponse response) {

    }

    @Override
    public void getDeviceInfoSuccess(DeviceInfoBeanResponse uploadInfoBeanResponse) {
        // Content is shown even when the response below turns out empty.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        DeviceInfoBeanResponse.DeviceInfoResponseBean deviceInfoResponse = uploadInfoBeanResponse.getDevice_info_response();
        // A missing response or mobile list returns before the header, name, list or refresh state
        // are touched.
        if (deviceInfoResponse == null || deviceInfoResponse.getMobiles() == null) {
            return;
        }
        //头部数据
        setValue(deviceInfoResponse);
        //盒子名称
        mBoxDeviceName = uploadInfoBeanResponse.getDevice_info_response().getAgent_name();
        //设备列表信息
        deviceDetailInfoAdapter.setNewData(uploadInfoBeanResponse.getDevice_info_response().getMobiles());
        // Ends the refresh animation; the profit callback does the same for its own request.
        refreshFinish();
    }

    /**
     * Both finish calls are made because either the refresh or the load-more gesture may have
     * started the load; the null check covers callbacks that arrive after the views are gone.
     */
    private void refreshFinish() {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
    }

    /**
     * Passing false ends both gestures as failed.
     */
    private void refreshFailFinish() {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore(false);
            mSmartRefresh.finishRefresh(false);
        }
    }

    /**
     * Stores agentName, which the title, renameOpt and the menu's dismiss listener read later.
     */
    public void setValue(DeviceInfoBeanResponse.DeviceInfoResponseBean deviceInfoResponse) {
        agentName = deviceInfoResponse.getAgent_name();
        // Empty values are shown as "--".
        tvDeviceIdvalue.setText(StringUtils.isNotEmpty(deviceInfoResponse.getDevice_id()) ? deviceInfoResponse.getDevice_id() : "--");
        tvDeviceNamevalue.setText(StringUtils.isNotEmpty(agentName) ? agentName : "--");
        tvDeviceLocationvalue.setText(StringUtils.isNotEmpty(deviceInfoResponse.getGroup_name()) ? deviceInfoResponse.getGroup_name() : "--");
        //盒子详情
        if (StringUtils.isNotEmpty(agentName)) {
            setTitle(agentName, true, 0, "1");
        } else {
            setTitle("", true, 0, "1");

        }
        //设置状态
        mDeviceStatus = deviceInfoResponse.getStatus();
        // Status 1 is shown as device_online and 3 as device_fault; 2 and every other value, for
        // example 0, use device_liveline.
        if (mDeviceStatus == 1) {
            tvDeviceStatusvalue.setText(R.string.device_online);
        } else if (mDeviceStatus == 2) {
            tvDeviceStatusvalue.setText(R.string.device_liveline);
        } else if (mDeviceStatus == 3) {
            tvDeviceStatusvalue.setText(R.string.device_fault);
        } else {
            tvDeviceStatusvalue.setText(R.string.device_liveline);
        }
        tvDeviceNetinfovalue.setText(StringUtils.isNotEmpty(deviceInfoResponse.getSsid()) ? deviceInfoResponse.getSsid() : "--");
        // An empty ping or a literal "--" is shown as "--"; any other value gets "ms" appended, so
        // "35" becomes "35ms".
        tvDeviceNetqualityvalue.setText(StringUtils.isNotEmpty(deviceInfoResponse.getPing()) && !deviceInfoResponse.getPing().equals("--") ?
                deviceInfoResponse.getPing() + "ms" : "--");
    }

    /**
     * Renders the six profit texts from the fields copied in getProfitSuccess; for a history task
     * count of 12 the label reads "任务次数 12次".
     */
    private void setViewHistory() {
        //历史累计数据
        try {
            //获取历史数值
            String tv_device_historyearns_value = "" + history_in_come;
            String tv_device_history_tasknum = "任务次数" + " " + history_task_num + "次";
            String tv_device_history_tasktime = "任务时长" + " " + TimeUtil.generateTime(history_task_time);
            //设置历史数值
            tvDeviceHistoryearnsValue.setText(tv_device_historyearns_value);
            tvDeviceHistoryTasknum.setText(tv_device_history_tasknum);
            tvDeviceHistoryTasktime.setText(tv_device_history_tasktime);
            //设置今日数据
            String tv_device_todayearns_value = "" + mToday_in_come;
            String tv_device_tasknum = "任务次数" + " " + mToday_task_num + "次";
            String tv_device_tasktime = "任务时长" + " " + TimeUtil.generateTime(mToday_task_time);
            //设置今日数值
            tvDeviceTodayearnsValue.setText(tv_device_todayearns_value);
            tvDeviceTodayTasknum.setText(tv_device_tasknum);
            tvDeviceTodayTasktime.setText(tv_device_tasktime);
        } catch (Exception e) {
            // Any exception here is only printed, and texts not yet set keep their old values.
            e.printStackTrace();
        }
    }


    @Override
    public void getProfitSuccess(GetProfitBeanResponse getProfitBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // With no profit body the old figures stay and the refresh state is left as it was.
        if (getProfitBeanResponse.getGet_profit_response() == null) {
            return;
        }
        //历史累计数据
        history_in_come = getProfitBeanResponse.getGet_profit_response().getHistory_in_come();
        history_task_num = getProfitBeanResponse.getGet_profit_response().getHistory_task_num();
        history_task_time = getProfitBeanResponse.getGet_profit_response().getHistory_task_time();
        //今日累计数据
        mToday_in_come = getProfitBeanResponse.getGet_profit_response().getIn_come();
        mToday_task_num = getProfitBeanResponse.getGet_profit_response().getTask_num();
        mToday_task_time = getProfitBeanResponse.getGet_profit_response().getTask_time();
        setViewHistory();
        refreshFinish();
    }

    @Override
    public void getDataFail(String code, String msg) {
        // Shared failure path for data requests: shows content, toasts the server message and ends
        // refresh as failed.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
        refreshFailFinish();
    }

    @Override
    public void getDataRestartFail(String code, String msg) {
        // Same detached-fragment guard as the command success callback, since getString is called
        // below.
        if (!isAdded()) {
            return;
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(getString(R.string.device_restart_fail));
        refreshFailFinish();
    }

    /***
     * @Description: 获取列表选中数据
     * @param mAgentsList
     * @param mobilesBean
     * @param isMobType
     * @return: void
     */
    public void getListDatas(List<CmdBeanRequest.CmdRequestBean.AgentsBean> mAgentsList, DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean mobilesBean, int isMobType) {
        // Builds one AgentsBean and appends it to the given list; mode 1 pairs deviceId with the
        // mobile's agent id, any other mode with the box agentId, and mobilesBean is read only in
        // mode 1.
        CmdBeanRequest.CmdRequestBean.AgentsBean bean = isMobType == 1 ?
                new CmdBeanRequest.CmdRequestBean.AgentsBean(deviceId, mobilesBean.getAgent_id()) : new CmdBeanRequest.CmdRequestBean.AgentsBean(deviceId, agentId);
        mAgentsList.add(bean);
    }

    /**
     * 设备更换Wi-Fi
     */
    public void changeWifiOpt() {
        Bundle bundle = new Bundle();
        // The next screen receives the mode, the device type and the one-entry list for that mode.
        bundle.putInt("isMobType", isMobType);
        bundle.putInt("deviceType", deviceType);
        if (isMobType == 1) {
            // The cast to Serializable holds because both lists are always created as ArrayList.
            bundle.putSerializable("selectChangeWifiList", (Serializable) mAgentsList);
        } else if (isMobType == 2) {
            bundle.putSerializable("selectChangeWifiList", (Serializable) mAgentsDetailList);
        }

        // The overload taking this fragment is used here, unlike the detail and settings screens,
        // which pass only the context.
        PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_AddDevice_ContectWifi, bundle);
    }

    /**
     * 重命名操作
     */
    public void renameOpt() {
        Bundle bundle = new Bundle();
        bundle.putString("agentName", agentName);
        bundle.putInt("deviceType", deviceType);
        // Mode 1 sends the mobile list; every other mode falls to the box list, whereas
        // changeWifiOpt puts nothing for modes other than 1 and 2.
        if (isMobType == 1) {
            bundle.putSerializable("selectRenameList", (Serializable) mAgentsList);
        } else {
            bundle.putSerializable("selectRenameList", (Serializable) mAgentsDetailList);
        }
        PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Device_Rename, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks are needed because the two agent lists exist only after a menu item has
        // been clicked.
        if (mAgentsDetailList != null) {
            mAgentsDetailList.clear();

        }
        if (mUnBinddevicesBeanList != null) {
            mUnBinddevicesBeanList.clear();

        }
        if (mAgentsList != null) {
            mAgentsList.clear();

        }
    }
}
