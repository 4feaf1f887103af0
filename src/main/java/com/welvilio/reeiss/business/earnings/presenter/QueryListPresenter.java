/*
 * Runs the points-history queries and the bank card auth lookup, and inherits getProfit from
 * GetProfitPresenter. Each method packs its arguments into a request bean in the order that bean's
 * constructor takes them, then hands the call to addSubscription with an ApiCallback. Success and
 * failure go to a dedicated pair of QueryListView callbacks, and every onFinish is empty. The
 * generic VIEW lets EarningsPresenter narrow the view type while keeping all these calls.
 */
package com.welvilio.reeiss.business.earnings.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.earnings.model.PointsListDeviceRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.business.earnings.view.QueryListView;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class QueryListPresenter<VIEW extends QueryListView> extends GetProfitPresenter<VIEW> {

    /**
     * The view is attached in the GetProfitPresenter constructor, and nothing extra is set up
     * here.
     */
    public QueryListPresenter(VIEW mvpView, Context context) {
        super(mvpView, context);
    }


    /**
     * 查询积分列表接口
     */
    public void queryPointsList(String startTime, String endTime, Integer pointsType, Integer taskType, Integer deviceType, Integer pageSize, Integer currPage) {
        // The boxed Integers and Strings pass through unchanged, so a null filter reaches the bean
        // as null, and nothing here checks the time range or the page values.
        final PointsListRequestBean data = new PointsListRequestBean(startTime, endTime, pointsType, taskType, deviceType, pageSize, currPage);
        addSubscription(apiStores.queryPointsList(data), new ApiCallback<PointsListResponseBean>() {
            @Override
            public void onSuccess(PointsListResponseBean model) {
                // Each list type reports to its own success and failure view methods, so a new
                // query needs a matching pair on QueryListView.
                mvpView.onQueryPointsListSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onQueryPointsListFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 按设备分类积分列表接口
     */
    public void queryPointsListByDevice(String startTime, String endTime, Integer isToday, Integer pointsType, Integer taskType, Integer deviceType, Integer pageSize, Integer currPage) {
        // Unlike queryPointsList, this method takes isToday between endTime and pointsType, and
        // that position must match the bean constructor's argument order.
        final PointsListDeviceRequestBean data = new PointsListDeviceRequestBean(startTime, endTime, isToday, pointsType, taskType, deviceType, pageSize, currPage);
        addSubscription(apiStores.queryPointsListByDevice(data), new ApiCallback<PointsListDeviceResponseBean>() {
            @Override
            public void onSuccess(PointsListDeviceResponseBean model) {
                mvpView.onQueryDeviceListSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onQueryDeviceListFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 按类型分类积分列表接口
     */
    public void queryPointsListByTask(String startTime, String endTime, Integer pointsType, Integer taskType, Integer deviceType, String deviceId, Integer pageSize, Integer currPage) {
        // deviceId comes after deviceType here but after pointsType in queryPointsListInfo, so
        // callers moving between the two must reorder their arguments.
        final PointsListTypeRequestBean data = new PointsListTypeRequestBean(startTime, endTime, pointsType, taskType, deviceType, deviceId, pageSize, currPage);
        addSubscription(apiStores.queryPointsListByType(data), new ApiCallback<PointsListTypeResponseBean>() {
            @Override
            public void onSuccess(PointsListTypeResponseBean model) {
                mvpView.onQueryTaskListSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onQueryTaskListFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 查询积分列表信息接口
     */
    public void queryPointsListInfo(String startTime, String endTime, Integer isToday, Integer pointsType, String deviceId, Integer taskType, Integer deviceType) {
        // This method takes no pageSize or currPage, so it adds no paging to the request.
        final PointsListInfoRequestBean data = new PointsListInfoRequestBean(startTime, endTime, isToday, pointsType, deviceId, taskType, deviceType);
        addSubscription(apiStores.queryPointsListInfo(data), new ApiCallback<PointsListInfoResponseBean>() {
            @Override
            public void onSuccess(PointsListInfoResponseBean model) {
                mvpView.onQueryInfoSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onQueryInfoFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * 查询用户的银行卡认证信息
     */
    public void queryCardAuth() {
        // The request bean is built with no arguments, so no caller input goes into this lookup.
        addSubscription(apiStores.queryCardAuth(new QueryCardAuthRequestBean()), new ApiCallback<QueryCardAuthResponseBean>() {
            @Override
            public void onSuccess(QueryCardAuthResponseBean model) {
                mvpView.onQueryCardAuthSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onQueryCardAuthFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
