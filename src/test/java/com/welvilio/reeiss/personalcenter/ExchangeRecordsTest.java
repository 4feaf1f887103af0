package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.close;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.ExchangeDetailFragment;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.ExchangeRecordsFragment;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.VerifyPwdForExchangeRecordFrag;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.DeviceInfo;
import com.welvilio.reeiss.common.utils.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Walks the exchange-records path from the list, through the pay-password screen, to the card
 * detail, including copying a card password.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordsTest {

    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @Test
    public void recordCardsAreShownAfterPayPasswordAndImageCodeAndCopied() throws Exception {
        TestSupport.demoSession();
        ActivityController<SingleFragmentActivity> records = TestSupport.launch(ExchangeRecordsFragment.class, null);
        RecyclerView list = records.get().findViewById(R.id.recyclerview);
        // The list fills from an asynchronous backend call, so the test polls until exactly the
        // one demo record is bound.
        TestSupport.await("records", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(records.get().getString(R.string.total_records_format, 1),
                ((TextView) records.get().findViewById(R.id.tv_total)).getText().toString());
        // Tapping a record does not open the detail directly; it leads to the pay-password screen
        // first.
        click(list, 0).performClick();
        ActivityController<SingleFragmentActivity> verify = TestSupport.openNext(records.get(), VerifyPwdForExchangeRecordFrag.class);
        fill(verify, "123456");
        verify.get().findViewById(R.id.tv_commit).performClick();
        ActivityController<SingleFragmentActivity> detail = TestSupport.openNext(verify.get(), ExchangeDetailFragment.class);
        RecyclerView cards = detail.get().findViewById(R.id.recyclerView);
        // A long press on the card-password field copies its text, which the clipboard check below
        // reads back.
        click(cards, 0).findViewById(R.id.tv_cardpwd).performLongClick();
        ClipboardManager clip = (ClipboardManager) detail.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("31415926", clip.getPrimaryClip().getItemAt(0).getText().toString());
        close(detail, verify, records);
    }

    @Test
    public void detailNeedsTheCodeAndTheRightPayPassword() throws Exception {
        TestSupport.demoSession();
        ActivityController<SingleFragmentActivity> records = TestSupport.launch(ExchangeRecordsFragment.class, null);
        RecyclerView list = records.get().findViewById(R.id.recyclerview);
        TestSupport.await("records", () -> list.getAdapter().getItemCount() == 1);
        click(list, 0).performClick();
        ActivityController<SingleFragmentActivity> verify = TestSupport.openNext(records.get(), VerifyPwdForExchangeRecordFrag.class);
        ((UserEditText) verify.get().findViewById(R.id.edit_pwd)).setEtTitle("123456");
        verify.get().findViewById(R.id.tv_commit).performClick();
        assertEquals(verify.get().getString(R.string.input_verify_code), ShadowToast.getTextOfLatestToast());
        fill(verify, "654321");
        verify.get().findViewById(R.id.tv_commit).performClick();
        // With a code present, the wrong password is refused by the backend, so the toast arrives
        // asynchronously and has to be awaited.
        TestSupport.await("refused", () -> "wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused commit must not start the detail screen.
        assertEquals(null, shadowOf(verify.get()).peekNextStartedActivity());
        close(verify, records);
    }

    // ---- helpers ----

    /** Types the pay password and the image code the backend drew for this phone. */
    private static void fill(ActivityController<SingleFragmentActivity> verify, String pwd) {
        // Image codes are looked up by the hex MD5 of the device's IMEI or MEID, so the same key
        // is built here.
        String agent = MD5Util.encode2hex(DeviceInfo.getImeiOrMeid());
        // The code exists only after the screen has asked for it, and stays null until then.
        TestSupport.await("image code", () -> BackendServer.lastImageCode(agent) != null);
        ((UserEditText) verify.get().findViewById(R.id.edit_pwd)).setEtTitle(pwd);
        ((UserEditText) verify.get().findViewById(R.id.edit_verifiy_code)).setEtTitle(BackendServer.lastImageCode(agent));
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out. Fixed 480x4000
     * bounds give every row room, so only a position past that height or past the item count
     * returns null here.
     */
    private static View click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
