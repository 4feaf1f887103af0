package com.welvilio.reeiss.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.business.home.model.UserInfoRequestBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.login.model.LoginBeanRequest;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanRequest;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanRequest;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.common.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import io.reactivex.Observable;

/** The app's Retrofit layer against the backend stand-in: computed answers, and the session-expired path. */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

    private static class Outcome<T> extends ApiCallback<T> {
        T response;
        String code;

        @Override public void onSuccess(T r) { response = r; }
        @Override public void onFinish() { }
        @Override public void onFailure(String c, String m) { code = c; }
    }

    private static <T> Outcome<T> run(Observable<T> call) {
        Outcome<T> o = new Outcome<>();
        call.subscribe(o);
        return o;
    }

    private static String smsCode(ApiStores api, String phone) {
        run(api.getSmsCode(new SmsCodeBeanRequest(new SmsCodeBeanRequest.SmsRequestBean(phone, "86"), "sms_request")));
        // The server keeps the last code it sent for each phone, and reading it here replaces
        // receiving the SMS.
        return BackendServer.lastCode(phone);
    }

    @Test
    public void registerThenLogInThenAskWithTheSessionThenWithAnUnknownOne() {
        TestSupport.startBackend();
        ApiStores api = ApiClient.retrofit(RsztApplication.getInstance()).create(ApiStores.class);
        String phone = TestSupport.newPhone();

        // Each smsCode call asks for a new code, so register and login each use their own.
        assertNotNull(run(api.register(new RegistBeanRequest("regist_request",
                new RegistBeanRequest.RegistRequestBean(phone, "", smsCode(api, phone), "")))).response);
        Outcome<LoginBeanResponse> login = run(api.login(new LoginBeanRequest(
                new LoginBeanRequest.LoginRequestBean(phone, smsCode(api, phone), ""), "login_request")));
        // The session goes into the "sessionId" pref, which the common header sends as session_id.
        SharePrefUtil.putString("sessionId", login.response.getLogin_response().getSession_id());

        Outcome<UserInfoResponseBean> info = run(api.sendUserInfoRequest(new UserInfoRequestBean()));
        assertEquals(phone, info.response.user_info_response.phone);

        // With LoginActivity on top, the expired session posts no login request.
        TestSupport.onTop(LoginActivity.class);
        SharePrefUtil.putString("sessionId", "no-such-session");
        assertEquals("201000101", run(api.sendUserInfoRequest(new UserInfoRequestBean())).code);
        // This test has no @After, so the sticky events are cleared here.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
