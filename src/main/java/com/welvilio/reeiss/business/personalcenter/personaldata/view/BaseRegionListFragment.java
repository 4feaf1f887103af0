/*
 * Base list page for choosing a region. A caller packs a list of region entries and the address
 * chosen so far into a Bundle with getParams. initData unpacks that Bundle, and getData turns the
 * list into display rows behind an "all" hint row. The SetRegionView callbacks here only hide the
 * loading state and show errors, or do nothing, so subclasses override the ones their step needs.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.opstions.OpstionRecyclerFragment;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.LocationResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ProvinceCityResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.SetRegionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表
 */
public  class BaseRegionListFragment extends OpstionRecyclerFragment<SetRegionPresenter> implements BaseQuickAdapter.OnItemClickListener,
        SetRegionView {
    /**
     * Address text built up by earlier steps. Subclasses put the next chosen name after it.
     */
    protected String mSelctedAddress;

    /**
     * Region entries shown as rows. Row i of the adapter maps to index i - 1, because row 0 is the
     * hint row.
     */
    protected ArrayList<ProvinceCityResponseBean.DataBean> mAddressItems;

    /**
     * The keys must match the ones initData reads. The list is stored as Parcelable, so the
     * caller's entries must be parcelable.
     */
    public static Bundle getParams(ArrayList<ProvinceCityResponseBean.DataBean> items, String content) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("addressItems", items);
        bundle.putString("selctedAddress", content);
        return bundle;
    }

    @Override
    public void initData() {
        // The arguments are read before super.initData() so that mAddressItems and mSelctedAddress
        // are set before any base-class setup that builds the list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAddressItems = bundle.getParcelableArrayList("addressItems");
            mSelctedAddress = bundle.getString("selctedAddress");
        }
        super.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(this);
        }
    }


    @Override
    protected List<OptionBean> getData() {
        // With no entries, not even the hint row is shown, so the list is fully empty.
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
            OptionBean optionBean = new OptionBean(0, name, true);
            options.add(optionBean);
        }
        // Only the final row gets a bottom line. For 3 entries that is row 3 of 4.
        OptionBean optionBean = options.get(options.size() - 1);
        optionBean.mIsShowBottomLine = true;
        return options;
    }

    @Override
    protected SetRegionPresenter createPresenter() {
        return new SetRegionPresenter(this, mContext);
    }


    @Override
    public void onGetDataFail(String code, String msg) {
        // Leaves the loading state first, so a failed request does not leave the spinner showing.
        showContent();
        showToast(msg);
    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean modifyUserInfoResponseBean) {

    }

    @Override
    public void onModifyUserInfoFail(String code, String msg) {
        showContent();
        showToast(msg);
    }

    @Override
    public void onGetLocationSuccess(LocationResponseBean bean) {
    }

    @Override
    public void onGetProvinceCitySuccess(ProvinceCityResponseBean provinceCityResponseBean) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }
}
