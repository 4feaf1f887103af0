package com.welvilio.reeiss.business.adddevicewifi.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.adapter.WifiListAdapter;
import com.welvilio.reeiss.business.adddevicewifi.model.GetWifiBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SaveWifiBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.presenter.AddDeviceWifiPresenter;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.GsonUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * 设置设备WiFi (page 2), two modes chosen by the "isMobType" extra:
 * missing (0) — add flow: the SSID and password go on to the hotspot page (17), or Wi-Fi setup is
 * skipped there with skipWifi;
 * 1 phone / 2 box — change the Wi-Fi of the devices in "selectChangeWifiList" with a
 * "change_wifi" command.
 * The SSID can be typed or picked from the Wi-Fi list saved on the account.
 */
public class AddDeviceContectWifiFragment extends BaseFrameFragment<AddDeviceWifiPresenter> implements AddDeviceWiFiView {

    @BindView(R.id.et_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.iv_wifi_more)
    ImageView mIvWifiMore;
    @BindView(R.id.et_wifi_pwd)
    EditText mEtWifiPwd;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_skip_wifi)
    TextView mTvSkipWifi;

    private AddDeviceWifiPresenter mAddDeviceWifiPresenter;
    private int mIsMobType;
    private int mDeviceType;
    private List<CmdBeanRequest.CmdRequestBean.AgentsBean> mSelectChangeWifiList;
    private List<GetWifiBeanResponse.ListWifiResponseBean.DatasBean> mWifiList = new ArrayList<>();
    private EasyPopup mWifiPop;

    public static AddDeviceContectWifiFragment newInstance(Bundle arg) {
        AddDeviceContectWifiFragment fragment = new AddDeviceContectWifiFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mAddDeviceWifiPresenter = new AddDeviceWifiPresenter(this, mContext);
        if (getArguments() != null) {
            // Missing keys give 0. isMobType 0 means the add flow, and deviceType 0 is sent as is.
            mIsMobType = getArguments().getInt("isMobType", 0);
            mDeviceType = getArguments().getInt("deviceType", 0);
            // May be null. commit refuses the change command when it is null or empty.
            mSelectChangeWifiList = (List<CmdBeanRequest.CmdRequestBean.AgentsBean>) getArguments().getSerializable("selectChangeWifiList");
        }
        // The change flow never reaches the hotspot page, so skipping is hidden there.
        if (isChangeWifi()) {
            setTitle(getResourceString(R.string.check_wifi), true, 0, null);
            mTvSkipWifi.setVisibility(View.GONE);
        } else {
            setTitle(getResourceString(R.string.set_device_wifi), true, 0, null);
            mTvSkipWifi.setVisibility(View.VISIBLE);
        }
        // The saved list only fills the picker; the page works without it.
        mAddDeviceWifiPresenter.getWifi();
    }

    /**
     * Only 1 and 2 select change mode. Any other value behaves like the add flow.
     */
    private boolean isChangeWifi() {
        return mIsMobType == 1 || mIsMobType == 2;
    }

    @Override
    protected AddDeviceWifiPresenter createPresenter() {
        return mAddDeviceWifiPresenter;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_screens_add_device_wifi;
    }

    @OnClick({R.id.iv_wifi_more, R.id.tv_next, R.id.tv_skip_wifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wifi_more:
                popSelectWifi();
                break;
            case R.id.tv_next:
                commit();
                break;
            case R.id.tv_skip_wifi:
                // Skipping sends an empty SSID and password with skipWifi true.
                goHotspotPage("", "", true);
                break;
            default:
                break;
        }
    }

    private void commit() {
        // The SSID is trimmed but the password is not, so leading or trailing spaces stay part of
        // the password.
        String ssid = mEtWifiName.getText().toString().trim();
        String pwd = mEtWifiPwd.getText().toString();
        if (StringUtils.isEmpty(ssid)) {
            showToast(getResourceString(R.string.screens_input_wifi_name));
            return;
        }
        if (isChangeWifi()) {
            // Checked only after the SSID, so an empty SSID is reported first.
            if (mSelectChangeWifiList == null || mSelectChangeWifiList.isEmpty()) {
                showToast(getResourceString(R.string.please_select_device));
                return;
            }
            // The command carries the network as the same SSID/PWD/info object save_wifi sends.
            String cmdData = GsonUtil.createGsonString(new SaveWifiBeanRequest.SaveWifiRequestBean.wifisBean(ssid, pwd, ""));
            // Loading stays until getDataDeviceCmdSuccess or getDataFail.
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            mAddDeviceWifiPresenter.deviceCmdOpt(mDeviceType, "change_wifi", cmdData, mSelectChangeWifiList);
        } else {
            goHotspotPage(ssid, pwd, false);
        }
    }

    /**
     * 下一步：连接设备热点 (page 17), which hands the same three keys on to the setup page.
     */
    private void goHotspotPage(String ssid, String pwd, boolean skipWifi) {
        Bundle bundle = new Bundle();
        bundle.putString("ssid", ssid);
        bundle.putString("wifiPwd", pwd);
        bundle.putBoolean("skipWifi", skipWifi);
        PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Adddevice_Welvilio, bundle);
        // Recorded so page 3's goMain can close this host with the rest of the add flow.
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    /**
     * Picker of the Wi-Fi networks saved on the account, shown from the bottom.
     */
    private void popSelectWifi() {
        // Empty until getWifi answers, and also when the account has no saved networks.
        if (mWifiList.isEmpty()) {
            showToast(getResourceString(R.string.screens_no_saved_wifi));
            return;
        }
        View popUpView = mInflater.inflate(R.layout.pop_select_itemlist, mRootView, false);
        // A new popup is built on every open and replaces the previous reference.
        mWifiPop = new EasyPopup(getActivity())
                .setContentView(popUpView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        // Shown at the bottom of the window; mViewLine only supplies the window to attach to.
        mWifiPop.showAtLocation(mViewLine, Gravity.BOTTOM, 0, 0);
        mIvWifiMore.setImageResource(R.drawable.arrow_up);
        mWifiPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvWifiMore.setImageResource(R.drawable.arrow_down);
            }
        });
        RecyclerView popRecyclerView = popUpView.findViewById(R.id.recyclerView);
        final WifiListAdapter wifiListAdapter = new WifiListAdapter(mWifiList);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        popRecyclerView.setAdapter(wifiListAdapter);
        wifiListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking fills only the SSID. The password still has to be typed.
                mEtWifiName.setText(wifiListAdapter.getItem(position).getSSID());
                mEtWifiName.setSelection(mEtWifiName.length());
                mWifiPop.dismiss();
            }
        });
    }

    @Override
    public void getDataGetWifiSuccess(GetWifiBeanResponse getWifiBeanResponse) {
        // A response with a missing part keeps the list already held.
        if (getWifiBeanResponse == null || getWifiBeanResponse.getList_wifi_response() == null
                || getWifiBeanResponse.getList_wifi_response().getDatas() == null) {
            return;
        }
        // Replaces the list rather than appending, so repeated loads do not duplicate entries.
        mWifiList.clear();
        mWifiList.addAll(getWifiBeanResponse.getList_wifi_response().getDatas());
    }

    @Override
    public void getDataFail(String code, String msg) {
        // Shared by getWifi and the change command. Both leave the page usable and show the
        // message.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
    }

    @Override
    public void getDataDeviceCmdSuccess(CmdBeanResponse cmdBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getResourceString(R.string.device_opt_success));
        // Device and location lists reload on 18.
        EventBusUtils.postSticky(new MessageWrap<>(18));
        // The change flow ends by closing the host activity after the sticky 18.
        getActivity().finish();
    }
}
