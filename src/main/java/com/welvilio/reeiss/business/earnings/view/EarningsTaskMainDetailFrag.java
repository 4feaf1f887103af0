/*
 * Provides a factory that packs a search condition and a parent list item into fragment arguments.
 * After a device-list query succeeds, it opens an EarningsTaskDetailFrag for the row recorded in
 * mClickPosition.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.os.Bundle;

import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;

import java.util.ArrayList;

public class EarningsTaskMainDetailFrag extends TaskMainDetailFragment {
    /**
     * The two Parcelables are stored under the keys "searchCondition" and "parentItem"; code that
     * reads the arguments must use the same keys.
     */
    public static EarningsTaskMainDetailFrag newInstance(AdvancedSearchResult.SearchCondition searchCondition, PointsListResponseBean.ListItem parentItem) {
        Bundle args = new Bundle();
        args.putParcelable("searchCondition", searchCondition);
        args.putParcelable("parentItem", parentItem);
        EarningsTaskMainDetailFrag fragment = new EarningsTaskMainDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onQueryDeviceListSuccess(PointsListDeviceResponseBean results) {
        // The content view is restored before any check, so the loading state ends even when the
        // response is empty or no row was clicked.
        showContent();
        if (results != null && results.points_list_device_response != null && results.points_list_device_response.datas != null) {
            // -1 means no row is selected, so a successful response opens nothing.
            if (mClickPosition == -1) {
                return;
            }
            PointsListTypeResponseBean.ListItem item = mDatas.get(mClickPosition);

            // The device list is copied into a new ArrayList because the response's own list is
            // cleared right after. The detail screen therefore receives its own list rather than
            // the one being emptied.
            startFragment(EarningsTaskDetailFrag.class, EarningsTaskDetailFrag.getParams(
                    new ArrayList<>(results.points_list_device_response.datas),
                    item,
                    mTvSecondValue.getText().toString(),
                    mSearchCondition));
            results.points_list_device_response.datas.clear();
        }
    }
}
