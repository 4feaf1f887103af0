/*
 * Callbacks that a ThreeloginPresenter reports to. bindThlogin results arrive on the bind pair and
 * unbindThlogin results on the unbind pair, and failures carry the server's error code and
 * message.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.view;

import com.welvilio.reeiss.business.personalcenter.thirdparty.model.ThreePartyBindResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.UnbindThloginResponseBean;

public interface ThreeloginView {

    void onUnbindThloginSuccess(UnbindThloginResponseBean unbindThloginResponseBean);

    void onUnbindThloginFail(String errorCode, String msg);

    void onBindThloginSuccess(ThreePartyBindResponseBean threePartyBindResponseBean);

    void onBindThloginFail(String errorCode, String msg);
}
