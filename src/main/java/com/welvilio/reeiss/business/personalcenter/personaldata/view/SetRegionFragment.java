/*
 * Lets the user choose a region from a list that shows a current-location row and, once loaded,
 * one row per country-level entry from the presenter. The current location comes from coordinates
 * cached in GlobalDataManager, or from a fresh position read after the user grants location access
 * in system settings and returns. The presenter turns those coordinates into an address through
 * onGetLocationSuccess. Tapping a country row loads its provinces and opens ProvinceListFragment,
 * whose OK result also closes this screen with OK; the finish button instead saves the located
 * address through modifyAddress. Both list requests answer through onGetProvinceCitySuccess, and
 * mQueryType, set just before each request, decides how the answer is handled.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.base.opstions.OpstionRecyclerFragment;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.LocationResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ProvinceCityResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.SetRegionPresenter;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.LocationUtil;
import com.welvilio.reeiss.common.utils.PermissionUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SetRegionFragment extends OpstionRecyclerFragment<SetRegionPresenter>
        implements BaseQuickAdapter.OnItemClickListener, SetRegionView {

    /**
     * Query levels passed to getProvinceCityList and stored in mQueryType to route the shared
     * response callback.
     */
    private static final int TYPE_COUNTRY = 1;
    private static final int TYPE_PROVINCE = 2;
    /**
     * Request code for ProvinceListFragment; its OK result is passed on in onFragmentResult.
     */
    private static final int CODE_PROVINCE_RESULT = 500;

    /**
     * Country entries in the same order as the list rows from index 3 on, so a row position minus
     * 3 indexes this list.
     */
    private List<ProvinceCityResponseBean.DataBean> mCountrys;
    private int mQueryType = 0;
    /**
     * Address built in onGetLocationSuccess; the finish button does nothing until it is set.
     */
    private String mLocationAddress;
    private String mClickCountry;
    /**
     * Set when the user leaves for system settings from the location dialog, so that onResume
     * rechecks the permission once on return.
     */
    private boolean hasFirstRequestLocationPermission;

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.set_region), true, -1, null);
        setRightText(getString(R.string.finish));
        if (mvpPresenter != null) {
            double[] locationPosition = GlobalDataManager.getInstance().getLocationPosition();
            // Cached coordinates are looked up as an address at once. With none cached, the
            // loading state is still shown and is cleared when the country list request below
            // answers.
            if (locationPosition != null && locationPosition.length == 2) {
                showLoading();
                mvpPresenter.getGpsLocation(locationPosition[0], locationPosition[1]);
            }
            if (locationPosition == null) {
                showLoading();
            }
            // The type is set before the request so that the response is handled as the country
            // list.
            mQueryType = TYPE_COUNTRY;
            mvpPresenter.getProvinceCityList("getCity", TYPE_COUNTRY, "");
        }
        // Both fine and coarse permissions must be granted; missing either opens the dialog
        // pointing to settings, with no runtime request.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            openLocaltionDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleJumpLocationPermissionResult();
    }

    /**
     * Runs on every resume but acts only after the settings dialog set the flag, and clears the
     * flag on both paths, so the check happens once per visit to settings.
     */
    private void handleJumpLocationPermissionResult() {
        if (hasFirstRequestLocationPermission) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showToast(getString(R.string.get_location_permission_fail));
                hasFirstRequestLocationPermission = false;
                return;
            }
            hasFirstRequestLocationPermission = false;
            // Both the returned coordinates and any position later reported to the listener are
            // cached and sent to the presenter; the listener stores longitude at index 0 and
            // latitude at index 1, the order getGpsLocation receives throughout this class.
            double[] doubles = LocationUtil.getLocation(mContext, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        double[] locations = new double[2];
                        locations[0] = location.getLongitude();
                        locations[1] = location.getLatitude();
                        GlobalDataManager.getInstance().saveLocationPosition(locations);
                        mvpPresenter.getGpsLocation(locations[0], locations[1]);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            });
            GlobalDataManager.getInstance().saveLocationPosition(doubles);
            if (doubles != null && doubles.length == 2) {
                mvpPresenter.getGpsLocation(doubles[0], doubles[1]);
            }
        }
    }

    private void openLocaltionDialog() {
        openAlertIosDialog(getString(R.string.location_permission_title), getString(R.string.location_permission_not_granted_desc),
                new AlertIosDialogListener() {

                    @Override
                    public void onNegativeClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(AlertIosHintDialog dialog) {
                        showToast("请去设置页开启定位权限");
                    }

                    @Override
                    public void onPositiveClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                        PermissionUtil.gotoPermissionSettings(mContext);
                        // The flag is set after opening settings so that the return is handled in
                        // onResume.
                        hasFirstRequestLocationPermission = true;
                    }
                });
    }


    @Override
    public void rightClik() {
        // Without a resolved address, for example when no location was found, the tap is ignored.
        if (mvpPresenter == null || StringUtils.isEmpty(mLocationAddress)) {
            return;
        }
        showLoading();
        mvpPresenter.modifyAddress(mLocationAddress);
    }

    /**
     * Builds four starting rows: a hint header, the current-location row, an all header and a
     * mainland row. handleCountryDatas keeps rows 0 to 2 and replaces everything from row 3 on,
     * and onGetLocationSuccess rewrites row 1, so this order is relied on elsewhere.
     */
    @Override
    protected List<OptionBean> getData() {
        List<OptionBean> datas = new ArrayList<>();
        OptionBean optionBean = new OptionBean();
        optionBean.mIsHint = true;
        optionBean.mHintText = getString(R.string.location_to);
        optionBean.mHintBackgroundColor = ContextCompat.getColor(mContext, R.color.light_gray);
        datas.add(optionBean);
        OptionBean optionBean1 = new OptionBean();
        optionBean1.mIconResId = R.drawable.location;
        String lastLocation = GlobalDataManager.getInstance().getLastLocationAddress();
        // Falls back to the Beijing text until a location has been resolved and saved.
        optionBean1.mName = StringUtils.isEmpty(lastLocation) ? getString(R.string.chinese_beijing) : lastLocation;
        datas.add(optionBean1);
        OptionBean optionBean2 = new OptionBean();
        optionBean2.mIsHint = true;
        optionBean2.mHintText = getString(R.string.all);
        optionBean2.mHintBackgroundColor = ContextCompat.getColor(mContext, R.color.light_gray);
        datas.add(optionBean2);
        OptionBean optionBean3 = new OptionBean(0, getString(R.string.chinese_mainland), true);
        datas.add(optionBean3);
        return datas;
    }

    @Override
    public void initData() {
        super.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected SetRegionPresenter createPresenter() {
        return new SetRegionPresenter(this, mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows 0 to 2 are the headers and the location row. Before the country list arrives
        // mCountrys is null, so even the initial mainland row ignores taps. For example, position
        // 5 selects mCountrys.get(2).
        if (position < 3 || mCountrys == null) {
            return;
        }
        if (mCountrys == null || mCountrys.size() == 0) {
            return;
        }
        mQueryType = TYPE_PROVINCE;
        ProvinceCityResponseBean.DataBean dataBean = mCountrys.get(position - 3);
        // The name is kept to pass to ProvinceListFragment together with the province data.
        mClickCountry = dataBean.getName();
        showLoading();
        mvpPresenter.getProvinceCityList("getCity", TYPE_PROVINCE, dataBean.getCode());
    }

    @Override
    public void onGetLocationSuccess(LocationResponseBean locationResponseBean) {
        showContent();
        // Only error code 200 counts as a located address; anything else just hides loading.
        if (locationResponseBean == null || locationResponseBean.getError_code() != 200) {
            return;
        }
        if (mAdapter != null) {
            // The address is country, then district, then city, joined with no separator, so parts
            // A, B and C give ABC. It replaces row 1 and is saved as the last address, which
            // getData shows on a later visit.
            mDatas.get(1).mName = locationResponseBean.getCountry() + locationResponseBean.getDistrict()
                    + locationResponseBean.getCity();
            mAdapter.notifyItemChanged(1);
        }
        mLocationAddress = locationResponseBean.getCountry() + locationResponseBean.getDistrict()
                + locationResponseBean.getCity();
        GlobalDataManager.getInstance().saveLastLocationAddress(mLocationAddress);
    }

    @Override
    public void onGetProvinceCitySuccess(ProvinceCityResponseBean provinceCityResponseBean) {
        showContent();
        // A failed or empty response, or a missing adapter, only hides loading.
        if (provinceCityResponseBean == null || provinceCityResponseBean.getCode() != 0) {
            if (provinceCityResponseBean != null) {
                String msg = provinceCityResponseBean.getMsg();
            }
            return;
        }
        List<ProvinceCityResponseBean.DataBean> data = provinceCityResponseBean.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        // mQueryType was set just before the request, so a country answer rebuilds the list and a
        // province answer opens the province screen.
        switch (mQueryType) {
            case TYPE_COUNTRY:
                handleCountryDatas(data);
                break;
            case TYPE_PROVINCE:
                handleProvinceData(data);
                break;
        }
    }

    private void handleProvinceData(List<ProvinceCityResponseBean.DataBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // The data is copied into a new ArrayList and passed to ProvinceListFragment with the
        // chosen country name; OK from that screen arrives in onFragmentResult.
        ArrayList<ProvinceCityResponseBean.DataBean> arrayList = new ArrayList<>(data);
        startFragmentForResult(ProvinceListFragment.class, ProvinceListFragment.getParams(arrayList,
                mClickCountry), CODE_PROVINCE_RESULT);
    }

    private void handleCountryDatas(List<ProvinceCityResponseBean.DataBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // mCountrys and the rows from index 3 on are built from the same list in the same order,
        // which onItemClick relies on.
        mCountrys = data;
        // The three top rows are kept as they are, so an address already written into row 1
        // survives the rebuild.
        List<OptionBean> datas = new ArrayList<>();
        datas.add(mDatas.get(0));
        datas.add(mDatas.get(1));
        datas.add(mDatas.get(2));
        for (ProvinceCityResponseBean.DataBean dataBean : data) {
            OptionBean optionBean = new OptionBean(0, dataBean.getName(), false);
            datas.add(optionBean);
        }
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Any list or location failure only hides loading, without a message.
     */
    @Override
    public void onGetDataFail(String code, String message) {
        showContent();
    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean modifyUserInfoResponseBean) {
        showContent();
        if (modifyUserInfoResponseBean == null
                || modifyUserInfoResponseBean.modify_user_info_response == null) {
            return;
        }
        BaseResponseBean.HeaderBean header = modifyUserInfoResponseBean.getHeader();
        // Success needs a body and a header code starting with 10, such as 1000; otherwise the
        // method returns quietly after hiding loading.
        if (header == null || header.getError_code() == null
                || !header.getError_code().startsWith("10")) {
            return;
        }
        UserInfoResponseBean userInfoResponseBean = GlobalDataManager.getInstance().getUserInfo();
        if (userInfoResponseBean != null && userInfoResponseBean.user_info_response != null) {
            // The cached user info takes the located address and is saved through the global
            // manager before the screen closes with OK.
            userInfoResponseBean.user_info_response.address = mLocationAddress;
            GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
        }
        showToast(getString(R.string.modify_success));
        setResult(Activity.RESULT_OK);
        popBackStack();
    }

    @Override
    public void onModifyUserInfoFail(String code, String message) {
        showContent();
        showToast(message);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A province chosen in ProvinceListFragment closes this screen too, passing OK up to its
        // caller; cancelling there keeps this screen open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_PROVINCE_RESULT:
                setResult(Activity.RESULT_OK);
                popBackStack();
                break;
        }
    }
}
