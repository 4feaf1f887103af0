/*
 * Variant of the per-device daily list for the earnings flow. newInstance builds the same
 * arguments under the same keys, and the only override sends the task-list result to
 * EarningsDeviceDetailFrag instead of DeviceDetailFragment. Loading, paging, header filling and
 * row clicks are inherited unchanged.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.os.Bundle;

import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;

import java.util.ArrayList;

public class EarningsDeviceMainDetailFrag extends DeviceMainDetailFragment {

    public static EarningsDeviceMainDetailFrag newInstance(AdvancedSearchResult.SearchCondition searchCondition, PointsListResponseBean.ListItem parentItem) {
        Bundle args = new Bundle();
        args.putParcelable("searchCondition", searchCondition);
        args.putParcelable("parentItem", parentItem);
        EarningsDeviceMainDetailFrag fragment = new EarningsDeviceMainDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same guards as the parent: nothing opens for an incomplete response or before a row is
     * tapped. The arguments come from getParams, which is called through the subclass but is the
     * static method inherited from DeviceDetailFragment.
     */
    @Override
    public void onQueryTaskListSuccess(PointsListTypeResponseBean responseBean) {
        showContent();
        if (responseBean != null && responseBean.points_list_type_response != null && responseBean.points_list_type_response.datas != null)  {
            if (mClickPosition == -1) {
                return;
            }
            startFragment(EarningsDeviceDetailFrag.class,
                    EarningsDeviceDetailFrag.getParams(new ArrayList<>(responseBean.points_list_type_response.datas),
                            mDatas.get(mClickPosition),
                            mTvSecondValue.getText().toString(),
                            mSearchCondition));
        }
    }
}
