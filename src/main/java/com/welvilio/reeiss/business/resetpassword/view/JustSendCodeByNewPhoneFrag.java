/*
 * Finishes a phone change the same way. A modify-phone response whose header error code starts
 * with "10" stores mContent as the phone in the cached user info, saves it, sets RESULT_OK, shows
 * a toast and pops.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;

public class JustSendCodeByNewPhoneFrag extends ResetLoginPwdByNewPhoneFrag {

    @Override
    public void onModifyPhoneSuccess(ModifyPhoneResponse response) {
        showContent();
        if (response == null || response.modify_phone_response == null) return;
        BaseResponseBean.HeaderBean header = response.getHeader();
        if (header != null && header.getError_code() != null && header.getError_code().startsWith("10")) {
            //记录最新手机号
            UserInfoResponseBean userInfo = GlobalDataManager.getInstance().getUserInfo();
            // Without cached user info the save is skipped, but the result and pop still happen,
            // so callers see success either way.
            if (userInfo != null && userInfo.user_info_response != null) {
                userInfo.user_info_response.phone = mContent;
                GlobalDataManager.getInstance().saveUserInfo(userInfo);
            }
            setResult(Activity.RESULT_OK);
            showToast(getString(R.string.modify_success));
            popBackStack();
        }
    }
}
