package com.welvilio.reeiss.business.device.view;

import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;

/**
 * Callbacks of LocationPresenter; every failure of every request arrives in getDataFail.
 */
public interface LocationView {

    void getDataLocationListSuccess(GroupListBeanResponse groupListBeanResponse);

    /**
     * position is the adapter position handed to getLocationDelete, returned unchanged.
     */
    void getDataLocationDeleteSuccess(DeleteGroupBeanResponse deleteGroupBeanResponse, int position);

    void getDataSetLocationSuccess(ModifyGroupBeanResponse modifyGroupBeanResponse);

    /**
     * Box-list replies arrive here; reeiss-list replies arrive in the next callback.
     */
    void getDataDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponse);

    /**
     * Same request as getDataDeviceListSuccess, reported apart so the reeiss list can load beside
     * the box list.
     */
    void getDataGroupReeissDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponse);

    /**
     * Carries both counts for one group.
     */
    void getDataCountSuccess(StatDeviceCntBeanResponse statDeviceCntBeanResponse);

    void getDataSetNameSuccess(SetAgentNameBeanResponse setAgentNameBeanResponse);

    void getUserGroupSuccess(UserGrouplistBeanResponse userGrouplistBeanResponse);

    /**
     * No index or request name is passed, so an implementer cannot tell which request failed.
     */
    void getDataFail(String code, String msg);
}
