/*
 * Builds wrapped request beans for location groups (list, delete, modify), device lists, device
 * counts, agent renaming and the user's group list, and sends each one through apiStores with
 * addSubscription. Each success goes to its own LocationView callback, and every failure goes to
 * getDataFail. The location list is paged through the static pageIndex. loadDataDeviceList resets
 * it to page 1 and loadMoreDeviceList advances it, 20 items per page. A failed getLocationList may
 * step the counter back. Every onFinish is empty, so the success and failure callbacks do all the
 * view work.
 */
package com.welvilio.reeiss.business.device.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanRequest;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanRequest;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanRequest;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanRequest;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.view.LocationView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class LocationPresenter extends BasePresenter<LocationView>
{
    /**
     * The page counter is static, so it is shared by every LocationPresenter and keeps its value
     * when a presenter is recreated. It is 1-based: page 1 is the first page.
     */
    public static int pageIndex = 1;
    public LocationPresenter(LocationView view, Context context) {
        // The view is attached in the constructor, so it is in place before any request method can
        // run and its callbacks report to the view.
        attachView(view, context);
    }

    /**
     * Arguments are passed to the request bean as (pageSize, pageNum).
     */
    public void getLocationList(int pageSize, int pageNum){
        GroupListBeanRequest.GroupListRequestBean groupListRequest = new GroupListBeanRequest.GroupListRequestBean(pageSize,pageNum);
        // The inner bean is wrapped with a string that names the request kind. Every method here
        // follows this pattern with its own name.
        GroupListBeanRequest groupListBeanRequest = new GroupListBeanRequest("group_list_request",groupListRequest);

        addSubscription(apiStores.locationList(groupListBeanRequest), new ApiCallback<GroupListBeanResponse>(  ) {
            @Override
            public void onSuccess(GroupListBeanResponse model) {
                // The whole response goes to the view, and the page counter is left as it is. Only
                // failures change it.
                mvpView.getDataLocationListSuccess( model);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The counter is rolled back only when the failed page is past the first one and
                // is still the current page. For example, refresh resets pageIndex to 1 while page
                // 3 is still loading. When page 3 then fails, 1 != 3, so the counter stays at 1. A
                // failure on page 1 also leaves it at 1.
                if (pageNum > 1 && pageIndex == pageNum) {
                    pageIndex = pageNum - 1;
                }
                mvpView.getDataFail(code, msg);
            }

            // Nothing needs to run after the request completes, because success and failure
            // already update the view.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The adapterPosition is not sent to the server. It is only passed back to the view with the
     * response, so the view can act on that row.
     */
    public void getLocationDelete(long groupId, int adapterPosition){
        DeleteGroupBeanRequest.DeleteGroupRequestBean deleteGroupRequestBean = new DeleteGroupBeanRequest.DeleteGroupRequestBean(groupId);
        DeleteGroupBeanRequest deleteGroupBeanRequest = new DeleteGroupBeanRequest("delete_group_request",deleteGroupRequestBean);

        addSubscription(apiStores.deleteLocation(deleteGroupBeanRequest), new ApiCallback<DeleteGroupBeanResponse>(  ) {
            @Override
            public void onSuccess(DeleteGroupBeanResponse model) {
                mvpView.getDataLocationDeleteSuccess( model,adapterPosition);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Only one DevicesBean goes into the modify request. The boxed groupType and groupId are
     * passed on as given, including null.
     */
    public void setDeviceLocation(Integer groupType,Long groupId,String groupName, ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean devicesBeans){
        ModifyGroupBeanRequest.ModifyGroupRequesstBean modifyGroupRequesstBean =  new ModifyGroupBeanRequest.ModifyGroupRequesstBean(groupType,groupId,groupName,devicesBeans);
        ModifyGroupBeanRequest modifyGroupBeanRequest = new ModifyGroupBeanRequest("modify_group_request",modifyGroupRequesstBean);

        addSubscription(apiStores.setDeviceLocation(modifyGroupBeanRequest), new ApiCallback<ModifyGroupBeanResponse>(  ) {
            @Override
            public void onSuccess(ModifyGroupBeanResponse model) {
                mvpView.getDataSetLocationSuccess( model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
    /**
     * This sends the same request to the same endpoint as deviceReeissList. The two methods differ
     * only in which view callback gets the result, so the view can tell the two lists apart.
     */
    public void deviceList(String type,int deviceType,Long groupId,int pageSize,int currPage){
        DeviceListBeanRequest.DeviceListRequestBean deviceListRequestBean =  new DeviceListBeanRequest.DeviceListRequestBean(type,deviceType,groupId,pageSize,currPage);
        DeviceListBeanRequest deviceListBeanRequest = new DeviceListBeanRequest("device_list_request",deviceListRequestBean);

        addSubscription(apiStores.deviceList(deviceListBeanRequest), new ApiCallback<DeviceListBeanResponse>(  ) {
            @Override
            public void onSuccess(DeviceListBeanResponse model) {
                mvpView.getDataDeviceListSuccess( model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
    /**
     * The request is identical to deviceList, but the result goes to
     * getDataGroupReeissDeviceListSuccess instead of getDataDeviceListSuccess.
     */
    public void deviceReeissList(String type,int deviceType,Long groupId,int pageSize,int currPage){
        DeviceListBeanRequest.DeviceListRequestBean deviceListRequestBean =  new DeviceListBeanRequest.DeviceListRequestBean(type,deviceType,groupId,pageSize,currPage);
        DeviceListBeanRequest deviceListBeanRequest = new DeviceListBeanRequest("device_list_request",deviceListRequestBean);

        addSubscription(apiStores.deviceList(deviceListBeanRequest), new ApiCallback<DeviceListBeanResponse>(  ) {
            @Override
            public void onSuccess(DeviceListBeanResponse model) {
                mvpView.getDataGroupReeissDeviceListSuccess( model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    public void deviceCount(int groupType, Long groupId){
        StatDeviceCntBeanRequest.StatDeviceCountRequestBean statDeviceCountRequestBean = new StatDeviceCntBeanRequest.StatDeviceCountRequestBean(groupType,groupId);
        // This constructor takes the bean first and the request name second, the reverse of the
        // other request wrappers in this class.
        StatDeviceCntBeanRequest statDeviceCntBeanRequest =   new StatDeviceCntBeanRequest(statDeviceCountRequestBean,"stat_device_count_request");

        addSubscription(apiStores.deviceCnt(statDeviceCntBeanRequest), new ApiCallback<StatDeviceCntBeanResponse>(  ) {
            @Override
            public void onSuccess(StatDeviceCntBeanResponse model) {
                mvpView.getDataCountSuccess( model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Renames the agent identified by deviceId to agentName.
     */
    public void setDeviceName(String deviceId,String agentName){
        SetAgentNameBeanRequest.ModifyAgentNameRequestBean modifyAgentNameRequestBean = new SetAgentNameBeanRequest.ModifyAgentNameRequestBean(deviceId,agentName);
        SetAgentNameBeanRequest setAgentNameBeanRequest = new SetAgentNameBeanRequest("modify_agent_name_request",modifyAgentNameRequestBean);

        addSubscription(apiStores.setAgentName(setAgentNameBeanRequest), new ApiCallback<SetAgentNameBeanResponse>(  ) {
            @Override
            public void onSuccess(SetAgentNameBeanResponse model) {
                mvpView.getDataSetNameSuccess( model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
    public void getUserGroupList(){
        // The group-list bean is built with no arguments, so only the request name sets this call
        // apart.
        UserGrouplistBeanRequest.GetGroupListRequestBean getGroupListRequestBean = new UserGrouplistBeanRequest.GetGroupListRequestBean();
        UserGrouplistBeanRequest userGrouplistBeanRequest = new UserGrouplistBeanRequest("get_group_list_request",getGroupListRequestBean);

        addSubscription(apiStores.getUserGroupList(userGrouplistBeanRequest), new ApiCallback<UserGrouplistBeanResponse>(  ) {
            @Override
            public void onSuccess(UserGrouplistBeanResponse model) {
                mvpView.getUserGroupSuccess( model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 下拉 集合加载
     */
    public void loadDataDeviceList() {
        // Refresh always starts from the first page, whatever page load-more had reached.
        pageIndex = 1;
        getLocationList(20,pageIndex);
    }
    /**
     * 上拉 集合加载
     */
    public void loadMoreDeviceList() {
        // Load-more advances the page before the request, so pages 1, 2, 3 are fetched in turn at
        // 20 items each. The counter is stepped back in getLocationList when a request fails, so
        // the next load-more asks for the failed page again.
        pageIndex++;
        getLocationList(20,pageIndex);
    }
}
