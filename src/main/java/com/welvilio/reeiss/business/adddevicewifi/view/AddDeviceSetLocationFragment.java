package com.welvilio.reeiss.business.adddevicewifi.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.adapter.PopLocationListAdapter;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.LocationPresenter;
import com.welvilio.reeiss.business.device.view.LocationView;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;

/**
 * 添加设备最后一步 (page 3): name the bound device and put it at a location. The name goes out
 * first (modify_agent_name_request), then the location (modify_group_request: an existing one by
 * id, else a new one by name); either may be left empty. Locations already in use can be picked
 * from get_group_list. Saving or skipping ends the add flow on the main page with sticky 5.
 */
public class AddDeviceSetLocationFragment extends BaseFrameFragment<LocationPresenter> implements LocationView {

    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.et_location)
    EditText mEtLocation;
    @BindView(R.id.iv_location_more)
    ImageView mIvLocationMore;
    @BindView(R.id.view_line)
    View mViewLine;

    private LocationPresenter mLocationPresenter;
    private String mDeviceId;
    private List<UserGrouplistBeanResponse.GetGroupListResponseBean.DatasBean> mGroupList = new ArrayList<>();
    private EasyPopup mLocationPop;

    public static AddDeviceSetLocationFragment newInstance(Bundle arg) {
        AddDeviceSetLocationFragment fragment = new AddDeviceSetLocationFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mLocationPresenter = new LocationPresenter(this, mContext);
        // Missing arguments give an empty id. Then no default name is filled in, and goMain posts
        // the empty id.
        mDeviceId = getArguments() != null ? getArguments().getString("deviceId", "") : "";
        setTitle(getResourceString(R.string.set_location), false, 0, null);
        // Same default name the device list shows for an unnamed box.
        if (StringUtils.isNotEmpty(mDeviceId)) {
            // Example: id "0123456789" gives "我的box-456789"; an id of six characters or fewer is
            // used whole.
            mEtDeviceName.setText("我的box-" + (mDeviceId.length() > 6 ? mDeviceId.substring(mDeviceId.length() - 6) : mDeviceId));
            mEtDeviceName.setSelection(mEtDeviceName.length());
        }
        // The group list only feeds the location picker. Typing a location works without it.
        mLocationPresenter.getUserGroupList();
    }

    @Override
    protected LocationPresenter createPresenter() {
        return mLocationPresenter;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_screens_add_device_location;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device is bound already, so Back leaves the flow the same way skipping does.
        View view = getView();
        if (view != null) {
            // Key events reach the listener only while the root view holds focus, so focus is
            // taken on every resume.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // setOnKeyListener replaces the previous listener, so repeated resumes do not stack
            // handlers. Only the release is consumed, so goMain runs once per press.
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    goMain();
                    return true;
                }
                return false;
            });
        }
    }

    @OnClick({R.id.iv_location_more, R.id.tv_commit, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location_more:
                popSelectLocation();
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.tv_skip:
                goMain();
                break;
            default:
                break;
        }
    }

    private void commit() {
        String name = mEtDeviceName.getText().toString().trim();
        // An empty name skips the rename. Otherwise setLocation runs only from
        // getDataSetNameSuccess, so a failed rename never sends the location.
        if (StringUtils.isNotEmpty(name)) {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            mLocationPresenter.setDeviceName(mDeviceId, name);
        } else {
            setLocation();
        }
    }

    private void setLocation() {
        String location = mEtLocation.getText().toString().trim();
        // Content state is restored because this is also reached right after a rename that showed
        // loading.
        if (StringUtils.isEmpty(location)) {
            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            goMain();
            return;
        }
        List<String> boxIds = new ArrayList<>();
        boxIds.add(mDeviceId);
        // A location that exists already is joined by its id; a new name creates the location.
        Long groupId = null;
        // No break, so with duplicate names the last match wins. The match is exact and
        // case-sensitive against the trimmed input.
        for (UserGrouplistBeanResponse.GetGroupListResponseBean.DatasBean group : mGroupList) {
            if (location.equals(group.getName())) {
                groupId = group.getId();
            }
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // A null groupId makes the request create a location named location. Only this one device
        // is moved; the second device list is left null.
        mLocationPresenter.setDeviceLocation(1, groupId, location,
                new ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean(boxIds, null));
    }

    private void popSelectLocation() {
        // Empty until getUserGroupList answers, or when no locations exist yet.
        if (mGroupList.isEmpty()) {
            showToast(getResourceString(R.string.screens_no_location));
            return;
        }
        View popUpView = mInflater.inflate(R.layout.pop_select_itemlist, mRootView, false);
        mLocationPop = new EasyPopup(getActivity())
                .setContentView(popUpView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        mLocationPop.showAtLocation(mViewLine, Gravity.BOTTOM, 0, 0);
        mIvLocationMore.setImageResource(R.drawable.arrow_up);
        mLocationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvLocationMore.setImageResource(R.drawable.arrow_down);
            }
        });
        RecyclerView popRecyclerView = popUpView.findViewById(R.id.recyclerView);
        final PopLocationListAdapter adapter = new PopLocationListAdapter(mGroupList);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        popRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the name is filled in. setLocation later finds the id by matching that
                // name.
                mEtLocation.setText(adapter.getItem(position).getName());
                mEtLocation.setSelection(mEtLocation.length());
                mLocationPop.dismiss();
            }
        });
    }

    /**
     * Ends the add flow: the device home reloads on sticky 5, the earlier add pages close.
     */
    private void goMain() {
        // Sticky, so MainActivity, started next, still receives it once it registers.
        EventBusUtils.postSticky(new MessageWrap<>(5, mDeviceId));
        // Closes the activities recorded by the start page and the Wi-Fi page, so Back does not
        // lead into the finished flow.
        TmpDataManager.getInstance().finishAllTmpActivity();
        startActivity(new Intent(mContext, MainActivity.class));
        // This host is not recorded among those activities, so it closes itself.
        getActivity().finish();
    }

    @Override
    public void getDataSetNameSuccess(SetAgentNameBeanResponse setAgentNameBeanResponse) {
        // The rename is done; the location goes out only now, keeping name-then-location order.
        setLocation();
    }

    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse modifyGroupBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getResourceString(R.string.device_setting_success));
        goMain();
    }

    @Override
    public void getUserGroupSuccess(UserGrouplistBeanResponse userGrouplistBeanResponse) {
        // A missing part keeps the current list. The picker then reports no locations if none were
        // loaded before.
        if (userGrouplistBeanResponse == null || userGrouplistBeanResponse.getGet_group_list_response() == null
                || userGrouplistBeanResponse.getGet_group_list_response().getDatas() == null) {
            return;
        }
        mGroupList.clear();
        mGroupList.addAll(userGrouplistBeanResponse.getGet_group_list_response().getDatas());
    }

    @Override
    public void getDataFail(String code, String msg) {
        // A failure leaves the user on the page to retry. Nothing here ends the flow.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse groupListBeanResponse) {

    }

    @Override
    public void getDataLocationDeleteSuccess(DeleteGroupBeanResponse deleteGroupBeanResponse, int position) {

    }

    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponse) {

    }

    @Override
    public void getDataGroupReeissDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponse) {

    }

    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse statDeviceCntBeanResponse) {

    }
}
