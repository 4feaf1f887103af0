/*
 * Sends three bank-card requests through the inherited apiStores and addSubscription, and passes
 * each outcome to a matching success or fail method on ModifyCardView. Each method builds a
 * request bean from its arguments and subscribes an ApiCallback whose onFinish is empty, so the
 * view is told only on success or failure. The card check and bank lookup wrap their inner bean in
 * an outer bean that carries a fixed command name. The card change sends a flat bean with no
 * command name.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankCardVerifyRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankCardVerifyResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankInfoRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.ModifyCardRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.ModifyCardResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.ModifyCardView;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.SetPortraitPresenter;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class ModifyCardPresenter extends SetPortraitPresenter<ModifyCardView> {

    /**
     * Passes the view and context up to SetPortraitPresenter; mvpView and apiStores used below are
     * not declared here and come from that parent chain.
     */
    public ModifyCardPresenter(ModifyCardView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * Sends the card change in one request; the outcome goes to onModifyCardSuccess or
     * onModifyCardFail on the view.
     */
    public void modifyCard(String realName, String cardNum,
                           String cardFront, String cardBack, String bankNum, String bankName) {
        // The bean's constructor takes the six strings by position, so the order here must match
        // ModifyCardRequestBean's parameter order or fields will be swapped silently.
        ModifyCardRequestBean requestBean = new ModifyCardRequestBean(realName, cardNum, cardFront, cardBack, bankNum, bankName);
        addSubscription(apiStores.modifyCard(requestBean), new ApiCallback<ModifyCardResponseBean>() {
            // Left empty, so nothing runs after either outcome besides the single view call.
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ModifyCardResponseBean model) {
                mvpView.onModifyCardSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onModifyCardFail(errorCode, errorMsg);
            }
        });
    }

    public void verifyBankCard(String tranceId, String bankCardNum, String bankName) {
        // The inner bean holds the card details, and the outer bean adds the command name in front
        // of them.
        BankCardVerifyRequestBean.BankCardCheckRequestBean cardCheckRequestBean =
                new BankCardVerifyRequestBean.BankCardCheckRequestBean(tranceId, bankCardNum, bankName);
        BankCardVerifyRequestBean requestBean = new BankCardVerifyRequestBean("bank_card_check_request", cardCheckRequestBean);

        // Sends the tranceId, card number and bank name for the card check; result is reported
        // through onBankCheckSuccess or onBankCheckFail.
        addSubscription(apiStores.bankCardCheck(requestBean), new ApiCallback<BankCardVerifyResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BankCardVerifyResponseBean model) {
                mvpView.onBankCheckSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onBankCheckFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Looks up bank information from the card number alone, under the "get_bank_info_request"
     * command. The model goes to onGetBankNameSuccess, and the error code and message go to
     * onGetBankNameFail.
     */
    public void getBankNameCard(String bankCardNum) {
        BankInfoRequestBean.GetBankInfoRequestBean bankInfoRequestBean = new BankInfoRequestBean.GetBankInfoRequestBean(bankCardNum);
        // The name mirrors verifyBankCard's shape: the outer bean pairs a fixed command string
        // with the nested lookup bean.
        BankInfoRequestBean getBankInfoRequestBean = new BankInfoRequestBean("get_bank_info_request", bankInfoRequestBean);
        addSubscription(apiStores.getBankName(getBankInfoRequestBean), new ApiCallback<BankInfoResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BankInfoResponseBean model) {
                mvpView.onGetBankNameSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onGetBankNameFail(errorCode, errorMsg);
            }
        });
    }
}
