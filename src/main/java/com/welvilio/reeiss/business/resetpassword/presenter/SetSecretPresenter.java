/*
 * Sends the user's secret answers to the server: sendModifyAnswerRequest joins up to three map
 * entries into one string, wraps it in ModifyAnswerRequestBean and reports the reply to the view
 * through onModifyAnswerSuccess or onModifyAnswerFail.
 */
package com.welvilio.reeiss.business.resetpassword.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.resetpassword.model.ModifyAnswerRequestBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyAnswerResponseBean;
import com.welvilio.reeiss.business.resetpassword.view.SetSecretView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

import java.util.Map;

public class SetSecretPresenter extends VerifyCodeSeriesPresenter<SetSecretView>{

    public SetSecretPresenter(SetSecretView mvpView, Context context) {
        super(mvpView, context);
    }

    public void sendModifyAnswerRequest(Map<String, String> answers){
        // A null map sends nothing and calls no view method, while an empty map still sends an
        // empty answer string.
        if(answers == null){
            return;
        }

        StringBuilder result = new StringBuilder();
        Map.Entry[] entries = new Map.Entry[answers.entrySet().size()];
        answers.entrySet().toArray(entries);

        // Only the first three entries in the map's iteration order are used; for a HashMap that
        // order is not insertion order.
        int max = Math.min(entries.length, 3);
        for(int i=0; i<max; i++){
            Map.Entry entry = entries[i];
            // Each entry adds "key:value|", so {q1=a1, q2=a2} gives "q1:a1|q2:a2|" before the last
            // bar is cut, leaving "q1:a1|q2:a2".
            result.append((String)entry.getKey()).append(":").append((String)entry.getValue()).append("|");
        }
        // Takes off the final '|'; an empty map leaves the builder empty and nothing is cut.
        if(result.length() > 0){
            result.deleteCharAt(result.length() - 1);
        }
        ModifyAnswerRequestBean modifyAnswerRequestBean = new ModifyAnswerRequestBean(result.toString());
        addSubscription(apiStores.modifyAnswer(modifyAnswerRequestBean), new ApiCallback<ModifyAnswerResponseBean>() {
            @Override
            public void onSuccess(ModifyAnswerResponseBean model) {
                mvpView.onModifyAnswerSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onModifyAnswerFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
