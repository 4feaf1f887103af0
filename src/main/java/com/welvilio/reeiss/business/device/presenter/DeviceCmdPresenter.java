/*
 * Sends one device command and reports the result to a DeviceCmdView. deviceCmdOpt wraps its
 * arguments in a request tagged "cmd_request" and submits it through the inherited
 * addSubscription. A success goes to getDataDeviceCmdSuccess and a failure goes to getDataFail.
 * The constructor must attach the view before any request.
 */
package com.welvilio.reeiss.business.device.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.view.DeviceCmdView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

import java.util.List;

public class DeviceCmdPresenter extends BasePresenter<DeviceCmdView> {

    public DeviceCmdPresenter(DeviceCmdView deviceCmdView, Context mcontext) {
        attachView(deviceCmdView, mcontext);
    }

    public void deviceCmdOpt(int deviceType, String cmdCode, String cmdData, List<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsBeans) {
        CmdBeanRequest.CmdRequestBean bean = new CmdBeanRequest.CmdRequestBean(deviceType, cmdCode, cmdData, agentsBeans);
        CmdBeanRequest beanRequest = new CmdBeanRequest("cmd_request", bean);
        addSubscription(apiStores.deviceCmdOpt(beanRequest), new ApiCallback<CmdBeanResponse>() {
            @Override
            public void onSuccess(CmdBeanResponse model) {
                mvpView.getDataDeviceCmdSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Every failure goes to the generic handler here, a failed "restart" included. The
                // deviceCmdOpt in DevicePresenter instead sends restart failures to their own
                // callback.
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
