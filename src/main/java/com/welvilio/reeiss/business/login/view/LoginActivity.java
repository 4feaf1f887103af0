/*
 * Runs a login screen that offers password login, SMS-code login and WeChat authorization, and
 * sends each result on to the next screen. initView builds a LoginPresenter, wires up the custom
 * input fields and registers with EventBus. A click copies field text into fields such as
 * userName, pwd and mPhone, puts mStateView into the loading state and calls the presenter, which
 * answers through the LoginView callbacks below. Each callback with a body that handles a response
 * first puts the view back into the content state. A failed login can switch the screen into
 * image-code mode, and a successful one stores the session in shared preferences, opens
 * MainActivity and finishes this activity.
 */
package com.welvilio.reeiss.business.login.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseFrameActivity;
import com.welvilio.reeiss.business.home.view.MainActivity;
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
import com.welvilio.reeiss.common.utils.DeviceInfo;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MD5Util;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StatusBarUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ToastUtils;
import com.welvilio.sdk.agent.Welvilio;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

public class LoginActivity extends BaseFrameActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.user_edit_text_name)
    UserEditText userEditTextName;
    @BindView(R.id.user_edit_text_pwd)
    UserEditText userEditTextPwd;
    @BindView(R.id.user_edit_text_code)
    UserEditText mUserEditTextCode;
    @BindView(R.id.user_edit_text_sms)
    UserEditText mUserEditTextSms;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;
    @BindView(R.id.tv_get_verify_code)
    TextView mTvGetVerifyCode;
    @BindView(R.id.ll_sms_login)
    LinearLayout mLlSmsLogin;
    @BindView(R.id.tv_wechat_login)
    TextView tvWeChatLogin;


    Unbinder unbinder;
    /**
     * Flag for the password eye toggle; OnRightButtonClick flips it on each tap and picks the
     * image from its current value.
     */
    private boolean show = Boolean.FALSE;
    /**
     * Tells the next loginOrSmsLogin call which layout to show: when true, the password layout is
     * visible and the next call switches to the SMS layout.
     */
    private boolean mIsSmsOrPwd = Boolean.FALSE;
    private String userName;
    private String pwd;
    private String code;
    private LoginPresenter loginPresenter;
    private String mWechatCode;
    private String mPhone;
    /**
     * Passed to the send-code page in the "type" extra; it is set to 2 when the get-code button is
     * tapped and is -1 before that.
     */
    private int mVeifyCodeType = -1;

    /**
     * Becomes 1 only when getDataFail receives 201000103, and it is never reset here; from then on
     * the login click requires an image code of exactly four characters.
     */
    private int isShowVerfyCode = -1;
    /**
     * Created by wechatLogin and read by isWeChatAppInstalled, so that check only works after
     * wechatLogin has assigned it.
     */
    public IWXAPI api;


    @Override
    public void initView() {
        super.initView();
        // Built before any listener below is attached, because the image-code handler and the
        // click handlers call it.
        loginPresenter = new LoginPresenter(this, this);

        userEditTextName.setRightCloseButtonVisibility(false, R.drawable.login_user);
        userEditTextPwd.setPwdHideImage();
        userEditTextPwd.setEditTextWidth(200);
        mUserEditTextCode.setEditTextWidth(150);
        // Caps the image code at four characters, which matches the length check in onViewClicked.
        mUserEditTextCode.setEditMaxLength(4);
        mUserEditTextSms.setPhoneDescribe(true);
        mUserEditTextSms.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the phone input at 11 characters before MobileSystemUtil.isMobileNO checks it on
        // the get-code click.
        mUserEditTextSms.setEditMaxLength(11);
        setEditClickListener();
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Registering here lets the sticky subscriber at the end receive a message that was posted
        // before this screen opened.
        EventBusUtils.register(this);
        // mIsSmsOrPwd starts false, so this first call takes the else branch, shows the password
        // layout and sets the flag to true.
        loginOrSmsLogin();
        // When a "wxcode" extra is present, the code is sent as the second login argument with an
        // empty user name and password. It is also kept so that getDataFail can pass it to
        // registration on 201000105.
        mWechatCode = getIntent().getStringExtra("wxcode");
        if (StringUtils.isNotEmpty(mWechatCode)) {
            Log.e("ReeissLog","微信登录返回："+mWechatCode);
            loginPresenter.login("", mWechatCode, "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a phone stored under "wechatPhone" replaces the name field's
        // text each time the screen comes back.
        String phone=SharePrefUtil.getString("wechatPhone","");
        if(StringUtils.isNotEmpty(phone)){
            userEditTextName.setEtTitle(phone);
        }


    }

    /**
     * 登录按钮设置可点击
     */
    private void setEditClickListener() {
        // Sets the starting state of the buttons before any typing, using the same call that
        // afterTextChanged makes while either field is empty.
        if (StringUtils.isEmpty(userEditTextName.getEtTitle()) || StringUtils.isEmpty(userEditTextPwd.getEtTitle())) {
            userEditTextName.setButtonClickble(tvLogin);
        }
        if (StringUtils.isEmpty(mUserEditTextSms.getEtTitle())) {

            mUserEditTextSms.setButtonClickble(mTvGetVerifyCode);
        }
        // Both watchers read the name and password fields together, so typing in either one
        // recomputes the same login-button state.
        setTextWatchEnable(userEditTextName, tvLogin);
        setTextWatchEnable(userEditTextPwd, tvLogin);
        mUserEditTextSms.setEnableClick(mTvGetVerifyCode);
        // Runs once during setup, so the close buttons reflect only the text present at that
        // moment.
        clearText(userEditTextName);
        clearText(mUserEditTextSms);

        userEditTextName.setEditRightOneClear();

        mUserEditTextSms.setEditRightOneClear();


        userEditTextPwd.setRightButtonVisibility(false);
        userEditTextPwd.setEditRightTwoClear();
        mUserEditTextSms.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                mUserEditTextSms.setClearEtTitle();

            }

            @Override
            public void OnRightTextClick() {

            }

            @Override
            public void OnRightCloseButtonClick() {

            }

        });

        userEditTextName.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                userEditTextName.setClearEtTitle();
            }

            @Override
            public void OnRightTextClick() {

            }

            @Override
            public void OnRightCloseButtonClick() {

            }
        });
        userEditTextPwd.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                // Switches the eye image on each tap; show starts false, so the first tap calls
                // setPwdHideImage and sets show to true.
                if (show) {
                    userEditTextPwd.setPwdShowImage();
                    show = false;
                } else {
                    userEditTextPwd.setPwdHideImage();
                    show = true;
                }
            }

            @Override
            public void OnRightCloseButtonClick() {
                userEditTextPwd.setClearEtTitle();
            }

            @Override
            public void OnRightTextClick() {

            }
        });

        mUserEditTextCode.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                // Asks for a fresh image code, keyed by the hex MD5 of the IMEI or MEID;
                // inputImageCode sends the same key.
                loginPresenter.getImageCode("getPhotoCode", MD5Util.encode2hex(DeviceInfo.getImeiOrMeid()));

            }

            @Override
            public void OnRightTextClick() {

            }

            @Override
            public void OnRightCloseButtonClick() {

            }
        });
    }


    public void clearText(UserEditText userdetittext) {
        if (StringUtils.isNotEmpty(userdetittext.getEtTitle())) {
            userdetittext.setRightCloseButtonVisibility(true);//右一删除
        } else {
            userdetittext.setRightCloseButtonVisibility(false);
        }
    }

    /**
     * 监听输入框，登录按钮是否可用
     */
    public void setTextWatchEnable(UserEditText userdetittext, TextView textView) {
        userdetittext.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks both fields, not only the one being watched. For example, typing "a" in
                // the name field while the password is empty still calls setButtonClickble.
                if (StringUtils.isEmpty(userEditTextName.getEtTitle()) || StringUtils.isEmpty(userEditTextPwd.getEtTitle())) {
                    userdetittext.setButtonClickble(textView);
                } else {
                    userdetittext.setButtonClickbleRight(textView);
                }

            }
        });
    }

    @Override
    protected LoginPresenter createPresenter() {
        // Returns the presenter built in initView; the field stays null until initView has run.
        return loginPresenter;
    }


    @OnClick({R.id.tv_forget_pwd, R.id.tv_login, R.id.tv_register, R.id.tv_sms_login, R.id.tv_get_verify_code, R.id.tv_wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                userName = userEditTextName.getEtTitle();
                pwd = userEditTextPwd.getEtTitle();
                code = mUserEditTextCode.getEtTitle();
                // The checks run in order: an empty name or password, then a missing image code,
                // then a code length other than four. With isShowVerfyCode at 1, the code "ab"
                // fails the third check at length 2. With it at -1, only a code longer than four
                // characters is rejected, so an empty code goes on to login.
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd)) {
                    showToast(getString(R.string.username_pwd_isempty));
                }else if(isShowVerfyCode==1&&StringUtils.isEmpty(code)){
                    showToast("需要输入图形验证码");
                }else if((isShowVerfyCode==1&&code.length()<4)||code.length()>4){
                    showToast("验证码错误");
                } else {
                    login();

                }

                break;
            case R.id.tv_sms_login:
                loginOrSmsLogin();

                break;
            case R.id.tv_get_verify_code:
                // Set before validation, so the type stays 2 even when the phone check below
                // returns early.
                mVeifyCodeType = 2;
                mPhone = mUserEditTextSms.getEtTitle();

                if (StringUtils.isEmpty(mPhone)) {
                    showToast(getString(R.string.input_isnull));
                    return;
                }
                if (!MobileSystemUtil.isMobileNO(mPhone)) {
                    showToast(getString(R.string.input_rightphone));
                    return;
                }

                // The loading state is cleared by getCheckUserDataSuccess or getDataFail; the
                // phone goes to the presenter together with the constant 3.
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                loginPresenter.getCheckUsername(mPhone, 3);

                break;
            case R.id.tv_register:
                PageSwitcher.pageToSub(this, SubActivity.Fragment_Register);
                break;
            case R.id.tv_forget_pwd:
                PageSwitcher.pageToSub(this, SubActivity.Fragment_Retrieve_Password);
                break;
            case R.id.tv_wechat_login:
                wechatLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Each call flips between the two layouts and gives tvSmsLogin the text and icon of the other
     * mode. For example, with the flag true the SMS layout appears and the label changes to
     * account login.
     */
    private void loginOrSmsLogin() {
        if (mIsSmsOrPwd) {
            tvSmsLogin.setText(R.string.acccount_login);
            mIsSmsOrPwd = false;
            setHomeMenuTextDrawableTop(tvSmsLogin, getResources().getDrawable(R.drawable.account_login));
            mLlLogin.setVisibility(View.GONE);
            mLlSmsLogin.setVisibility(View.VISIBLE);
        } else {
            tvSmsLogin.setText(R.string.sms_login);
            mIsSmsOrPwd = true;
            setHomeMenuTextDrawableTop(tvSmsLogin, getResources().getDrawable(R.drawable.login_sms));
            mLlLogin.setVisibility(View.VISIBLE);
            mLlSmsLogin.setVisibility(View.GONE);
        }

    }

    /**
     * 为TextView设置上方的图标
     *
     * @param text  TextView
     * @param top   图标
     */
    private void setHomeMenuTextDrawableTop(TextView text,Drawable top) {
        // Does nothing when either argument is null; only the top drawable slot is filled, and the
        // other three are set to null.
        if (text != null && top!=null) {
            text.setCompoundDrawablesWithIntrinsicBounds(null,top,null,null);
            text.invalidate();
        }
    }


    public void login() {
        //自定义事件,参数为eventID or eventName
        Welvilio.setCustomLog("1001", "login_event");
        // Shows loading before the request. The password is sent as its hex MD5 digest, while the
        // user name and image code are sent as typed.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loginPresenter.login(userName, code, MD5Util.encode2hex(pwd));

    }


    /**
     * Creates and registers the API on every tap, then sends an authorization request with scope
     * snsapi_userinfo; initView handles a code that arrives under the "wxcode" extra.
     */
    public void wechatLogin() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //微信登录
        if (api != null && isWeChatAppInstalled(this)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            //调用api接口，发送数据到微信
            api.sendReq(req);
            Welvilio.setCustomLog("1005", "wechat_login");
            // Stores 1 through setLoginOrMyCenterWchat on the application instance once the
            // request has been sent.
            RsztApplication.getInstance().setLoginOrMyCenterWchat(1);
        } else {
            showToast(getString(R.string.install_wechat));
        }
    }

    /**
     * Asks the SDK first; if it says no, scans every installed package name for com.tencent.mm,
     * ignoring case. Returns false only when both checks fail.
     */
    public boolean isWeChatAppInstalled(Context context) {
        //检测微信是否安装
        if (api.isWXAppInstalled()) {
            return true;
        } else {
            final PackageManager packageManager = context.getPackageManager();
            // 获取所有已安装程序的包信息
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void getLoginDataSuccess(LoginBeanResponse data) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        loginSuccess(data);
    }

    public void loginSuccess(LoginBeanResponse data) {
        // A response without login_response is ignored: no toast appears, nothing is stored and
        // the screen stays open.
        if (data.getLogin_response() != null) {
            showToast(getString(R.string.login_success));
            // The success toast shows before the session id is checked, and an empty session id
            // returns here without saving anything or navigating.
            String sessionId = data.getLogin_response().getSession_id();
            int userId = data.getLogin_response().getUser_id();
            if (StringUtils.isEmpty(sessionId)) {
                return;
            }

            SharePrefUtil.putString("sessionId", sessionId);
            SharePrefUtil.putInt("userId", userId);
            // Preferences are written before MainActivity starts, and finish removes this screen
            // so that back does not return to it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void getCheckUserDataSuccess(CheckUserBeanResponse data) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Without a check_username_response nothing is saved or opened; only the content state is
        // restored.
        if (data.getCheck_username_response() == null)
            return;
        // Pairs the SMS field's current text with the server's answer and stores the pair in
        // GlobalDataManager.
        LocalCheckUserNameBean localCheckUserNameBean = LocalCheckUserNameBean.from(mUserEditTextSms.getEtTitle(), data.getCheck_username_response());
        GlobalDataManager.getInstance().saveCheckUserName(localCheckUserNameBean);
        checkUser(data);
    }

    public void checkUser(CheckUserBeanResponse data) {
        // Results 1 and 2 both open the send-code page with the phone, the type and a "vip" extra
        // holding the result; any other result leaves the screen as it is.
        int ifvip = data.getCheck_username_response().getResult();
        if (ifvip == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", mPhone);
            bundle.putInt("type", mVeifyCodeType);
            bundle.putInt("vip", ifvip);
            PageSwitcher.pageToSub(this, SubActivity.Fragment_Send_VerifyCode, bundle);
        } else if (ifvip == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", mPhone);
            bundle.putInt("type", mVeifyCodeType);
            bundle.putInt("vip", ifvip);
            PageSwitcher.pageToSub(this, SubActivity.Fragment_Send_VerifyCode, bundle);
        }
    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse data) {

    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse data) {

    }

    @Override
    public void getRegistDataSuccess(RegistBeanResponse data) {

    }

    @Override
    public void getImageCodeSuccess(GetImageCodeBeanResponse data) {
        // Decodes the Base64 JPEG and shows it on the code field's right button at 100 by 50. A
        // null response, an empty string or an image that cannot be decoded leaves the button
        // unchanged.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (data == null)
            return;
        String imgeBase64 = data.getJpeg_base64();
        if (StringUtils.isNotEmpty(imgeBase64)) {
            Bitmap bitmap = stringToBitmap(imgeBase64);
            if (bitmap != null) {
                mUserEditTextCode.setRightButtonVisibility(true, bitmap);
                mUserEditTextCode.setRightButtonSize(100,50);
            }
        }

    }

    @Override
    public void getDataFail(String errorCode, String errorMsg) {
        // The toast shows for every failure, and an empty error code stops here.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(errorMsg);
        if(StringUtils.isEmpty(errorCode)){
            return;
        }
        // The two checks are separate ifs: 201000103 switches to image-code mode, and 201000105
        // opens registration with the stored WeChat code under "code". Any other code only shows
        // the toast.
        if (errorCode.equals("201000103")) {
            isShowVerfyCode = 1;
            inputImageCode();//输入图像验证码
        }
        if (errorCode.equals("201000105")) {//带着微信code跳转到注册页

            Bundle bundle = new Bundle();

            bundle.putString("code",mWechatCode);
            PageSwitcher.pageToSub(this,SubActivity.Fragment_Register,bundle);
        }

    }

    private void inputImageCode() {
        // Shows the image-code field and recolors the status bar. Moves the logo to 130 dp from
        // the left and 14 dp from the top, pushes the other-login row 34 dp down, then requests
        // the first image.
        StatusBarUtil.setStatusBarMode(this, true, R.color.shape_blue);
        mUserEditTextCode.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.welcome));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(MobileSystemUtil.dp2Px(this, 130), MobileSystemUtil.dp2Px(this, 14), 0, 0);
        mIvLoginLogo.setLayoutParams(params);

        LinearLayout.LayoutParams otherparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        otherparams.setMargins(0, MobileSystemUtil.dp2Px(this, 34), 0, 0);
        llOther.setLayoutParams(otherparams);

        loginPresenter.getImageCode("getPhotoCode", MD5Util.encode2hex(DeviceInfo.getImeiOrMeid()));
    }

    /**
     * Returns null when Base64 decoding throws or when BitmapFactory cannot decode the bytes.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 两次按下返回键时退出系统
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ReeissConstants.exitTime is a shared static. For example, a press at 10,000 ms with
            // exitTime at 0 shows the exit toast and stores 10,000; a press at 11,500 ms falls
            // within 2,000 ms and calls destory. Returning true consumes the back key in both
            // cases, so the default back handling never runs for it.
            if ((System.currentTimeMillis() - ReeissConstants.exitTime) > 2000) {
                ToastUtils.show(this, R.string.exit_app);
                ReeissConstants.exitTime = System.currentTimeMillis();
            } else {
                RsztApplication.getInstance().destory();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int getWelvilioLayoutResId() {
        return R.layout.layout_fragment_login;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the EventBus registration made in initView and clears the WeChat code kept for
        // registration.
        EventBusUtils.unregister(this);
        mWechatCode = "";
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(MessageWrap messageWrap) {
        // Delivered on the main thread, and it may arrive as soon as initView registers. Messages
        // with any code other than -1 stay in the sticky store.
        if (messageWrap.getCode() == -1) {
            EventBusUtils.removeSticky(messageWrap);//已在登录页，会话过期消息不再保留
        }
    }

}
