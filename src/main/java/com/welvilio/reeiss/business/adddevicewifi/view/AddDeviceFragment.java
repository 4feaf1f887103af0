package com.welvilio.reeiss.business.adddevicewifi.view;

import android.view.View;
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
 * 添加设备：开始页面
 * Shows how to prepare the box, then goes on to the Wi-Fi page (page 2) in its add mode, which
 * leads to the hotspot page (17), the network setup (36) and the name/location page (3).
 */
public class AddDeviceFragment extends BaseFrameFragment {

    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * No arguments are read. The flow starts from a blank state.
     */
    public static AddDeviceFragment newInstance() {
        return new AddDeviceFragment();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResourceString(R.string.screens_add_device), true, 0, null);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No network calls on this page.
        return null;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_screens_add_device;
    }

    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // No bundle is passed, so page 2 reads isMobType 0 and runs in its add mode.
                PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_AddDevice_ContectWifi);
                // Kept so the retry on the setup result page can close the whole add flow.
                TmpDataManager.getInstance().addTmpActivity(getActivity());
                break;
            default:
                break;
        }
    }
}
