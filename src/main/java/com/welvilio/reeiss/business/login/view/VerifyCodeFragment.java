/*
 * Drives the screen where a user types a verification code sent to a phone or email address, then
 * registers or logs in with it. initView reads the arguments, sets up the code input and,
 * depending on the flags, requests a code at once through LoginPresenter. The presenter answers
 * through the LoginView callbacks below, which clear the loading state, start the resend
 * countdown, or store the session and move on. The commit button picks register or login from the
 * "vip" flag. The register callback reuses the bundle built at commit time to open the
 * set-password page, so a commit must come before it.
 */
package com.welvilio.reeiss.business.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.login.presenter.LoginPresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.sdk.agent.Welvilio;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * 获取验证码页面
 */
public class VerifyCodeFragment extends BaseFrameFragment<LoginPresenter> implements LoginView {

    @BindView(R.id.tv_input_phone)
    TextView mTvInputPhone;
    @BindView(R.id.tv_phone_limit)
    TextView mTvPhoneLimit;
    @BindView(R.id.rl_textcommon)
    RelativeLayout mRlTextcommon;
    @BindView(R.id.userdetittext_phone)
    UserEditText mUserdetittextPhone;
    @BindView(R.id.tv_accept_service)
    TextView mTvAcceptService;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Agreement checkbox image; made visible only for non-vip phone flows with typeCode 2, and
     * toggled in onViewClicked.
     */
    @BindView(R.id.iv_cb)
    ImageView ivCb;

    /**
     * Read from the "vip" argument; 1 selects the login path and the welcome-sms title, and any
     * other value selects the register path.
     */
    private int isVip;
    /**
     * Read from "type"; 2 means a code is requested as soon as the view is built, otherwise no
     * code goes out until the user taps the resend text.
     */
    private int typeCode;
    /**
     * Built on each register commit in onViewClicked and extended in getRegistDataSuccess, so that
     * callback relies on a commit having run first.
     */
    private Bundle mBundle;
    private LoginPresenter loginPresenter;
    private String phonOrEmail;
    private String wxCode;
    /**
     * 2 means the target is an email address; any other value is handled as a phone number.
     */
    private int typeEmailOrPhone;

    /**
     * Countdown length in milliseconds, set by countDownTime before each timer is built.
     */
    private long codeTime;
    private CountDownTimer mTimer;
    /**
     * Starts at 1 and is raised only by the resend tap; countDownTime reads it to lengthen the
     * wait.
     */
    private int count = 1;
    /**
     * Whether the agreement checkbox is ticked; flipped on each tap of ivCb and checked before a
     * phone registration.
     */
    private boolean isAgree = false;

