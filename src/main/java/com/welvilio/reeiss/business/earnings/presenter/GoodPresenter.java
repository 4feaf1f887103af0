/*
 * Drives the paged list of goods that can be exchanged for points, plus two checks for a chosen
 * item: whether a pay password is set and whether a product code is valid. Paging state lives in
 * the static pageIndex. loadDataDeviceList resets it to 1 and loadMoreDeviceList advances it, each
 * calling queryGoodList with a page size of 8, and queryGoodList rolls the index back when a page
 * fails. Results go to the GoodView callbacks.
 */
package com.welvilio.reeiss.business.earnings.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.earnings.model.GoodListRequestBean;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdRequestBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumRequestBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;
import com.welvilio.reeiss.business.earnings.view.GoodView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class GoodPresenter extends BasePresenter<GoodView> {
    /**
     * Because this field is static, every GoodPresenter instance shares one page counter, which
     * starts at 1 and holds the last page requested.
     */
    public static int pageIndex = 1;

    public GoodPresenter(GoodView mvpView, Context context) {
        attachView(mvpView, context);
    }

    /**
     * 积分兑换商品列表接口
     */
    public void queryGoodList(Integer pageSize, Integer pageIndex) {
        final GoodListRequestBean goodListRequestBean = new GoodListRequestBean(pageSize, pageIndex);
        addSubscription(apiStores.queryGoodList(goodListRequestBean), new ApiCallback<GoodListResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(GoodListResponseBean model) {
                mvpView.onQueryGoodListSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The parameter pageIndex shadows the static field. The rollback happens only past
                // page 1, and only if no newer load has moved the counter. For example, with the
                // counter at 4, page 4 fails and the counter becomes 3. If a refresh reset the
                // counter to 1 meanwhile, 1 != 4 and it stays at 1.
                if (pageIndex > 1 && GoodPresenter.pageIndex == pageIndex) {
                    GoodPresenter.pageIndex = pageIndex - 1;
                }
                mvpView.onQueryGoodListFail(errorCode, errorMsg);
            }
        });
    }

    //兑换资格接口
    public void verifyPaypwd(GoodListResponseBean.ListItem item) {
        // The inner bean is empty and item is not sent, but the callback captures item so
        // onVerifyPaypwdSuccess receives it together with the result.
        final VerifyPaypwdRequestBean verifyPaypwdRequestBean = new VerifyPaypwdRequestBean("verify_set_paypwd_request",
                new VerifyPaypwdRequestBean.VerifySetPaypwdRequestBean());

        addSubscription(apiStores.verifySetPaypwd(verifyPaypwdRequestBean), new ApiCallback<VerifyPaypwdResponseBean>() {
            @Override
            public void onSuccess(VerifyPaypwdResponseBean model) {
                mvpView.onVerifyPaypwdSuccess(model, item);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onVerifyPaypwdFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
    //验证产品码是否有效
    public void verifyValidRnum(GoodListResponseBean.ListItem item) {
        final VerifyValidNumRequestBean verifyValidNumRequestBean = new VerifyValidNumRequestBean("verify_valid_rnum_request");

        addSubscription(apiStores.verifyValidNum(verifyValidNumRequestBean), new ApiCallback<VerifyValidNumResponseBean>() {
            @Override
            public void onSuccess(VerifyValidNumResponseBean model) {
                mvpView.onVerifyValidRnumSuccess(model, item);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onVerifyPaypwdFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void loadDataDeviceList() {
        // Resetting before the request keeps the counter on the first page, so the next load more
        // asks for page 2.
        pageIndex = 1;
        queryGoodList(8, pageIndex);
    }

    public void loadMoreDeviceList() {
        // The index is advanced before the request. If the request fails, queryGoodList steps it
        // back, so the next load more asks for that page again.
        pageIndex++;
        queryGoodList(8, pageIndex);
    }
}
