package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;

/**
 * 查询银行卡认证视图层
 */
public interface QueryCardAuthView {

    /**
     * 请求查询银行卡认证成功回调
     */
    void onQueryCardAuthSuccess(QueryCardAuthResponseBean response);

    /**
     * 请求查询银行卡认证失败回调
     */
    void onQueryCardAuthFail(String errorCode, String errorMessage);
}
