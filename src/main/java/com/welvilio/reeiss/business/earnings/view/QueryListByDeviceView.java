/*
 * View callbacks for a device-list query, added on top of GetProfitView's profit callbacks.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;

public interface QueryListByDeviceView extends GetProfitView{
    void onQueryDeviceListSuccess(PointsListDeviceResponseBean bean);
    void onQueryDeviceListFail(String code, String message);
}
