package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.view.ThirdPartFragment;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.wxapi.WXEntryActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** WeChat binding: bind through the WeChat SDK and the entry activity's event 10, unbind. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Every controller built here is kept, including the WeChat entry activities, so tearDown can
     * close all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        TestSupport.close(opened);
    }

    private SingleFragmentActivity openThirdParty(String session) throws Exception {
        JsonObject info = TestSupport.call("user_info_request", new JsonObject(), session);
        // The user info is cached before the launch so that it is already in place when the page
        // builds its rows.
        GlobalDataManager.getInstance().saveUserInfo(new Gson().fromJson(info, UserInfoResponseBean.class));
        SingleFragmentActivity.launch(RsztApplication.getInstance(), ThirdPartFragment.class);
        // The launch only records the started intent on the shadow application. Building it turns
        // it into a live activity that is tracked in opened.
        return TestSupport.build(SingleFragmentActivity.class, shadowOf(RsztApplication.getInstance()).getNextStartedActivity(), opened);
    }

    private static View wechatRow(SingleFragmentActivity page) {
        // The WeChat row must stay the first child of the list, because every lookup in this test
        // reads child 0.
        return ((RecyclerView) page.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    private static String rowText(SingleFragmentActivity page) {
        return ((TextView) wechatRow(page).findViewById(R.id.tv_name)).getText().toString();
    }

    /** WeChat answers the authorisation: its entry activity gets the response. */
    private void wechatAnswers(int errCode, String code) {
        // The answer is delivered by calling onResp directly on a set-up entry activity. The
        // WeChat app plays no part in it.
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class).setup();
        opened.add(c);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        c.get().onResp(resp);
    }

    /**
     * three_login lists the bound third parties: it holds "wx" after a WeChat bind and is empty
     * after an unbind.
     */
    private static JsonArray threeLogin(String session) throws Exception {
        return TestSupport.call("user_info_request", new JsonObject(), session)
                .getAsJsonObject("user_info_response").getAsJsonArray("three_login");
    }

    /**
     * The row checks for the com.tencent.mm package. Without it, a tap only shows the
     * install_wechat toast.
     */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0123456789abcdef")};
        shadowOf(RsztApplication.getInstance().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void wechatIsBoundThroughTheEntryActivityAndUnbound() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        installWeChat();
        SingleFragmentActivity page = openThirdParty(session);
        assertEquals(page.getString(R.string.binding_wechat), rowText(page));

        wechatRow(page).performClick();
        // The tap sets the application's value to 2 before any answer is delivered.
        assertEquals(2, RsztApplication.getInstance().getLoginOrMyCenterWchat());
        // The session is embedded so the authorisation code differs for each test account.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-" + session);
        TestSupport.await("bound", () -> page.getString(R.string.wechat_bound).equals(rowText(page)));
        assertEquals(page.getString(R.string.bind_success), toast());
        assertEquals("wx", threeLogin(session).get(0).getAsString());

        wechatRow(page).performClick();
        // A bound row opens the unbind screen for a result, so the page only changes once that
        // result comes back.
        ShadowActivity.IntentForResult unbindIntent = shadowOf(page).getNextStartedActivityForResult();
        SingleFragmentActivity unbind = TestSupport.build(SingleFragmentActivity.class, unbindIntent.intent, opened);
        unbind.findViewById(R.id.tv_unbound).performClick();
        TestSupport.await("unbound", unbind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // The finished screen's RESULT_OK is handed to the page by hand, which is what turns the
        // row back to unbound.
        shadowOf(page).receiveResult(unbindIntent.intent, Activity.RESULT_OK, null);
        TestSupport.await("unbound row", () -> page.getString(R.string.binding_wechat).equals(rowText(page)));
        assertEquals(0, threeLogin(session).size());
    }

    @Test
    public void withoutWeChatOrWithADeniedAuthorisationNothingIsBound() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        // WeChat is removed first so that the tap takes the not-installed branch.
        shadowOf(RsztApplication.getInstance().getPackageManager()).removePackage("com.tencent.mm");
        SingleFragmentActivity page = openThirdParty(session);
        wechatRow(page).performClick();
        assertEquals(page.getString(R.string.install_wechat), toast());

        installWeChat();
        wechatRow(page).performClick();
        wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // A denied answer changes nothing the test could wait for. The test pauses for a fixed 300
        // ms and drains the main looper, then checks that the row is unchanged.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.binding_wechat), rowText(page));
        assertTrue(threeLogin(session).size() == 0);
    }
}
