/*
 * Finishes an email change. When the modify-email response has a header error code starting with
 * "10", it writes mContent into the cached user info, saves it through GlobalDataManager, shows a
 * toast, sets RESULT_OK and pops.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;

public class JustSendCodeByNewEmailFrag extends ResetLoginPwdByNewEmailFrag {

    @Override
    public void onModifyEmailSuccess(ModifyEmailResponse response) {
        showContent();
        if (response == null || response.modify_email_response == null) return;
        BaseResponseBean.HeaderBean header = response.getHeader();
        // Example: a code "1000" passes. "2000", or a missing header, leaves the screen open with
        // no result set.
        if (header != null && header.getError_code() != null && header.getError_code().startsWith("10")) {
            UserInfoResponseBean userInfo = GlobalDataManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.user_info_response != null) {
                userInfo.user_info_response.email = mContent;
                GlobalDataManager.getInstance().saveUserInfo(userInfo);
            }
            showToast(getString(R.string.modify_success));
            setResult(Activity.RESULT_OK);

            popBackStack();
        }
    }
}
