/*
 * Registration screen that takes a phone number or an email, asks the presenter whether it is
 * already registered, then opens the verification-code page. initView starts in phone mode and
 * reads the arguments, which may switch it to email mode or, with a WeChat code or changeEmail 2,
 * to phone binding. A commit tap checks the input against the current mode and, only with the
 * terms box ticked, shows loading and requests the check. Results return through
 * getCheckUserDataSuccess or getDataFail, and both end the loading state; a free name moves on, a
 * taken one clears the input.
 */
package com.welvilio.reeiss.business.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.login.presenter.LoginPresenter;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.sdk.agent.Welvilio;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

public class RegisterFragment extends BaseFrameFragment<LoginPresenter> implements LoginView {

    @BindView(R.id.tv_input_phone)
    TextView mTvInputPhone;
    @BindView(R.id.userdetittext_phone)
    UserEditText mUserdetittextPhone;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.user_email_register)
    TextView mUserEmailRegister;
    @BindView(R.id.tv_accept_service)
    TextView mTvAcceptService;
    @BindView(R.id.iv_cb)
    ImageView ivCb;
    @BindView(R.id.tv_phone_limit)
    TextView mTvPhoneLimit;
    /**
     * Created in initView and returned from createPresenter; it reports back through the LoginView
     * methods below.
     */
    private LoginPresenter loginPresenter;
    /**
     * Input captured at the last commit tap and passed on to the next page; null until commit has
     * run once.
     */
    private String phonOrEmail;
    /**
     * WeChat code from the arguments, an empty string when absent; non-empty means the screen
     * binds a phone to a WeChat login.
     */
    private String wechatCode;
    private int mMVeifyCodeType;
    /**
     * Starts at 0; commit treats any value but 2, 0 included, as phone mode.
     */
    private int mIsEmailPhoneFlag;//1为手机，2为邮箱
    /**
     * Terms checkbox state toggled by iv_cb; while false, commit only shows a toast.
     */
    private boolean isAgree = false;
    /**
     * True while the input is in email mode; it is always changed together with mIsEmailPhoneFlag
     * so the two agree.
     */
    private boolean isEmailOrPhone = false;

    public static RegisterFragment newInstance(Bundle bundle) {

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_registere;
    }

    @Override
    public void initView() {
        super.initView();
        this.setTitle(getResources().getString(R.string.welcome_register), true,-1, null);
        loginPresenter = new LoginPresenter(this, mContext);
        //手机注册
        setUserPhoneRegister(getString(R.string.input_phone));
        // The defaults make missing keys mean plain phone registration: an empty code and
        // changeEmail 0.
        wechatCode = getArguments().getString("code", "");
        int changeEmailType = getArguments().getInt("changeEmail", 0);
        // Email mode sets the input fields and the mode flags, so commit validates as an email.
        if(changeEmailType==1){
            mIsEmailPhoneFlag = 2;
            isEmailOrPhone = true;
            setUserEmailRegister(getString(R.string.input_email));
        }
        // With a WeChat code or changeEmail 2, the label reads as phone binding and the email
        // toggle is hidden, so the mode cannot be switched.
        if (StringUtils.isNotEmpty(wechatCode) || changeEmailType==2) {
            mTvInputPhone.setText(getString(R.string.bind_phone));
            mUserEmailRegister.setVisibility(View.GONE);
        }
        setAccepeService();
        setEditTextClick();
    }

    /**
     * Ties the commit text's enabled state to the input field and shows the clear button only when
     * the field already has text; the right button clears the field, and the other callbacks do
     * nothing.
     */
    public void setEditTextClick() {
        mUserdetittextPhone.setButtonClickble(mTvCommit);
        mUserdetittextPhone.setEnableClick(mTvCommit);
        if (StringUtils.isNotEmpty(mUserdetittextPhone.getEtTitle())) {
            mUserdetittextPhone.setRightCloseButtonVisibility(true);
        } else {
            mUserdetittextPhone.setRightCloseButtonVisibility(false);
        }
        mUserdetittextPhone.setEditRightOneClear();
        mUserdetittextPhone.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightCloseButtonClick() {
            }

            @Override
            public void OnRightButtonClick() {
                mUserdetittextPhone.setClearEtTitle();
            }

            @Override
            public void OnRightTextClick() {

            }
        });
    }

    @Override
    protected LoginPresenter createPresenter() {
        return loginPresenter;
    }


    @OnClick({R.id.tv_commit, R.id.user_email_register, R.id.iv_cb})
    public void onViewClicked(@NonNull View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                phonOrEmail = mUserdetittextPhone.getEtTitle();
                if (StringUtils.isEmpty(phonOrEmail)) {
                    showToast(getString(R.string.input_isnull));
                    return;
                }
                // The number passed to isAgreeService is the check type sent with the name: 2 for
                // a valid email, 3 for a valid mobile number.
                if (mIsEmailPhoneFlag == 2) {
                    if (MobileSystemUtil.isEmail(phonOrEmail)) {
                        Welvilio.setCustomLog("1011", "regist_email_event");
                        isAgreeService(2);

                    } else {
                        showToast(getString(R.string.input_rightphone));
                    }
                } else {
                    if (MobileSystemUtil.isMobileNO(phonOrEmail)) {
                        Welvilio.setCustomLog("1012", "regist_phone_event");
                        isAgreeService(3);

                    } else {
                        showToast(getString(R.string.input_rightphone));
                    }
                }
                break;
            case R.id.user_email_register:


                // In the WeChat flow this control is only visible after isCheckPhoneOrEmail found
                // the phone taken, so phonOrEmail then holds that phone and the verify-code page
                // opens with type 2 and vip 1.
                if (StringUtils.isNotEmpty(wechatCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phonOrEmail);
                    bundle.putInt("type", 2);
                    bundle.putInt("typeEmailOrPhone", 1);
                    bundle.putInt("vip", 1);
                    PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Send_VerifyCode, bundle);
                } else {
                    // Toggles from email back to phone (outlined style, flag 1) or from phone to
                    // email (filled style, flag 2); both rebuild the field, which clears any typed
                    // text.
                    if (isEmailOrPhone) {
                        mIsEmailPhoneFlag = 1;
                        mUserEmailRegister.setBackgroundResource(R.drawable.shape_rangle_blue_line);
                        mUserEmailRegister.setTextColor(getResources().getColor(R.color.shape_blue));
                        setUserPhoneRegister(getString(R.string.input_phone));
                    } else {
                        mIsEmailPhoneFlag = 2;
                        mUserEmailRegister.setBackgroundResource(R.drawable.shape_rangle_blue);
                        mUserEmailRegister.setTextColor(Color.WHITE);
                        setUserEmailRegister(getString(R.string.input_email));
                    }
                    isEmailOrPhone = !isEmailOrPhone;
                }
                break;
            case R.id.iv_cb:
                // Flips the terms flag and swaps the checkbox image to match.
                isAgree = !isAgree;
                if (isAgree) {
                    ivCb.setImageResource(R.drawable.checkbox_select);
                } else {
                    ivCb.setImageResource(R.drawable.checkbox_noselect);
                }
                break;
        }
    }

    /**
     * Goes on only when the terms are accepted; the loading state set here is cleared by
     * getCheckUserDataSuccess or getDataFail.
     */
    public void isAgreeService(int type){
        if (isAgree) {
            // 4: show the progress state while the user name is checked
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            loginPresenter.getCheckUsername(phonOrEmail, type);
        } else {
            showToast(getString(R.string.agree_accept_service));
        }
    }

    /**
     * Phone mode: shows the phone limit note, turns phone formatting on and passes 11 as max
     * length and 3 as input type; the toggle text offers email registration.
     */
    public void setUserPhoneRegister(String text) {
        setEmailOrPoneRegister(text, R.drawable.register_phone,
                getString(R.string.input_phone_ellipsis),
                getString(R.string.email_register), View.VISIBLE, true, 11,3);
    }

    /**
     * Email mode: hides the phone limit note, turns phone formatting off and passes 50 and 32 as
     * max length and input type; the toggle text offers SMS registration.
     */
    public void setUserEmailRegister(String text) {
        setEmailOrPoneRegister(text,
                R.drawable.register_email,
                getString(R.string.input_emails),
                getString(R.string.register_sms),
                View.GONE,
                false, 50,32);
    }

    /**
     * Applies one mode's settings to the label, input field and toggle text; it always empties the
     * field, so switching modes discards what was typed.
     */
    public void setEmailOrPoneRegister(String edText,
                                       @DrawableRes int left, String hintText,
                                       String rightText, int visibilit, boolean numberdecript,int maxLength,int inputType) {
        mTvInputPhone.setText(edText);
        mUserdetittextPhone.setLeftButtonVisibility(true, left);
        mUserdetittextPhone.setHintText(hintText);
        mUserdetittextPhone.setEtTitle("");
        mUserEmailRegister.setText(rightText);
        mTvPhoneLimit.setVisibility(visibilit);
        mUserdetittextPhone.setPhoneDescribe(numberdecript);

        mUserdetittextPhone.setEditMaxLength(maxLength);
        mUserdetittextPhone.setInputType(inputType);

    }

    public void setAccepeService() {
        // The last six characters of the accept_service string become the link, so the string must
        // have at least six characters or setSpan rejects the negative start.
        SpannableString spanStr = new SpannableString(getString(R.string.accept_service));
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409AFF"));
                ds.setUnderlineText(true);  //设置字体有下划线
            }

            @Override
            public void onClick(View widget) {
                PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Service_Terms);
            }
        }, spanStr.length() - 6, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap background, and LinkMovementMethod is what
        // delivers taps to the ClickableSpan.
        mTvAcceptService.setHighlightColor(Color.TRANSPARENT);
        mTvAcceptService.setText(spanStr);
        mTvAcceptService.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void getImageCodeSuccess(GetImageCodeBeanResponse imageCodeBeanResponse) {

    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse smsCodeBeanResponse) {
        showToast(getString(R.string.send_code_success));
    }

    @Override
    public void getCheckUserDataSuccess(CheckUserBeanResponse beanResponse) {
        // Ends loading first, so the spinner goes away even when the response body is missing, in
        // which case nothing else happens.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (beanResponse.getCheck_username_response() != null) {
            // Saved with the field's current text, read before isCheckPhoneOrEmail may clear it.
            LocalCheckUserNameBean bean = LocalCheckUserNameBean.from(mUserdetittextPhone.getEtTitle(), beanResponse.getCheck_username_response());
            GlobalDataManager.getInstance().saveCheckUserName(bean);
            isCheckPhoneOrEmail(beanResponse);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Chooses the next step from the check response; the result and type codes are described in
     * the comment below.
     */
    public void isCheckPhoneOrEmail(CheckUserBeanResponse beanResponse) {
        int resut;
        int typeEmailOrPhone;
        resut = beanResponse.getCheck_username_response().getResult();
        typeEmailOrPhone = beanResponse.getCheck_username_response().getType();


        //        resut=1,已存在，
//        resut=0，不存在，
//        type=1，手机,
//        type=2，邮箱：
        if (resut == 1) {

            if (typeEmailOrPhone == 2) {
                showToast(getString(R.string.checked_email));
                setUserEmailRegister(getString(R.string.reinput_emails));
            } else {

                showToast(getString(R.string.checked));
                mTvInputPhone.setText(getString(R.string.phone_used));
                mUserdetittextPhone.setPhoneDescribe(true);
                // In the WeChat flow the hidden toggle reappears as a phone-login button, and the
                // taken phone is stored under wechatPhone in shared preferences for that path.
                if (StringUtils.isNotEmpty(wechatCode)) {
                    mUserEmailRegister.setVisibility(View.VISIBLE);
                    mUserEmailRegister.setText(getString(R.string.use_phone_login));
                    mUserEmailRegister.setBackgroundResource(R.drawable.shape_rangle_blue);
                    mUserEmailRegister.setTextColor(Color.WHITE);
                    SharePrefUtil.putString("wechatPhone", phonOrEmail);

                }
            }

            // Both taken cases end with an empty field, ready for another entry.
            mUserdetittextPhone.setEtTitle("");

        } else {
            // A free name goes on to the verification page with type 1, typeEmailOrPhone 2 for
            // email and 1 for any other type, and wxCode set to the WeChat code, which is empty
            // outside the WeChat flow.
            Bundle bundle = new Bundle();
            bundle.putString("phone", phonOrEmail);
            bundle.putInt("type", 1);
            if (typeEmailOrPhone == 2) {
                bundle.putInt("typeEmailOrPhone", 2);
            } else {
                bundle.putInt("typeEmailOrPhone", 1);
            }
            bundle.putString("wxCode", wechatCode);
            // This overload also passes the fragment itself, unlike the one the toggle uses.
            PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Send_VerifyCode, bundle);
        }
    }

    @Override
    public void getDataFail(String result_code, String result_description) {
        // Ends the loading state started by isAgreeService before showing the failure description.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(result_description);
    }

    @Override
    public void getRegistDataSuccess(RegistBeanResponse registBeanResponse) {

    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse emailCodeBeanResponse) {

    }

    @Override
    public void getLoginDataSuccess(LoginBeanResponse weChatLoginDataResponse) {

    }
}