    /**
     * The bundle must not be null, since initView reads it without a check; missing keys fall back
     * to "" or 0.
     */
    public static VerifyCodeFragment newInstance(Bundle args) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView() {
        super.initView();
        mUserdetittextPhone.setHintText(getString(R.string.input_phonecode));
        mUserdetittextPhone.setLeftButtonVisibility(true, R.drawable.login_verifiy_code);
        mUserdetittextPhone.setVerifyCodeCloseButtonVisibility(false, R.drawable.login_close);
        mUserdetittextPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mUserdetittextPhone.setEditMaxLength(20);
        mUserdetittextPhone.setEditTextWidth(110);

        // The presenter is built here; createPresenter only returns this field.
        loginPresenter = new LoginPresenter(this, mContext);

        phonOrEmail = getArguments().getString("phone", "");
        isVip = getArguments().getInt("vip", 0);
        typeCode = getArguments().getInt("type", 0);
        typeEmailOrPhone = getArguments().getInt("typeEmailOrPhone", 0);
        wxCode = getArguments().getString("wxCode", "");
        if (isVip == 1) {
            setTitle(getResources().getString(R.string.welcome_sms), true, 0, null);
        } else {
            setTitle(getResources().getString(R.string.welcome_register), true, 0, null);
        }
        // With typeCode 2 the code is sent immediately; phone registrations also show the
        // agreement text and checkbox, while logins hide that text. Otherwise only the hint and
        // the "not received" link appear until the user asks for a code.
        if (typeCode == 2) {
            if (typeEmailOrPhone == 2) {
                sendSmsOrEmail(1, "已向" + phonOrEmail + "发送验证码", getString(R.string.input_code));
            } else {
                if (isVip != 1) {
                    // setAccepeService writes mTvAcceptService; for phone, sendSmsOrEmail skips
                    // setChange when typeCode is 2, so this agreement text is not overwritten
                    // afterwards.
                    setAccepeService();
                    ivCb.setVisibility(View.VISIBLE);
                } else {
                    mTvAcceptService.setVisibility(View.GONE);
                }
                sendSmsOrEmail(1, "已向" + phonOrEmail + "发送验证短信", getString(R.string.input_code));
            }
        } else {
            mTvInputPhone.setText("需要向您的手机发送验证码");
            mTvPhoneLimit.setText(R.string.get_verification_code_hint_email);
            // Offsets 0 and 0 make the first span empty, so only the last four characters act as
            // the link.
            setChange(getString(R.string.noreceive_code), 0, 0);
        }
        mTvPhoneLimit.setVisibility(View.VISIBLE);
        mUserdetittextPhone.setTvRightButtonVisibility(true);
        //editText监听事件
        setEditTextClick();
        //editText左右点击事件
        mUserdetittextPhone.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                mUserdetittextPhone.setEtTitle("");
            }

            @Override
            public void OnRightButtonClick() {
            }

            @Override
            public void OnRightTextClick() {
                sendSmsOrEmail(1, "已向" + phonOrEmail + "发送验证短信", getString(R.string.input_code));
                count++;
            }

