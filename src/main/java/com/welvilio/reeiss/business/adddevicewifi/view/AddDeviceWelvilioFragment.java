/*
 * First page of adding a device. It reads the SSID, Wi-Fi password and skip flag from its
 * arguments and shows a Next button that opens the system Wi-Fi settings. When that settings
 * activity returns, it forwards the three values to the Wi-Fi state sub page and registers its
 * host activity with TmpDataManager. It makes no server calls, so it has no presenter.
 */
package com.welvilio.reeiss.business.adddevicewifi.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * 添加设备的第一个页面，连接热点
 * 页面一
 *
 */

public class AddDeviceWelvilioFragment extends BaseFrameFragment {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_contect_wifi)
    ConstraintLayout mLlContectWifi;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_hint_open_wifi)
    TextView mTvHintOpenWifi;

    private String mWifiSsid;
    private String mWifiPwd;
    private boolean isSkipWifi = false;//是否跳过wifi

    public static AddDeviceWelvilioFragment newInstance(Bundle arg) {
        AddDeviceWelvilioFragment fragment = new AddDeviceWelvilioFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResourceString(R.string.set_device_wifi), true, 0, null);

        // If the fragment was created without arguments, getArguments() returns null and the
        // exception is caught. The fields then keep their initial values: null for both strings
        // and false for the skip flag.
        try {
            mWifiSsid = getArguments().getString("ssid","");
            mWifiPwd = getArguments().getString("wifiPwd","");
            isSkipWifi = getArguments().getBoolean("skipWifi", false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Neither requestCode nor resultCode is checked, so any return, including backing out of
     * settings without connecting, moves on to the next page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The bundle keys match those read in initView, so the next page gets the same ssid,
        // wifiPwd and skipWifi values.
        Bundle bundle = new Bundle();
        bundle.putString("ssid",mWifiSsid);
        bundle.putString("wifiPwd",mWifiPwd);

        bundle.putBoolean("skipWifi", isSkipWifi);

        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_AddDevice_WifiState,bundle);

        // The host activity is registered only after the next page has been started.
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because the page makes no server calls.
        return null;
    }

    /**
     * 调到系统Wifi 设置 界面
     */
    public void goSystemSetWifi() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // Request code 1 is sent here, but onActivityResult does not compare it.
        startActivityForResult(intent, 1);
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.activity_add_devices_welvilio;
    }

    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_next is the only id routed to this handler.
            case R.id.tv_next:// 下一步
                goSystemSetWifi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
