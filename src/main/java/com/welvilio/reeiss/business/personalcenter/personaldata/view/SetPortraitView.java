package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import com.welvilio.reeiss.business.personalcenter.personaldata.model.UploadPictureResponseBean;

/**
 * Callbacks for the portrait upload step; the modify-photo result comes through
 * ModifyUserInfoView.
 */
public interface SetPortraitView extends ModifyUserInfoView {

    /**
     * 上传头像成功
     *
     * @param portraitImageResponseBean 上传至服务器返回数据
     */
    void onUploadPictureSuccess(UploadPictureResponseBean portraitImageResponseBean);

    /**
     * 头像上传相关失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onUploadFail(String errorCode, String errorMsg);
}