            @Override
            public void OnRightCloseButtonClick() {
            }


        });

    }

    //相关协议的位置设置
    public void setAccepeService() {
        // The link covers the last six characters of the agreement string and opens the
        // service-terms page when tapped.
        SpannableString ss = new SpannableString(getString(R.string.accept_service));
        ss.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#409AFF")); // 设置超链接文字颜色
                ds.setUnderlineText(true); // 设置下划线
            }

            @Override
            public void onClick(View widget) {
                PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Service_Terms);
            }
        }, ss.length() - 6, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAcceptService.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明色，否则会一直处于高亮状态
        mTvAcceptService.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mTvAcceptService.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the input's right close button only while it holds text; it is called once from
     * setEditTextClick, so it reflects the text at that moment.
     */
    public void clearText(UserEditText mEdittText) {
        if (StringUtils.isNotEmpty(mEdittText.getEtTitle())) {
            mEdittText.setRightCloseButtonVisibility(true);
        } else {
            mEdittText.setRightCloseButtonVisibility(false);
        }
    }

    //editText监听事件
    public void setEditTextClick() {
        clearText(mUserdetittextPhone);
        mUserdetittextPhone.setEditRightClear();
        // Passes the commit button to the input; how its clickable and enabled state follow the
        // text is decided inside UserEditText.
        mUserdetittextPhone.setButtonClickble(mTvCommit);
        mUserdetittextPhone.setEnableClick(mTvCommit);
    }

    /**
     * Type 1 shows loading and asks the presenter for a code; other values only update the labels
     * and the link. For email the first link spans [length-9, length-5), e.g. a 12-character text
     * links characters 3 to 6, plus the last four. For phone the link text is rewritten only when
     * typeCode is not 2.
     */
    public void sendSmsOrEmail(int type, String textTip, String hintHelp) {
        mTvInputPhone.setText(textTip);
        mTvPhoneLimit.setText(hintHelp);
        if (typeEmailOrPhone == 2) {
            //发送邮件
            if (type == 1) {
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                loginPresenter.getEmailCode(phonOrEmail);
            }
            setChange(getString(R.string.noreceive_email), 9, 5);
        } else {
            //发送手机验证码
            if (type == 1) {
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                loginPresenter.getSmsCode(phonOrEmail, "");
            }
            if (typeCode != 2) {
                setChange(getString(R.string.noreceive_code), 0, 0);
            }
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return loginPresenter;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_getverifycode;
    }

    /**
     * The binding class routes taps on both ids here, and the view id selects the branch.
     */
    @OnClick({R.id.tv_commit, R.id.iv_cb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                String checkCode = mUserdetittextPhone.getEtTitle();
                // An empty code stops here with a toast and no request is made.
                if (StringUtils.isEmpty(checkCode)) {
                    showToast(getString(R.string.input_isnull));
                    return;
                }
                // Agreement is required only for new phone registrations on the page that sends
                // the code on entry, the only case where the checkbox is shown.
                if (typeCode == 2 && typeEmailOrPhone != 2 && isVip != 1 && !isAgree) {
                    showToast(getString(R.string.agree_accept_service));
                    return;
                }
                try {
                    // Loading is shown before the request; getRegistDataSuccess,
                    // getLoginDataSuccess or getDataFail switch back to content.
                    mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    if (isVip != 1) {
                        // A fresh bundle on each commit carries the address, the code and the
                        // channel to the set-password page once registration succeeds.
                        mBundle = new Bundle();
                        mBundle.putString("phone", phonOrEmail);
                        mBundle.putString("code", checkCode);
                        mBundle.putInt("typeEmailOrPhone", typeEmailOrPhone);//邮箱或手机注册
                        if (typeEmailOrPhone == 2) {
                            Welvilio.setCustomLog("1002", "login_regist_email_event");
                            // register takes phone and email in separate slots, so the unused slot
                            // gets "".
                            loginPresenter.register("", phonOrEmail, checkCode,wxCode);
                        } else {
                            Welvilio.setCustomLog("1003", "login_regist_phone_event");
                            loginPresenter.register(phonOrEmail, "", checkCode,wxCode);
                        }
                        // The wxCode value itself is never written to the log; only "***" marks
                        // that one is present.
                        Log.e("ReeissLog", "注册微信码  " + (StringUtils.isEmpty(wxCode) ? "" : "***"));

                    } else {
                        Welvilio.setCustomLog("1004", "login_event");
                        loginPresenter.login(phonOrEmail, checkCode, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_cb:
                // The flag and the image are changed together so the checkbox picture always
                // matches isAgree.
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
     * 倒计时
     */
    private void countDownTime() {
        // Once count passes 60 no new timer is started, leaving the input as the last timer left
        // it.
        if (count > 60) {
            return;
        }
        // From the third request on the wait grows by 30 s per request: count 3 gives (3+1)*30000
        // = 120000 ms, count 4 gives 150000 ms, while counts 1 and 2 wait 60000 ms. With count at
        // most 60 the int product peaks at 61*30000 = 1830000, well within range.
        if (count >= 3) {
            codeTime = (count + 1) * 30000;
        } else {
            codeTime = 60000l;
        }
        Log.e("ReeissLog", count + "      " + codeTime);
        // Ticks every second with the remaining whole seconds, e.g. 59999 ms shows "59S"; on
        // finish the input offers the retry text in mode 1.
        mTimer = new CountDownTimer(codeTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks cover ticks that arrive after the binding has cleared the view
                // field.
                if (mUserdetittextPhone != null) {
                    mUserdetittextPhone.setVerifyCode(millisUntilFinished / 1000 + "S", 2);
                }
            }

            @Override
            public void onFinish() {
                if (mUserdetittextPhone != null) {
                    mUserdetittextPhone.setVerifyCode("重新获取", 1);
                }
                cancel();
            }
        };
        mTimer.start();
        // Runs before the first tick is delivered, since CountDownTimer posts its ticks through a
        // handler.
        mUserdetittextPhone.setVerifyCode("", 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks and the finish call once the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Both spans finish the hosting activity. nub1 and nub2 count back from the end: the first
     * span covers [length-nub1, length-nub2) and the second always the last four characters, so
     * the text must be at least max(nub1, 4) long or setSpan throws an IndexOutOfBoundsException.
     */
    public void setChange(String textChange, int nub1, int nub2) {
        //Spannable 像StringBuilder一样是一个特定的字符串类接口,它能够给字符串打上各种标记
        SpannableStringBuilder textS = new SpannableStringBuilder();
        textS.append(textChange);
        // 修改部分颜色
        textS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getActivity().finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.shape_blue));
                ds.setUnderlineText(false);//去除下划线
            }
        }, textChange.length() - nub1, textChange.length() - nub2, 0);
        // 修改部分颜色
        textS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (typeCode == 2) {
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.shape_blue));
                ds.setUnderlineText(false);//去除下划线
            }
        }, textChange.length() - 4, textChange.length(),
                0);
        // 设置超链接文字的点击属性
        mTvAcceptService.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAcceptService.setText(textS, TextView.BufferType.SPANNABLE);
        mTvAcceptService.setHighlightColor(0);//点击颜色高亮颜色透明色

    }

    @Override
    public void getLoginDataSuccess(LoginBeanResponse loginBeanResponse) {
        // Switches back from loading, then hands the response to loginSuccess.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        loginSuccess(loginBeanResponse);
    }

    /**
     * Nothing happens when login_response is null. The toast appears before the session check, so
     * an empty session id still shows success but stores nothing and stays on this page. Session
     * and user id are saved before MainActivity is started.
     */
    public void loginSuccess(LoginBeanResponse loginBeanResponse) {
        if (loginBeanResponse.getLogin_response() != null) {
            showToast(getString(R.string.login_success));
            String session_id = loginBeanResponse.getLogin_response().getSession_id();
            int user_id = loginBeanResponse.getLogin_response().getUser_id();
            if (StringUtils.isEmpty(session_id)) {
                return;
            }
            SharePrefUtil.putString("sessionId", session_id);
            SharePrefUtil.putInt("userId", user_id);
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse smsCodeBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getString(R.string.send_code_success));//发送验证码成功
        countDownTime();
    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse emailCodeBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getString(R.string.send_code_success));//发送验证码成功
        countDownTime();
    }

    @Override
    public void getRegistDataSuccess(RegistBeanResponse registBeanResponse) {
        // The success toast shows even when the response later proves empty. On a usable response
        // the session and user id are stored, the server message is added to the bundle built at
        // commit, and with typeCode 2 the channel passed on is set to 1 before opening the
        // set-password page.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getString(R.string.register_success));
        if (registBeanResponse == null || registBeanResponse.getRegist_response() == null) {
            return;
        }
        String session_id = registBeanResponse.getRegist_response().getSession_id();
        int user_id = registBeanResponse.getRegist_response().getUser_id();
        if (StringUtils.isEmpty(session_id)) {
            return;
        }
        String message = registBeanResponse.getRegist_response().getMessage();
        Log.e("ReeissLog", "注册成功------message: " + message);
        Log.e("ReeissLog", "注册成功------");
        SharePrefUtil.putString("sessionId", session_id);
        SharePrefUtil.putInt("userId", user_id);
        mBundle.putString("additional_msg", message);
        if (typeCode == 2) {
            mBundle.putInt("typeEmailOrPhone", 1);
        }
        PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Register_Setpwd, mBundle);
    }

    @Override
    public void getCheckUserDataSuccess(CheckUserBeanResponse checkUserBeanResponse) {
    }

    @Override
    public void getDataFail(String method, String result) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(result);

    }

    @Override
    public void getImageCodeSuccess(GetImageCodeBeanResponse getImageCodeBeanResponse) {

    }
}
