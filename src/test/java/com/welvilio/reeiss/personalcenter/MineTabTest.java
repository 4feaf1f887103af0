package com.welvilio.reeiss.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.base.opstions.OptionsRecyclerAdapter;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.ExchangeRecordsFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.BankCardInfoFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialCertificationFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialStateFragment;
import com.welvilio.reeiss.business.personalcenter.main.view.NewMyFragment;
import com.welvilio.reeiss.common.global.GlobalDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Runs before every test, since each test taps the tab button and list rows.
     */
    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @Test
    public void mineTabShowsUserAndRefreshesOnPull() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        // Set on the server before MainActivity starts, so its first user-info load already
        // carries the name.
        nickname(session, "alice");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity fetches the user info itself, so the test waits until GlobalDataManager
        // holds it.
        TestSupport.await("user info", () -> GlobalDataManager.getInstance().getUserInfo() != null);
        main.get().findViewById(R.id.btnMine).performClick();
        // Runs the tab switch, so the mine fragment is attached before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NewMyFragment mine = mine(main.get());
        TextView name = mine.getView().findViewById(R.id.tv_name);
        TestSupport.await("nickname", () -> "alice".equals(name.getText().toString()));
        RecyclerView list = mine.getView().findViewById(R.id.recyclerview);
        // Ten adapter items, counting the header at position 0.
        assertEquals(10, list.getAdapter().getItemCount());

        nickname(session, "bob");
        // Calls the pull-to-refresh handler directly. The refetch must show the name changed on
        // the server.
        mine.onRefresh(null);
        TestSupport.await("refreshed nickname", () -> "bob".equals(name.getText().toString()));
        TestSupport.close(main);
    }

    @Test
    public void certificationAndExchangeRowsRouteOnCardAuth() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await("user info", () -> GlobalDataManager.getInstance().getUserInfo() != null);
        main.get().findViewById(R.id.btnMine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = mine(main.get()).getView().findViewById(R.id.recyclerview);
        // rows 6 and 7 (adapter positions 7 and 8, after the header): certification, exchange records
        assertEquals(FinancialCertificationFragment.class, screen(route(main.get(), list, 7)));
        assertEquals(FinancialCertificationFragment.class, screen(route(main.get(), list, 8)));

        JsonObject id = new JsonObject();
        // The identity is sent and verified with one fresh tranceID, which is reused as orderNo
        // below.
        id.addProperty("tranceID", trance(session));
        id.addProperty("name", "李四");
        id.addProperty("idNo", "110101198001011234");
        id.addProperty("idCardExpired", "20350101");
        TestSupport.call("send_identity_info_request", id, session);
        JsonObject verify = new JsonObject();
        verify.addProperty("orderNo", id.get("tranceID").getAsString());
        verify.addProperty("cardFrontPath", "f");
        verify.addProperty("cardBackPath", "b");
        TestSupport.call("query_identity_verify_request", verify, session);
        // Once the identity is verified, the certification row moves on to the bank card screen.
        Intent bank = route(main.get(), list, 7);
        assertEquals(BankCardInfoFragment.class, screen(bank));
        JsonObject card = new JsonObject();
        // The bank card check uses the tranceID the app put into the screen's arguments, not a new
        // one.
        card.addProperty("tranceID", bank.getBundleExtra("single_fragment_args").getString("mTranceId"));
        card.addProperty("bankCardNum", "6222021234567894");
        JsonObject checked = TestSupport.call("bank_card_check_request", card, session);
        assertEquals("1000", checked.getAsJsonObject("header").get("error_code").getAsString());

        // After the card check, the same row opens the state screen, which shows the checked card
        // number.
        Intent state = route(main.get(), list, 7);
        assertEquals(FinancialStateFragment.class, screen(state));
        ActivityController<SingleFragmentActivity> shown = Robolectric.buildActivity(SingleFragmentActivity.class, state).setup();
        assertEquals("6222021234567894", ((TextView) shown.get().findViewById(R.id.tv_bankcard_number_value)).getText().toString());
        assertEquals(shown.get().getString(R.string.authenticated),
                ((OptionsRecyclerAdapter) list.getAdapter()).getData().get(6).mRightText);
        assertEquals(ExchangeRecordsFragment.class, screen(route(main.get(), list, 8)));

        // with no saved user info the exchange-records row fetches it first, then routes the same way
        GlobalDataManager.getInstance().saveUserInfo(null);
        assertEquals(ExchangeRecordsFragment.class, screen(route(main.get(), list, 8)));
        assertEquals(3, GlobalDataManager.getInstance().getUserInfo().user_info_response.card_auth);
        TestSupport.close(shown, main);
    }

    private static String trance(String session) throws Exception {
        return TestSupport.call("get_tranceID_request", new JsonObject(), session)
                .getAsJsonObject("get_tranceID_response").get("tranceID").getAsString();
    }

    /** Clicks a row of the mine tab and waits for the screen it opens. */
    private static Intent route(MainActivity main, RecyclerView list, int position) {
        // getNextStartedActivity removes each intent it returns. Draining earlier intents means
        // the intent returned below comes from this click.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // A fixed size of 480 by 4000 lays out every row. findViewHolderForAdapterPosition returns
        // null for positions that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Some rows route only after a server answer. peek waits for the intent without taking it
        // off the queue.
        TestSupport.await("row " + position, () -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static Object screen(Intent intent) {
        // The fragment class that SingleFragmentActivity will show, as carried in the intent.
        return intent.getSerializableExtra("single_fragment_class");
    }

    private static void nickname(String session, String nick) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("nickname", nick);
        TestSupport.call("modify_user_info_request", b, session);
    }

    private static NewMyFragment mine(MainActivity a) {
        // Fails the test when the tab fragment is not attached.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMyFragment) return (NewMyFragment) f;
        }
        throw new AssertionError("no mine tab");
    }
}
