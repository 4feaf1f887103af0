/*
 * Callback contract for five query kinds: device list, task list, info, points list and card
 * authorization. Each kind has a success method taking its response bean and a failure method
 * taking a code and a message, on top of GetProfitView's profit callbacks. Implementers may leave
 * pairs they never request empty.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;

public interface QueryListView extends GetProfitView{
    void onQueryDeviceListSuccess(PointsListDeviceResponseBean bean);
    void onQueryDeviceListFail(String code, String message);
    void onQueryTaskListSuccess(PointsListTypeResponseBean bean);
    void onQueryTaskListFail(String code, String message);
    void onQueryInfoSuccess(PointsListInfoResponseBean bean);
    void onQueryInfoFail(String code, String message);
    void onQueryPointsListSuccess(PointsListResponseBean bean);
    void onQueryPointsListFail(String code, String message);
    void onQueryCardAuthSuccess(QueryCardAuthResponseBean bean);
    void onQueryCardAuthFail(String code, String message);
}
