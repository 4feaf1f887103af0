package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.SendIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.UploadPictureResponseBean;

/**
 * 身份认证视图层
 */
public interface SendIdentityView {

    /**
     * 请求提交身份认证资料成功回调
     */
    void onSendIdentitySuccess(SendIdentityResponseBean response);

    /**
     * 请求提交身份证认证资料失败回调
     */
    void onSendIdentityFail(String errorCode, String errorMessage);

    /**
     * 上传照片成功回调
     */
    void onUploadPictureSuccess(UploadPictureResponseBean response, int requestType);

    /**
     * 上传失败回调
     */
    void onUploadFail(String errorCode, String errorMessage);

    /**
     * 请求查询身份认证信息成功回调
     */
    void onQueryIdentitySuccess(QueryIdentityResponseBean beans);

    /**
     * 请求查询身份认证信息失败回调
     */
    void onQueryIdentityFail(String errorCode, String errorMessage);

}
