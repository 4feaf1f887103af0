/*
 * Second step of region selection: lists the cities of one province and saves the combined
 * address. The list comes from getParams, filled in by ProvinceListFragment, with the province
 * name already in mSelctedAddress. Tapping a city stores its name in mClickItem and shows the full
 * address in the title. The right-hand "finish" action then sends province plus city to the
 * presenter. On success it updates the cached user info and returns RESULT_OK through the back
 * stack.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ProvinceCityResponseBean;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */
public class CityListFragment extends BaseRegionListFragment {
    /**
     * Name of the tapped city. It stays null until a row other than the hint row is tapped, and
     * rightClik refuses to submit until then.
     */
    private String mClickItem;


    @Override
    public void initView() {
        super.initView();
        // The title shows the province chosen so far, and the right action reads "finish".
        setTitle(mSelctedAddress,true, -1, getString(R.string.finish));
    }

    @Override
    protected List<OptionBean> getData() {
        if (mAddressItems == null || mAddressItems.isEmpty()) {
            return new ArrayList<>();
        }
        List<OptionBean> options = new ArrayList<>();
        OptionBean hintItem = new OptionBean();
        hintItem.mIsHint = true;
        hintItem.mHintText = getString(R.string.all);
        hintItem.mHintBackgroundColor = ContextCompat.getColor(mContext,R.color.light_gray);
        options.add(hintItem);

        for (ProvinceCityResponseBean.DataBean dataBean : mAddressItems) {
            String name = dataBean.getName();
            // The same rows as the base class, except that the third OptionBean argument is false
            // here.
            OptionBean optionBean = new OptionBean(0, name, false);
            options.add(optionBean);
        }
        OptionBean optionBean = options.get(options.size() - 1);
        optionBean.mIsShowBottomLine = true;
        return options;
    }

    @Override
    public void rightClik() {
        // Without a chosen city, only a hint toast is shown and nothing is sent.
        if (StringUtils.isEmpty(mClickItem)) {
            showToast(getString(R.string.choose_city_hint));
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            // The parts are joined with no separator. Province "A" and city "B" give "AB".
            mvpPresenter.modifyAddress(mSelctedAddress + mClickItem);
        }
    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean responseBean) {
        showContent();
        if (responseBean != null && responseBean.modify_user_info_response != null) {
            BaseResponseBean.HeaderBean header = responseBean.getHeader();
            if (header != null) {
                String errorCode = header.getError_code();
                // Only an error code starting with "10" counts as success. Any other code or a
                // missing header just hides the loading state.
                if(errorCode != null && errorCode.startsWith("10")) {
                    UserInfoResponseBean userInfoResponseBean = GlobalDataManager.getInstance().getUserInfo();
                    if (userInfoResponseBean != null && userInfoResponseBean.user_info_response != null) {
                        // The same joined string that was sent is written into the cached profile,
                        // so PersonalDataFragment can read it back after the result.
                        userInfoResponseBean.user_info_response.address =  mSelctedAddress + mClickItem;
                        GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
                    }
                    showToast(getString(R.string.modify_success));
                    // RESULT_OK lets ProvinceListFragment close itself too and pass the result
                    // upward.
                    setResult(Activity.RESULT_OK);
                    popBackStack();
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Row 0 is the "all" hint row and selects nothing.
        if (i == 0) {
            return;
        }
        // Subtracts 1 to skip the hint row. Tapping row 3 picks mAddressItems[2].
        mClickItem = mAddressItems.get(i - 1).getName();
        setTitle(mSelctedAddress + mClickItem, true, -1, getString(R.string.finish));
    }
}
