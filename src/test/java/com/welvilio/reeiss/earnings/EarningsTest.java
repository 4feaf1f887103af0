package com.welvilio.reeiss.earnings;

import static com.welvilio.reeiss.TestSupport.awaitNext;
import static com.welvilio.reeiss.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.view.AdvancedQueryFrag;
import com.welvilio.reeiss.business.earnings.view.EarningsDeviceDetailFrag;
import com.welvilio.reeiss.business.earnings.view.EarningsFragment;
import com.welvilio.reeiss.business.earnings.view.EarningsTaskDetailFrag;
import com.welvilio.reeiss.business.earnings.view.ExchangeGoodDetailFragment;
import com.welvilio.reeiss.business.earnings.view.ExchangeGoodListFragment;
import com.welvilio.reeiss.business.earnings.view.ExchangeOrderListFragment;
import com.welvilio.reeiss.business.earnings.view.ExchangeSuccessFragment;
import com.welvilio.reeiss.business.earnings.view.NotFinancialForExchangeFrag;
import com.welvilio.reeiss.business.earnings.view.QueryResultMainDetailFragment;
import com.welvilio.reeiss.business.earnings.view.TodaysTaskDetailFragment;
import com.welvilio.reeiss.business.earnings.view.VerifyPayPwdForOrderFrag;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.BankCardInfoFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialCertificationFragment;
import com.welvilio.reeiss.business.resetpassword.view.SetPayPwdFrag;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.DeviceInfo;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MD5Util;
import com.welvilio.reeiss.common.utils.MessageWrap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    @Before
    public void enableClicks() throws Exception {
        // Runs before each test so that click can deliver taps to views.
        TestSupport.enableClicks();
    }

    /**
     * Every controller built by a test goes here so tearDown can close it.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @After
    public void tearDown() {
        // EventBus.getDefault() is shared across tests, so the sticky event 27 posted by one test
        // would otherwise reach the next one's tab.
        TestSupport.close(built);
        EventBus.getDefault().removeAllStickyEvents();
    }

    // ---- jobs ----

    @Test
    public void earningsTabShowsTheLastRecordsAndRefreshes() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        EarningsFragment tab = openEarningsTab();
        TextView today = tab.getView().findViewById(R.id.tv_today_earns);
        TextView notes = tab.getView().findViewById(R.id.tv_last_30_notes);
        // Points arrive asynchronously; the record count and income are read only once today's
        // total has shown.
        TestSupport.await("points list", () -> "200R".equals(today.getText().toString()));
        assertEquals("近30天共1笔记录", notes.getText().toString());
        assertEquals("收入 +200R", text(tab, R.id.tv_income_in_last_30_notes));

        JsonObject nick = new JsonObject();
        nick.addProperty("nickname", "refreshed");
        // The nickname is changed on the backend only, so the new name can show up on the tab only
        // through the refresh.
        TestSupport.call("modify_user_info_request", nick, session);
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.smart_refresh)).autoRefresh();
        // Waits for the refresh to show the new nickname.
        TestSupport.await("user info", () -> "refreshed".equals(text(tab, R.id.tv_username)));
    }

    @Test
    public void todaysEarningsAndTheTaskAndDeviceDrillDown() throws Exception {
        TestSupport.demoSession();
        EarningsFragment tab = openEarningsTab();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        // The demo account has four point records.
        TestSupport.await("points list", () -> list.getAdapter().getItemCount() == 4);

        click(tab.getView().findViewById(R.id.tv_today_earns));
        Fragment todays = openNext(tab.getActivity(), TodaysTaskDetailFragment.class);
        RecyclerView devices = todays.getView().findViewById(R.id.recyclerview);
        assertEquals(2, devices.getAdapter().getItemCount());   // header + today's one device
        TestSupport.await("today's profit", () -> "盒子".equals(text(todays, R.id.tv_fourth_value)));
        assertEquals("2次", text(todays, R.id.tv_second_value));
        assertEquals("0小时15分0秒", text(todays, R.id.tv_third_value));

        // the newest record is today's task income (type 1000): it opens the task and device pages
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Fragment result = openNext(tab.getActivity(), QueryResultMainDetailFragment.class);
        // The result page holds the device page first and the task page second.
        Fragment devicePage = result.getChildFragmentManager().getFragments().get(0);
        Fragment taskPage = result.getChildFragmentManager().getFragments().get(1);
        RecyclerView deviceRows = devicePage.getView().findViewById(R.id.recyclerview);
        RecyclerView taskRows = taskPage.getView().findViewById(R.id.recyclerview);
        TestSupport.await("device and task pages", () -> deviceRows.getAdapter().getItemCount() == 2
                && taskRows.getAdapter().getItemCount() == 2);
        assertEquals("+150R", text(devicePage, R.id.tv_fourth_value));

        // Position 0 is the header, so position 1 is the first device.
        click(deviceRows.findViewHolderForAdapterPosition(1).itemView);
        Fragment deviceDetail = openNext(result.getActivity(), EarningsDeviceDetailFrag.class);
        RecyclerView types = deviceDetail.getView().findViewById(R.id.recyclerview);
        assertEquals(2, types.getAdapter().getItemCount());   // header + the general task type
        View typeRow = types.findViewHolderForAdapterPosition(1).itemView;
        LinearLayout lines = typeRow.findViewById(R.id.ll_item_contaienr);
        click(typeRow.findViewById(R.id.space_arrow));
        // Tapping the arrow expands the type row into three per-client lines.
        TestSupport.await("per-client lines", () -> lines.getChildCount() == 3);

        click(taskRows.findViewHolderForAdapterPosition(1).itemView);
        openNext(result.getActivity(), EarningsTaskDetailFrag.class);
    }

    @Test
    public void advancedQueryFiltersByDateAndDeviceType() throws Exception {
        TestSupport.demoSession();
        EarningsFragment tab = openEarningsTab();
        click(tab.getView().findViewById(R.id.tv_advanced_query));
        Fragment query = openNext(tab.getActivity(), AdvancedQueryFrag.class);
        TextView start = query.getView().findViewById(R.id.tv_start_time);

        // a start after the end is refused
        start.setText("2999-01-01");
        click(query.getView().findViewById(R.id.tv_commit));
        assertEquals("开始时间必须早于结束时间", ShadowToast.getTextOfLatestToast());

        // 10 days of 86,400,000 ms each is 864,000,000 ms, so the start falls ten days before now.
        start.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 10 * 86400000L)));
        ((TextView) query.getView().findViewById(R.id.et_device)).setText(R.string.query_item_device_original);
        click(query.getView().findViewById(R.id.tv_commit));
        Fragment result = openNext(query.getActivity(), QueryResultMainDetailFragment.class);
        Fragment devicePage = result.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = devicePage.getView().findViewById(R.id.recyclerview);
        TestSupport.await("query result", () -> rows.getAdapter().getItemCount() == 2);
        // The first row of the result is the device the demo account has registered under that
        // type.
        assertEquals("RS2000000001", ((PointsListDeviceResponseBean.ListItem) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0)).device_id);
    }

    @Test
    public void exchangeAnRCodeForPoints() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        certify(session);
        setPayPwd(session);
        EarningsFragment tab = openEarningsTab();
        click(tab.getView().findViewById(R.id.tv_exchange));
        Fragment goods = openNext(tab.getActivity(), ExchangeGoodListFragment.class);
        RecyclerView rows = goods.getView().findViewById(R.id.recyclerview);
        TestSupport.await("goods", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals("200R", text(goods, R.id.tv_balance));

        // The first good costs 100R.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_redeem_now));
        Fragment order = openNext(goods.getActivity(), ExchangeOrderListFragment.class);
        assertEquals("100R", text(order, R.id.tv_amount_to));
        click(order.getView().findViewById(R.id.tv_redeem_now));
        // The verify page is started for a result, so it is taken from the for-result queue rather
        // than through openNext.
        Intent verify = shadowOf(order.getActivity()).getNextStartedActivityForResult().intent;
        Fragment pay = open(verify, VerifyPayPwdForOrderFrag.class);
        commitPayment(pay, "123456");
        Fragment success = openNext(pay.getActivity(), ExchangeSuccessFragment.class);
        // The pay page reports success to the order page that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(pay.getActivity()).getResultCode());
        // The success page shows the R-code exchange text.
        assertEquals(success.getString(R.string.exchange_rma_success_desc), text(success, R.id.tv_desc_title));
        JsonObject left = TestSupport.call("good_list_request", new JsonObject(), session);
        // A new account starts at 200 points and the first good costs 100, so 100 remain.
        assertEquals(100, left.getAsJsonObject("good_list_response").get("points").getAsInt());
    }

    // ---- rules and error paths ----

    @Test
    public void exchangeGateSendsTheUncertifiedToCertificationAndAsksForAPayPassword() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        EarningsFragment tab = openEarningsTab();
        click(tab.getView().findViewById(R.id.tv_exchange));
        Fragment notCertified = openNext(tab.getActivity(), NotFinancialForExchangeFrag.class);
        click(notCertified.getView().findViewById(R.id.tv_immediate_authentication));
        // An uncertified user is sent to financial certification.
        assertEquals(FinancialCertificationFragment.class, fragmentClass(shadowOf(notCertified.getActivity()).getNextStartedActivity()));

        // identity sent, no bank card yet: the bank-card step opens with a serial number for its check
        certifyIdentity(session);
        Thread.sleep(1000);   // the tab drops a second tap within 1 s
        click(tab.getView().findViewById(R.id.tv_exchange));
        // The bank-card page gets the identity step's serial number as an argument, so its check
        // can be tied to that identity.
        String trance = openNext(tab.getActivity(), BankCardInfoFragment.class).getArguments().getString("mTranceId");
        assertNotNull(trance);

        // a bank card certified elsewhere (BankCardInfoFragment posts 27) lets the same button through
        bankCard(session, trance);
        EventBusUtils.postSticky(new MessageWrap<String>(27));
        // card_auth reaches 3 only after event 27 makes the tab reload user info with the
        // certified card.
        TestSupport.await("user info reloaded", () -> GlobalDataManager.getInstance().getUserInfo().user_info_response.card_auth == 3);
        Thread.sleep(1000);   // the tab drops a second tap within 1 s
        click(tab.getView().findViewById(R.id.tv_exchange));
        Fragment goods = openNext(tab.getActivity(), ExchangeGoodListFragment.class);
        RecyclerView rows = goods.getView().findViewById(R.id.recyclerview);
        TestSupport.await("goods", () -> rows.getAdapter().getItemCount() == 4);
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_redeem_now));
        // The account has no pay password, so redeeming opens the page that sets one instead of
        // the order.
        assertEquals(SetPayPwdFrag.class, fragmentClass(awaitNext(goods.getActivity())));
    }

    @Test
    public void goodsDetailRCodesAndPaymentMistakes() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        certify(session);
        setPayPwd(session);
        EarningsFragment tab = openEarningsTab();
        click(tab.getView().findViewById(R.id.tv_exchange));
        Fragment goods = openNext(tab.getActivity(), ExchangeGoodListFragment.class);
        RecyclerView rows = goods.getView().findViewById(R.id.recyclerview);
        TestSupport.await("goods", () -> rows.getAdapter().getItemCount() == 4);
        // The second good is opened through its detail page, which shows R-code stock.
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_redeem_now));
        Fragment detail = openNext(goods.getActivity(), ExchangeGoodDetailFragment.class);
        TestSupport.await("detail", () -> "可用R码0个，共10个".equals(text(detail, R.id.tv_good_hint)));

        // no R-code yet
        click(detail.getView().findViewById(R.id.tv_exchange_Rma));
        TestSupport.await("r-code check", () -> "暂无可用R码，请先兑换".equals(ShadowToast.getTextOfLatestToast()));

        // exchange now: 1000 points + 500 charge shown; empty password, wrong code, too few points
        click(detail.getView().findViewById(R.id.tv_exchange_now));
        Fragment order = openNext(detail.getActivity(), ExchangeOrderListFragment.class);
        // The 1000-point price plus the 500 charge gives 1500.
        assertEquals("1500R", text(order, R.id.tv_amount_to));
        click(order.getView().findViewById(R.id.tv_redeem_now));
        Fragment pay = openNext(order.getActivity(), VerifyPayPwdForOrderFrag.class);
        click(pay.getView().findViewById(R.id.tv_commit));
        assertEquals(pay.getString(R.string.pwd_is_empty_hint), ShadowToast.getTextOfLatestToast());
        commitPayment(pay, "123456");
        // The account holds 200 points, below the 1500 due, so this payment is refused even with
        // the right password and code.
        TestSupport.await("low points", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("not enough points"));
        ((UserEditText) pay.getView().findViewById(R.id.edit_verifiy_code)).setEtTitle("abcd");
        click(pay.getView().findViewById(R.id.tv_commit));
        TestSupport.await("wrong code", () -> "please enter the image code shown".equals(ShadowToast.getTextOfLatestToast()));
        // no page opens; the main screen's permission request may still be queued
        for (Intent next; (next = shadowOf(pay.getActivity()).getNextStartedActivity()) != null; ) {
            assertEquals(null, fragmentClass(next));
        }
    }

    @Test
    public void exchangeWaitsForTheCardAuthReplyWhenUserInfoComesTwice() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        certify(session);
        setPayPwd(session);
        EarningsFragment tab = openEarningsTab();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The main looper is idled first, and then nothing idles between this tap and the two
        // deliveries below, so both user-info replies reach the tab before its card-auth reply is
        // handled.
        tab.getView().findViewById(R.id.tv_exchange).performClick();   // no reply handled yet
        // a pull-to-refresh or event 27 during the wait adds a user-info reply, and both may land before the
        // card-auth reply; the stand-in's reply order is not fixed, so the two are delivered here
        tab.onGetUserInfoSuccess(GlobalDataManager.getInstance().getUserInfo());
        tab.onGetUserInfoSuccess(GlobalDataManager.getInstance().getUserInfo());
        Fragment goods = openNext(tab.getActivity(), ExchangeGoodListFragment.class);
        RecyclerView rows = goods.getView().findViewById(R.id.recyclerview);
        TestSupport.await("goods", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals("200R", text(goods, R.id.tv_balance));
    }

    // ---- helpers ----

    private EarningsFragment openEarningsTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        built.add(c);
        click(c.get().findViewById(R.id.btnEarns));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof EarningsFragment) {
                // the tab's own user-info replies would count toward the exchange button's pair of replies
                long[] shown = {0};
                TestSupport.await("earnings tab loaded", () -> {
                    if (shown[0] == 0 && text(f, R.id.tv_balance).length() > 0) shown[0] = System.currentTimeMillis();
                    return shown[0] > 0 && System.currentTimeMillis() - shown[0] > 500;
                });
                return (EarningsFragment) f;
            }
        }
        // Reached only when tapping the earnings button added no EarningsFragment.
        throw new AssertionError("no earnings tab");
    }

    /** Opens the next started page of class expected; Robolectric may still list a page started for a result. */
    private Fragment openNext(Activity from, Class<?> expected) {
        // Each getNextStartedActivity call takes one started intent off the queue, so intents of
        // another class are dropped until one for expected shows up.
        Intent[] next = new Intent[1];
        TestSupport.await(expected.getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && expected.equals(fragmentClass(next[0]));
        });
        return open(next[0], expected);
    }

    /** Builds the SingleFragmentActivity of intent and returns its page, which must be of class expected. */
    private Fragment open(Intent intent, Class<?> expected) {
        // Fails at once if the intent names a different page.
        assertEquals(expected, fragmentClass(intent));
        ActivityController<SingleFragmentActivity> c = TestSupport.open(intent);
        built.add(c);
        // SingleFragmentActivity adds its page under this tag.
        return c.get().getSupportFragmentManager().findFragmentByTag("single_fragment");
    }

    private static Class<?> fragmentClass(Intent intent) {
        // The page class travels as a serializable extra; intents without it give null.
        return (Class<?>) intent.getSerializableExtra("single_fragment_class");
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Types the pay password and the image code the backend handed out, and commits. */
    private static void commitPayment(Fragment pay, String pwd) {
        // The backend keys image codes by the MD5 hex of the device's IMEI or MEID, so the pay
        // page must have fetched a code for this key before it can be typed.
        String agent = MD5Util.encode2hex(DeviceInfo.getImeiOrMeid());
        TestSupport.await("image code", () -> BackendServer.lastImageCode(agent) != null);
        ((UserEditText) pay.getView().findViewById(R.id.edit_pwd)).setEtTitle(pwd);
        ((UserEditText) pay.getView().findViewById(R.id.edit_verifiy_code)).setEtTitle(BackendServer.lastImageCode(agent));
        click(pay.getView().findViewById(R.id.tv_commit));
    }

    /** The financial-certification wire calls: identity, its verification, then a bank card. */
    private static void certify(String session) throws Exception {
        // Identity and bank card use the same serial number, in that order.
        bankCard(session, certifyIdentity(session));
    }

    /** The identity step of the certification, over the wire; returns its serial number. */
    private static String certifyIdentity(String session) throws Exception {
        String trance = TestSupport.call("get_tranceID_request", new JsonObject(), session)
                .getAsJsonObject("get_tranceID_response").get("tranceID").getAsString();
        JsonObject id = new JsonObject();
        id.addProperty("tranceID", trance);
        id.addProperty("name", "张三");
        id.addProperty("idNo", "110101199001011234");
        TestSupport.call("send_identity_info_request", id, session);
        JsonObject verify = new JsonObject();
        // The verification call takes the identity serial number as its order number.
        verify.addProperty("orderNo", trance);
        verify.addProperty("cardFrontPath", "front.jpg");
        verify.addProperty("cardBackPath", "back.jpg");
        TestSupport.call("query_identity_verify_request", verify, session);
        return trance;
    }

    private static void bankCard(String session, String trance) throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("tranceID", trance);
        card.addProperty("bankCardNum", "6222020000000000000");
        TestSupport.call("bank_card_check_request", card, session);
    }

    private static void setPayPwd(String session) throws Exception {
        JsonObject pwd = new JsonObject();
        // Matches the password commitPayment types in the tests.
        pwd.addProperty("new_pwd", "123456");
        TestSupport.call("modify_pay_pwd_request", pwd, session);
    }
}
