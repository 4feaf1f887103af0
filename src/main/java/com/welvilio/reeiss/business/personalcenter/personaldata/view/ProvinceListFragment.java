/*
 * First step of region selection: lists provinces and, on a tap, asks the presenter for that
 * province's cities. The tapped name is kept in mClickItem until the reply arrives.
 * onGetProvinceCitySuccess then opens CityListFragment with the cities and the address so far plus
 * the province name. When the city step returns RESULT_OK, this page returns RESULT_OK as well and
 * closes, so the result reaches whoever opened it.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ProvinceCityResponseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择，省份列表
 */
public class ProvinceListFragment extends BaseRegionListFragment {
    private String mClickItem;
    private static final int CODE_CITY_RESULT = 500;
    @Override
    public void initView() {
        super.initView();
        // The right-hand text is empty, because this step offers no submit action.
        setTitle(getString(R.string.province_settings),true, -1, "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Row 0 is the hint row.
        if (i == 0) {
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            ProvinceCityResponseBean.DataBean data = mAddressItems.get(i - 1);

            // Saved before the request because the asynchronous reply does not carry the province
            // name.
            mClickItem = data.getName();
            // Requests the cities under the tapped province's code. Taps are ignored while no
            // presenter exists.
            mvpPresenter.getProvinceCityList("getCity", 3, data.getCode());
        }
    }

    @Override
    public void onGetProvinceCitySuccess(ProvinceCityResponseBean bean) {
        showContent();
        // A code of 0 means success. Otherwise, or when the city list is empty, the loading state
        // is hidden and no page opens.
        if (bean != null && bean.getCode() == 0) {
            List<ProvinceCityResponseBean.DataBean> dataBeans = bean.getData();

            if (dataBeans != null && !dataBeans.isEmpty()) {
                // The list is copied into an ArrayList because getParams needs that type for the
                // Bundle.
                ArrayList<ProvinceCityResponseBean.DataBean> items = new ArrayList<>(dataBeans);
                String mSelctedAddress_temp =mSelctedAddress+mClickItem;
                startFragmentForResult(CityListFragment.class, CityListFragment.getParams(items,mSelctedAddress_temp),CODE_CITY_RESULT);
            }
        } else {
            String msg = bean != null ? bean.getMsg() : null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_CITY_RESULT:
                    // Passes the city step's success upward in one step, so both region pages
                    // close together.
                    setResult(Activity.RESULT_OK);
                    popBackStack();
                    break;
            }

        }
    }
}
