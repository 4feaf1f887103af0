package com.welvilio.reeiss.login;

import static com.welvilio.reeiss.TestSupport.awaitNext;
import static com.welvilio.reeiss.TestSupport.click;
import static com.welvilio.reeiss.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.home.view.SubActivity;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.ModifyLoginPwdFrag;
import com.welvilio.reeiss.business.splash.view.SplashActivity;
import com.welvilio.reeiss.common.retrofit.ApiCallback;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.DeviceInfo;
import com.welvilio.reeiss.common.utils.MD5Util;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Every controller a test creates goes here so tearDown can close them all.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.close(built);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void passwordLoginFromTheLauncherOpensMain() throws Exception {
        String phone = newAccountWithPassword("pass123");
        LoginActivity login = launchLogin();
        type(login, R.id.user_edit_text_name, phone);
        type(login, R.id.user_edit_text_pwd, "pass123");
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(SharePrefUtil.getString("sessionId", "").isEmpty());
    }

    @Test
    public void imageCodeAppearsAfterFailuresReloadsOnTapAndIsChecked() throws Exception {
        String phone = newAccountWithPassword("pass123");
        LoginActivity login = launchLogin();
        UserEditText code = login.findViewById(R.id.user_edit_text_code);
        assertEquals(View.GONE, code.getVisibility());
        type(login, R.id.user_edit_text_name, phone);
        type(login, R.id.user_edit_text_pwd, "wrong1");
        // At most three wrong logins, stopping as soon as the code field shows. The toast is reset
        // each round so the wait sees that round's answer.
        for (int i = 0; i < 3 && code.getVisibility() != View.VISIBLE; i++) {
            ShadowToast.reset();
            click(login, R.id.tv_login);
            TestSupport.await("login answer", () -> ShadowToast.getLatestToast() != null);
        }
        assertEquals(View.VISIBLE, code.getVisibility());
        // Image codes are looked up under the MD5 hex of the device IMEI or MEID.
        String agentId = MD5Util.encode2hex(DeviceInfo.getImeiOrMeid());
        TestSupport.await("image code", () -> BackendServer.lastImageCode(agentId) != null);
        String first = BackendServer.lastImageCode(agentId);
        click(login.findViewById(R.id.user_edit_text_code).findViewById(R.id.btnRight));
        // Tapping the field's right button must produce a code different from the first.
        TestSupport.await("new image code", () -> !first.equals(BackendServer.lastImageCode(agentId)));
        // the right password alone is refused now; with the shown code it logs in
        type(login, R.id.user_edit_text_pwd, "pass123");
        ShadowToast.reset();
        click(login, R.id.tv_login);
        assertEquals("需要输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_edit_text_code, BackendServer.lastImageCode(agentId));
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
    }

    @Test
    public void smsLoginChecksTheAccountThenLogsInWithTheCode() throws Exception {
        String phone = TestSupport.newPhone();
        // The account is registered, then its stored session is dropped, so the login screen opens
        // for an existing phone.
        TestSupport.newSession(phone);
        SharePrefUtil.remove("sessionId");
        LoginActivity login = launchLogin();
        click(login, R.id.tv_sms_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_sms_login).getVisibility());
        type(login, R.id.user_edit_text_sms, phone);
        click(login, R.id.tv_get_verify_code);
        Intent verify = awaitNext(login);
        // 1 for a registered phone; the last test expects 2 for an unregistered one.
        assertEquals(1, verify.getIntExtra("vip", 0));
        Activity sub = build(verify);
        TestSupport.await("sms code", () -> BackendServer.lastCode(phone) != null);
        String code = BackendServer.lastCode(phone);
        // a wrong code first: the screen comes back with its code field for the right one
        type(sub, R.id.userdetittext_phone, "000000".equals(code) ? "111111" : "000000");
        ShadowToast.reset();
        click(sub, R.id.tv_commit);
        TestSupport.await("answer", () -> ShadowToast.getLatestToast() != null);
        assertTrue(sub.findViewById(R.id.userdetittext_phone).isShown());
        type(sub, R.id.userdetittext_phone, code);
        click(sub, R.id.tv_commit);
        assertEquals(MainActivity.class.getName(), awaitNext(sub).getComponent().getClassName());
    }

    @Test
    public void weChatCodeLogsInOrLeadsToBindingAPhone() throws Exception {
        LoginActivity login = launchLogin();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Any signature will do; the package only has to be present for the WeChat button to act.
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(login.getPackageManager()).installPackage(weChat);
        RsztApplication.getInstance().setLoginOrMyCenterWchat(0);
        click(login, R.id.tv_wechat_login);
        // The click switches the flag from 0 to 1.
        assertEquals(1, RsztApplication.getInstance().getLoginOrMyCenterWchat());
        // Unique for each run, so no earlier test has bound this WeChat code.
        String wx = "wx" + System.nanoTime();
        // WeChat answers the SendAuth request: the entry activity hands the code to the login screen
        Intent back = weChatAnswers(wx);
        assertEquals(wx, back.getStringExtra("wxcode"));
        LoginActivity withCode = (LoginActivity) build(back);
        Intent bind = awaitNext(withCode);
        assertEquals(wx, bind.getStringExtra("code"));
        Activity register = build(bind);
        assertEquals(register.getString(R.string.bind_phone),
                ((TextView) register.findViewById(R.id.tv_input_phone)).getText().toString());
        String phone = TestSupport.newPhone();
        type(register, R.id.userdetittext_phone, phone);
        click(register, R.id.iv_cb);
        click(register, R.id.tv_commit);
        Activity verify = build(awaitNext(register));
        click(verify.findViewById(R.id.userdetittext_phone).findViewById(R.id.tv_Right));
        TestSupport.await("sms code", () -> BackendServer.lastCode(phone) != null);
        type(verify, R.id.userdetittext_phone, BackendServer.lastCode(phone));
        click(verify, R.id.tv_commit);
        assertEquals(9, awaitNext(verify).getIntExtra("fragment_type", 0));
        // the bound WeChat account now logs in directly
        SharePrefUtil.remove("sessionId");
        LoginActivity again = (LoginActivity) build(weChatAnswers(wx));
        assertEquals(MainActivity.class.getName(), awaitNext(again).getComponent().getClassName());
    }

    @Test
    public void registrationByPhoneSetsThePasswordAndLogsIn() throws Exception {
        LoginActivity login = launchLogin();
        click(login, R.id.tv_register);
        Activity register = build(shadowOf(login).getNextStartedActivity());
        String phone = TestSupport.newPhone();
        TextView terms = register.findViewById(R.id.tv_accept_service);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent termsPage = shadowOf(register).getNextStartedActivity();
        assertEquals(16, termsPage.getIntExtra("fragment_type", 0));
        assertNotNull(build(termsPage).findViewById(R.id.webview));
        type(register, R.id.userdetittext_phone, phone);
        click(register, R.id.iv_cb);
        click(register, R.id.tv_commit);
        Activity verify = build(awaitNext(register));
        click(verify.findViewById(R.id.userdetittext_phone).findViewById(R.id.tv_Right));
        TestSupport.await("sms code", () -> BackendServer.lastCode(phone) != null);
        type(verify, R.id.userdetittext_phone, BackendServer.lastCode(phone));
        click(verify, R.id.tv_commit);
        Activity setPwd = build(awaitNext(verify));
        type(setPwd, R.id.userdetittext_phone, "abc12345");
        type(setPwd, R.id.userdetittext_setpwdensure, "abc12345");
        click(setPwd, R.id.tv_commit);
        Activity success = build(awaitNext(setPwd));
        assertTrue(((TextView) success.findViewById(R.id.tv_message)).getText().toString().contains(phone));
        click(success, R.id.tv_commit);
        assertEquals(MainActivity.class.getName(), awaitNext(success).getComponent().getClassName());
        // the password was stored as typed: it logs in over the wire
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", "abc12345");
        // Sent with no session: a plain login must accept the password chosen above.
        assertTrue(TestSupport.call("login_request", body, null).has("login_response"));
    }

    @Test
    public void aRefusedLoginOnTheRegisterSuccessScreenEndsLoadingWithTheMessage() throws Exception {
        String phone = newAccountWithPassword("pass123");
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("pwd", "wrong1");
        // The screen is opened with a wrong password, so its login is refused.
        PageSwitcher.pageToSub(RsztApplication.getInstance(), 8, args);
        Activity success = build(shadowOf(RsztApplication.getInstance()).getNextStartedActivity());
        ShadowToast.reset();
        click(success, R.id.tv_commit);
        TestSupport.await("login answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        // The assertion expects view state 0 once the refusal arrives.
        assertEquals(0, ((MultiStateView) success.findViewById(R.id.base_state_view)).getViewState());
        assertNull(shadowOf(success).getNextStartedActivity());
    }


    @Test
    public void anExpiredSessionReturnsToTheLoginScreenOnce() throws Exception {
        String phone = newAccountWithPassword("pass123");
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", "pass123");
        // The session is obtained over the wire and stored directly, skipping the login screens.
        SharePrefUtil.putString("sessionId", TestSupport.call("login_request", body, null)
                .getAsJsonObject("login_response").get("session_id").getAsString());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        built.add(main);
        // Lets the startup requests finish, then clears the activities they started, so only the
        // logout's start is counted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.get()).clearNextStartedActivities();
        // The expiry is met from a screen above MainActivity.
        TestSupport.onTop(SingleFragmentActivity.class);
        BackendServer.expireSessions();
        SingleFragmentActivity.launch(RsztApplication.getInstance(), ModifyLoginPwdFrag.class);
        Activity modify = build(shadowOf(RsztApplication.getInstance()).getNextStartedActivity());
        type(modify, R.id.edit_old, "pass123");
        type(modify, R.id.edit_new, "pass456");
        type(modify, R.id.edit_new_again, "pass456");
        click(modify, R.id.tv_commit);
        TestSupport.await("logout", main.get()::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // A second wait shows no further LoginActivity is started, even if several requests fail.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("", SharePrefUtil.getString("sessionId", ""));
        // The logout must leave no sticky MessageWrap behind for the next login.
        assertNull(EventBus.getDefault().getStickyEvent(MessageWrap.class));
    }

    @Test
    public void mistakesAndBranchesOfTheLoginScreens() throws Exception {
        LoginActivity login = launchLogin();
        // empty fields: a hint, no request
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.username_pwd_isempty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // SMS login with an unregistered phone leads to registration (vip 2, terms box shown)
        String phone = TestSupport.newPhone();
        click(login, R.id.tv_sms_login);
        type(login, R.id.user_edit_text_sms, phone);
        click(login, R.id.tv_get_verify_code);
        Intent next = awaitNext(login);
        assertEquals(2, next.getIntExtra("vip", 0));
        Activity verify = build(next);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.iv_cb).getVisibility());
        // a wrong code is refused with the server's message and the screen stays
        TestSupport.await("sms code", () -> BackendServer.lastCode(phone) != null);
        type(verify, R.id.userdetittext_phone, "000000".equals(BackendServer.lastCode(phone)) ? "111111" : "000000");
        click(verify, R.id.iv_cb);
        ShadowToast.reset();
        click(verify, R.id.tv_commit);
        TestSupport.await("answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
        // a taken phone on the registration screen is refused and cleared
        String taken = TestSupport.newPhone();
        TestSupport.newSession(taken);
        SharePrefUtil.remove("sessionId");
        click(login, R.id.tv_register);
        Activity register = build(shadowOf(login).getNextStartedActivity());
        type(register, R.id.userdetittext_phone, taken);
        click(register, R.id.iv_cb);
        click(register, R.id.tv_commit);
        // A taken phone is refused, and the field's text is cleared.
        TestSupport.await("check", () -> ((UserEditText) register.findViewById(R.id.userdetittext_phone)).getEtTitle().isEmpty());
        assertEquals(register.getString(R.string.checked), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        // a session expiring on a screen above the login screen leaves no logout for the next login
        TestSupport.onTop(SubActivity.class);
        // With SubActivity on top, this code must not leave a sticky logout event.
        ApiCallback.checkSessionAndLogin("201000101");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EventBus.getDefault().getStickyEvent(MessageWrap.class));
    }

    // ---- helpers ----

    private LoginActivity launchLogin() {
        // With no session, the splash screen starts LoginActivity; any other next screen makes the
        // cast fail.
        SharePrefUtil.remove("sessionId");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        built.add(splash);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return (LoginActivity) build(next);
    }

    private Activity build(Intent intent) {
        return TestSupport.build(intent, built);
    }

    /**
     * Feeds WXEntryActivity a successful SendAuth answer and returns the intent it starts.
     */
    private Intent weChatAnswers(String code) {
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class).setup();
        built.add(c);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        c.get().onResp(resp);
        assertTrue(c.get().isFinishing());
        return shadowOf(c.get()).getNextStartedActivity();
    }

    /**
     * Creates an account, gives it a password, then drops the stored session so the app starts
     * logged out.
     */
    private static String newAccountWithPassword(String pwd) throws Exception {
        String phone = TestSupport.newPhone();
        String session = TestSupport.newSession(phone);
        JsonObject body = new JsonObject();
        body.addProperty("new_password", pwd);
        TestSupport.call("modify_password_request", body, session);
        SharePrefUtil.remove("sessionId");
        return phone;
    }
}
