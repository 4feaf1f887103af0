/*
 * Lists the three ways to reset the login password (email, phone and security questions) and sends
 * the user to the screen for the one they pick. getParams packs three booleans into the arguments.
 * initData reads them back, and changeUI either labels and tags each option with its type code or
 * greys it out and disables it. A click reads the tag back, stores it in mClickType, and
 * startFragment switches on it to open the matching screen. onGetVerifyCodeSuccess reuses
 * mClickType to open that same screen again, this time with the server's result text as content.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.presenter.VerifyCodeSeriesPresenter;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class ResetPasswordFragment extends SingleFragment<VerifyCodeSeriesPresenter> implements VerifyCodeSeriesView {
    /**
     * Type codes stored as view tags by changeUI and read back in doClick. startFragment switches
     * on the same values, so any new code also needs a case there.
     */
    private static final int TYPE_EMAIL = 1;
    private static final int TYPE_PHONE = 2;
    private static final int TYPE_ENCRYPTED = 3;

    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    /**
     * The last clicked type code. doClick sets it, and onGetVerifyCodeSuccess reads it to choose
     * the destination screen.
     */
    private int mClickType;

    /**
     * The three keys must match the ones initData reads. A key that is absent reads as false.
     */
    public static Bundle getParams(boolean isEmailExist, boolean isPhoneExist, boolean isEncryptedExist) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEmailExist", isEmailExist);
        bundle.putBoolean("isPhoneExist", isPhoneExist);
        bundle.putBoolean("isEncryptedExist", isEncryptedExist);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(R.string.resetpwd), true, -1, null);
    }

    @Override
    public void initData() {
        super.initData();
        boolean isEmailExist = false;
        boolean isPhoneExist = false;
        boolean isEncryptedExist = false;

        // With no arguments all three flags stay false, so every option is shown greyed out and
        // disabled.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isEmailExist = arguments.getBoolean("isEmailExist");
            isPhoneExist = arguments.getBoolean("isPhoneExist");
            isEncryptedExist = arguments.getBoolean("isEncryptedExist");
        }

        changeUI(isEmailExist, isPhoneExist, isEncryptedExist);
    }

    private void changeUI(boolean isEmailExist, boolean isPhoneExist, boolean isEncryptedExist) {
        if (isEmailExist) {
            mTvOne.setText(R.string.email_findpwd);
            // The tag is what doClick reads. Disabled options get no tag, and doClick logs and
            // ignores a click on any view whose tag is not an Integer.
            mTvOne.setTag(TYPE_EMAIL);
        } else {
            mTvOne.setText(R.string.security_mailbox_has_not_been_set);
            ViewUtil.setBackgroundDrawable(mTvOne, ContextCompat.getDrawable(mContext,R.drawable.shape_rangle_gray));
            mTvOne.setEnabled(false);
        }

        if (isPhoneExist) {
            mTvTwo.setText(R.string.phone_findpwd);
            mTvTwo.setTag(TYPE_PHONE);
        } else {
            mTvTwo.setText(R.string.security_phone_has_not_been_set);
            ViewUtil.setBackgroundDrawable(mTvTwo, ContextCompat.getDrawable(mContext,R.drawable.shape_rangle_gray));
            mTvTwo.setEnabled(false);
        }

        if (isEncryptedExist) {
            mTvThree.setText(R.string.encrypted_findpwd);
            mTvThree.setTag(TYPE_ENCRYPTED);
        } else {
            mTvThree.setText(R.string.security_questions_has_not_been_set);
            ViewUtil.setBackgroundDrawable(mTvThree, ContextCompat.getDrawable(mContext,R.drawable.shape_rangle_gray));
            mTvThree.setEnabled(false);
        }
    }

    @Override
    protected VerifyCodeSeriesPresenter createPresenter() {
        return new VerifyCodeSeriesPresenter<>(this,mContext);
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    void doClick(View view) {
        Object tag = view.getTag();
        // Covers a null tag as well as a tag of another type; both are logged and nothing opens.
        if (!(tag instanceof Integer)) {
            LogUtil.error("get tag type error in reset pwd fragment", "tag:" + tag);
            return;
        }

        mClickType = (int) tag;
        // Content is an empty string on a direct click. Only onGetVerifyCodeSuccess passes real
        // content.
        startFragment(mClickType,"");
    }

    private void startFragment(int type, String content) {
        switch (type) {
            case TYPE_EMAIL:
                startFragment(ResetLoginPwdByEmailFrag.class, ResetLoginPwdByEmailFrag.getParams(content));
                break;
            case TYPE_PHONE:
                startFragment(ResetLoginPwdByPhoneFrag.class, ResetLoginPwdByPhoneFrag.getParams(content));
                break;
            case TYPE_ENCRYPTED:
                // The security-questions screen gets a fixed constant and null, so the content
                // argument is not used for this type.
                startFragment(ResetLoginPwdBySecretFrag.class,
                        ResetLoginPwdBySecretFrag.getParams(ReeissConstants.SECURITY_QUESTIONS, null));
                break;
            // Any code other than the three constants opens nothing.
            default :
                break;
        }
    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse response) {

    }

    @Override
    public void onGetEmailDataFail(String errorCode, String errorMsg) {

    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse response) {

    }

    @Override
    public void onGetSmsDataFail(String errorCode, String errorMsg) {

    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        // Loading is hidden before any early return, so a null response or header does not leave
        // the screen in its loading state.
        showContent();

        if (response == null) {
            return ;
        }

        BaseResponseBean.HeaderBean header = response.getHeader();
        if (header == null) {
            return ;
        }

        try{
            // Error codes starting with "10" (for example "1000") count as success and reopen the
            // clicked screen with the server's result. Any other code goes to onVerifyCodeFail,
            // whose body is empty in this class. A null error code or a null nested response
            // throws inside the try and is only logged.
            if (header.getError_code().startsWith("10")) {
                startFragment(mClickType,response.send_verify_code_response.result);
            } else {
                onVerifyCodeFail("", header.getError_msg());
            }
        }catch (Throwable e){
            LogUtil.error("onVerifyCodeSuccess", e);
        }
    }

    @Override
    public void onGetVerifyCodeFail(String errorCode, String errorMsg) {
        // Clears the loading state and shows the server's message as a toast.
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {

    }

    @Override
    public void onVerifyCodeFail(String errorCode, String errorMsg) {

    }

    @Override
    public int getFrameLayoutResId() {
        // Layout that holds the tv_one, tv_two and tv_three option views.
        return R.layout.layout_fragment_reset_password;
    }
}
