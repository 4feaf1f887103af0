package com.welvilio.reeiss.common.retrofit;

import static com.welvilio.reeiss.TestSupport.onTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.business.home.model.UserInfoRequestBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.login.model.ModifyPwdRequest;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListRequestBean;
import com.welvilio.reeiss.common.utils.DeviceInfo;
import com.welvilio.reeiss.common.utils.MD5Util;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** ApiClient's interceptors and the converter, through the app's own Retrofit client with the last hop answered here. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * These are the request bodies in send order, so sent.get(n) is the body of the n-th call.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * This is the JSON that the next call receives as its answer, and it must be set before each
     * run.
     */
    private String answer;

    private ApiStores stores() {
        Context context = RsztApplication.getInstance();
        OkHttpClient client = ((OkHttpClient) ApiClient.retrofit(context).callFactory()).newBuilder()
                .addInterceptor(chain -> {
                    Buffer body = new Buffer();
                    chain.request().body().writeTo(body);
                    sent.add(body.readUtf8());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
                }).build();
        // The app's converter and call adapter stay the same; only the HTTP client is swapped.
        return ApiClient.retrofit(context).newBuilder().client(client).build().create(ApiStores.class);
    }

    private static class Outcome<T> extends ApiCallback<T> {
        T response;
        String code, msg;
        boolean failed;

        @Override public void onSuccess(T r) { response = r; }
        @Override public void onFinish() { }
        @Override public void onFailure(String c, String m) { failed = true; code = c; msg = m; }
    }

    private <T> Outcome<T> run(Observable<T> call) {
        Outcome<T> o = new Outcome<>();
        // The fields are read right after subscribe, so the tests rely on the call finishing
        // before subscribe returns.
        call.subscribe(o);
        return o;
    }

    @After
    public void clearEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void commonHeaderIsAddedAndAnEmptyMessageRangeAsksForTheLast30Days() {
        SharePrefUtil.putString("sessionId", "abc");
        answer = "{\"header\":{\"error_code\":\"1000\"},\"msg_list_response\":{}}";
        // Empty start and end times make the body {}, with every field dropped, which the test
        // name reads as the last 30 days.
        assertFalse(run(stores().sendMsgListRequest(new MsgListRequestBean("", "", 1, 2, "d1"))).failed);
        JsonObject body = JsonParser.parseString(sent.get(0)).getAsJsonObject();
        JsonObject header = body.getAsJsonObject("header");
        assertEquals("abc", header.get("session_id").getAsString());
        // No push token is stored in tests, so device_token is sent as an empty string.
        assertEquals("", header.get("device_token").getAsString());
        assertEquals(MD5Util.encode2hex(DeviceInfo.getImeiOrMeid()), header.get("agent_id").getAsString());
        assertEquals("{}", body.get("msg_list_request").toString());

        // When both dates are set, the fields are kept.
        run(stores().sendMsgListRequest(new MsgListRequestBean("2026-01-01", "2026-01-31", 1, 2, "d1")));
        JsonObject kept = JsonParser.parseString(sent.get(1)).getAsJsonObject().getAsJsonObject("msg_list_request");
        assertEquals("2026-01-01", kept.get("start_time").getAsString());
        assertEquals("d1", kept.get("device_id").getAsString());
    }

    @Test
    public void passwordChangeWithTheOldPasswordIsSentWithoutTypeAndCode() {
        answer = "{\"header\":{\"error_code\":\"1000\"},\"modify_password_response\":{}}";
        // Type 0 means a change with the old password, and both type and code are left out of the
        // body.
        run(stores().modifyPwd(new ModifyPwdRequest("modify_password_request",
                new ModifyPwdRequest.ModifyPasswordRequestBean("new1", "old1", 0, 2))));
        JsonObject changed = JsonParser.parseString(sent.get(0)).getAsJsonObject().getAsJsonObject("modify_password_request");
        assertEquals("new1", changed.get("new_password").getAsString());
        assertEquals("old1", changed.get("old_password").getAsString());
        assertFalse(changed.has("type") || changed.has("code"));

        // Type 1 sends both type and code.
        run(stores().modifyPwd(new ModifyPwdRequest("modify_password_request",
                new ModifyPwdRequest.ModifyPasswordRequestBean("new2", "", 1, 2))));
        JsonObject set = JsonParser.parseString(sent.get(1)).getAsJsonObject().getAsJsonObject("modify_password_request");
        assertEquals(1, set.get("type").getAsInt());
        assertEquals(2, set.get("code").getAsInt());
    }

    @Test
    public void converterParsesSuccessAndHeaderlessAnswersAndTurnsOtherCodesIntoFailures() {
        answer = "{\"header\":{\"error_code\":\"1000\",\"error_msg\":\"ok\"},\"user_info_response\":{\"nickname\":\"n1\"}}";
        Outcome<UserInfoResponseBean> ok = run(stores().sendUserInfoRequest(new UserInfoRequestBean()));
        assertFalse(ok.failed);
        assertEquals("1000", ok.response.getHeader().getError_code());

        // A body with no header still counts as success, with getHeader() null, so callers must
        // check for null.
        answer = "{\"user_info_response\":{}}";
        Outcome<UserInfoResponseBean> headerless = run(stores().sendUserInfoRequest(new UserInfoRequestBean()));
        assertFalse(headerless.failed);
        assertNull(headerless.response.getHeader());

        // This code reaches onFailure but posts no EventBus event; only the session codes in the
        // next test do.
        answer = "{\"header\":{\"error_code\":\"201000103\",\"error_msg\":\"need image code\"}}";
        Recorder posted = new Recorder();
        EventBus.getDefault().register(posted);
        Outcome<UserInfoResponseBean> bad = run(stores().sendUserInfoRequest(new UserInfoRequestBean()));
        EventBus.getDefault().unregister(posted);
        assertTrue(bad.failed);
        assertEquals("201000103", bad.code);
        assertEquals("need image code", bad.msg);
        assertTrue(posted.codes.isEmpty());
    }

    @Test
    public void sessionExpiredCodeReachesOnFailureAndAsksForLoginUnlessOnTheLoginScreen() {
        Recorder posted = new Recorder();
        EventBus.getDefault().register(posted);
        answer = "{\"header\":{\"error_code\":\"201000101\",\"error_msg\":\"expired\"}}";
        // With MainActivity on top, an expired session posts one event, with code -1.
        onTop(MainActivity.class);
        assertEquals("201000101", run(stores().sendUserInfoRequest(new UserInfoRequestBean())).code);
        assertEquals(Collections.singletonList(-1), posted.codes);

        // On the login screen, 201000100 posts nothing, so the list still holds only the earlier
        // -1.
        onTop(LoginActivity.class);
        answer = "{\"header\":{\"error_code\":\"201000100\",\"error_msg\":\"no session\"}}";
        assertEquals("201000100", run(stores().sendUserInfoRequest(new UserInfoRequestBean())).code);
        assertEquals(Collections.singletonList(-1), posted.codes);
        EventBus.getDefault().unregister(posted);
    }

    public static class Recorder {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageWrap message) {
            codes.add(message.getCode());
        }
    }
}
