/*
 * Sends single-field profile changes to the server and reports the outcome to the attached view.
 * Each public modify method checks its argument, builds a ModifyUserInfoRequest with just that
 * field (or the industry and occupation pair) set, and hands it to realModify. realModify wraps it
 * in the request envelope, sends it through apiStores.modifyUserInfo via addSubscription, and
 * routes the result to onModifyUserInfoSuccess or onModifyUserInfoFail. Input that fails a check
 * returns at once, so no request is sent and the view gets no callback.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoRequestBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.ModifyUserInfoView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;
import com.welvilio.reeiss.common.utils.StringUtils;

public class ModifyUserInfoPresenter<VIEW extends ModifyUserInfoView> extends BasePresenter<VIEW> {


    /**
     * The view is attached at construction, so the modify methods can be called without a separate
     * setup step.
     */
    public ModifyUserInfoPresenter(VIEW view, Context context) {
        attachView(view, context);
    }

    public void modifyPhoto(String photo){
        // An empty photo, as StringUtils.isEmpty judges it, is dropped silently: nothing is sent
        // and the view gets neither callback.
        if(StringUtils.isEmpty(photo)){
            return;
        }
        ModifyUserInfoRequestBean.ModifyUserInfoRequest userInfo = new ModifyUserInfoRequestBean.ModifyUserInfoRequest();
        userInfo.photo = photo;

        realModify(userInfo);
    }

    /**
     * Every modify method ends here, so all profile changes share the same two view callbacks, and
     * a callback alone does not tell which field was changed.
     */
    private void realModify(ModifyUserInfoRequestBean.ModifyUserInfoRequest userInfo) {
        if(userInfo == null){
            return;
        }
        ModifyUserInfoRequestBean request = new ModifyUserInfoRequestBean(userInfo);

        // Failures pass the code and message from ApiCallback straight to the view; onFinish is
        // empty, so there is no completion hook beyond success or failure.
        addSubscription(apiStores.modifyUserInfo(request), new ApiCallback<ModifyUserInfoResponseBean>() {
            @Override
            public void onSuccess(ModifyUserInfoResponseBean model) {
                mvpView.onModifyUserInfoSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onModifyUserInfoFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void modifyNickname(String nickname){
        if(StringUtils.isEmpty(nickname)){
            return;
        }
        ModifyUserInfoRequestBean.ModifyUserInfoRequest userInfo = new ModifyUserInfoRequestBean.ModifyUserInfoRequest();
        userInfo.nickname = nickname;

        realModify(userInfo);
    }

    public void modifyBirth(String birth){
        if(StringUtils.isEmpty(birth)){
            return;
        }
        ModifyUserInfoRequestBean.ModifyUserInfoRequest userInfo = new ModifyUserInfoRequestBean.ModifyUserInfoRequest();
        userInfo.birth = birth;

        realModify(userInfo);
    }

    public void modifySex(int sex){
        // Only 1 and 2 get through. For example, 0 fails sex <= 0 and 3 fails sex > 2, and both
        // return without sending anything.
        if(sex <= 0 || sex >2){
            return;
        }
        ModifyUserInfoRequestBean.ModifyUserInfoRequest userInfo = new ModifyUserInfoRequestBean.ModifyUserInfoRequest();
        userInfo.sex = sex;

        realModify(userInfo);
    }

    public void modifyAddress(String address){
        if(StringUtils.isEmpty(address)){
            return;
        }
        ModifyUserInfoRequestBean.ModifyUserInfoRequest userInfo = new ModifyUserInfoRequestBean.ModifyUserInfoRequest();
        userInfo.address = address;

        realModify(userInfo);
    }

    /**
     * Industry and occupation are sent together: if either is empty, neither is sent. Industry
     * goes into the business field and occupation into career.
     */
    public void modifyOccupation(String industry, String occupation){
        if(StringUtils.isEmpty(industry) || StringUtils.isEmpty(occupation)){
            return;
        }
        ModifyUserInfoRequestBean.ModifyUserInfoRequest userInfo = new ModifyUserInfoRequestBean.ModifyUserInfoRequest();
        userInfo.business = industry;
        userInfo.career = occupation;

        realModify(userInfo);
    }
}
