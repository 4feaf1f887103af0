/*
 * Drives the financial certification screens under Robolectric with a backend session from
 * TestSupport, from the agreement checkbox through identity photos, bank card and payment
 * password, then checks what the backend has recorded. Photos are prepared by writing small JPEG
 * files to the paths the camera screens save to, with key=value text appended after the image
 * bytes. shoot hands the camera activity's result back to the calling screen, and photograph then
 * idles the main looper so the queued recognition result is applied. Each screen is reached from
 * the one before it, mostly through tap, whose one-second wait comes before each click.
 */
package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.close;
import static com.welvilio.reeiss.TestSupport.launch;
import static com.welvilio.reeiss.TestSupport.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.BankCardInfoFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.ConfirmIdentityFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialCertificationFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.IdentityAuthenticationFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.SetPayPwdSuccessFragment;
import com.welvilio.reeiss.business.resetpassword.view.SetPayPwdFrag;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FinancialCertificationTest {

    /**
     * Runs before every test so each one starts with the shared TestSupport click setup in place.
     */
    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @Test
    public void identityAndScannedBankCardCertifyTheAccount() throws Exception {
        // Each camera tap reads whatever its file holds at that moment, so all three files are
        // filled before any screen opens and rewritten only to change what a later photo yields.
        String session = TestSupport.newSession(TestSupport.newPhone());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The front file carries name and ID number, the back file the sign date, expiry and
        // authority, and the bank card file the card number and a generic bank name.
        picture(FileUtil.getSaveFile(app), "name=张三,idnumber=11010119900307123X");
        picture(FileUtil.getSaveFile_fan(app), "signdate=20150101,expirydate=长期,issueauthority=北京市公安局");
        picture(FileUtil.getSaveFile_idcard(app), "bankcardnumber=6217001234567893,bankname=某银行");

        ActivityController<SingleFragmentActivity> start = launch(FinancialCertificationFragment.class, null);
        ((CheckBox) start.get().findViewById(R.id.cb_agree)).setChecked(true);
        tap(start.get(), R.id.tv_start_certification);
        ActivityController<SingleFragmentActivity> identity = openNext(start.get(), IdentityAuthenticationFragment.class);
        photograph(identity.get(), R.id.tv_upload_front);
        photograph(identity.get(), R.id.tv_upload_back);
        // a retaken front that can't be read keeps no name from the last one
        picture(FileUtil.getSaveFile(app), "unreadable");
        photograph(identity.get(), R.id.tv_upload_front);
        tap(identity.get(), R.id.next_step);
        // The unreadable retake makes next step refuse with the correct-ID-card toast instead of
        // moving on, which shows the earlier name was not carried over.
        assertEquals(app.getString(R.string.please_upload_correct_idcard_hint), ShadowToast.getTextOfLatestToast());
        // Idles the looper so the toast and any work queued by the refusal finish before the front
        // is written and photographed again.
        shadowOf(Looper.getMainLooper()).idle();
        picture(FileUtil.getSaveFile(app), "name=张三,idnumber=11010119900307123X");
        photograph(identity.get(), R.id.tv_upload_front);
        tap(identity.get(), R.id.next_step);
        ActivityController<SingleFragmentActivity> confirm = openNext(identity.get(), ConfirmIdentityFragment.class);
        // The confirm screen shows the ID number read from the front photo.
        assertEquals("11010119900307123X", ((UserEditText) confirm.get().findViewById(R.id.tv_identity)).getEtTitle());
        tap(confirm.get(), R.id.tv_next_step);
        ActivityController<SingleFragmentActivity> bank = openNext(confirm.get(), BankCardInfoFragment.class);

        photograph(bank.get(), R.id.iv_bank_number_scan);
        TextView bankName = bank.get().findViewById(R.id.et_bank_name);
        // The expected name differs from the one in the card file, so this waits until a lookup on
        // the scanned number has replaced the recognised name.
        TestSupport.await("bank name looked up", () -> "中国建设银行".equals(bankName.getText().toString()));
        tap(bank.get(), R.id.tv_set_payment_password);
        ActivityController<SingleFragmentActivity> pwd = openNext(bank.get(), SetPayPwdFrag.class);
        ((UserEditText) pwd.get().findViewById(R.id.edit_first)).setEtTitle("246810");
        ((UserEditText) pwd.get().findViewById(R.id.edit_second)).setEtTitle("246810");
        // Both entries hold the same six digits; commit is clicked directly, without the tap
        // delay.
        pwd.get().findViewById(R.id.tv_commit).performClick();
        ActivityController<SingleFragmentActivity> done = openNext(pwd.get(), SetPayPwdSuccessFragment.class);

        JsonObject info = TestSupport.call("user_info_request", new JsonObject(), session).getAsJsonObject("user_info_response");
        // After the password is set, the session's user info reports card_auth 3 and sub_card_auth
        // 4.
        assertEquals(3, info.get("card_auth").getAsInt());
        assertEquals(4, info.get("sub_card_auth").getAsInt());
        JsonObject card = TestSupport.call("query_card_auth_request", new JsonObject(), session).getAsJsonObject("query_card_auth_response");
        // The stored certification keeps the name from the ID photo, the scanned card number and
        // the looked-up bank name rather than the recognised one.
        assertEquals("张三", card.get("name").getAsString());
        assertEquals("6217001234567893", card.get("bank_number").getAsString());
        assertEquals("中国建设银行", card.get("bank").getAsString());
        done.get().findViewById(R.id.tv_finish).performClick();
        // Finish closes the success screen together with the start and bank screens of the chain.
        assertTrue(done.get().isFinishing() && start.get().isFinishing() && bank.get().isFinishing());
        close(done, pwd, bank, confirm, identity, start);
    }

    @Test
    public void startAndBankCardStepsCheckTheirInput() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        ActivityController<SingleFragmentActivity> start = launch(FinancialCertificationFragment.class, null);
        // The agree box is left unchecked, so starting is refused with the agree hint.
        tap(start.get(), R.id.tv_start_certification);
        assertEquals(start.get().getString(R.string.start_certificate_agree_reeiss_hint), ShadowToast.getTextOfLatestToast());

        // A bank card typed in before the identity is verified: the number's form is checked here,
        // the rest by the backend, and the loading view and the back key are given back after the failure.
        String trance = TestSupport.call("get_tranceID_request", new JsonObject(), session)
                .getAsJsonObject("get_tranceID_response").get("tranceID").getAsString();
        // Opened directly with only the tranceID fetched for this session, so the identity step
        // has never run.
        ActivityController<SingleFragmentActivity> bank = launch(BankCardInfoFragment.class,
                BankCardInfoFragment.getParams(null, null, null, null, trance));
        TextView number = bank.get().findViewById(R.id.et_number);
        TextView name = bank.get().findViewById(R.id.et_bank_name);
        number.setText("62220212345");
        name.setText("中国工商银行");
        tap(bank.get(), R.id.tv_set_payment_password);
        // Eleven digits fail the number format check on the screen, before anything is sent.
        assertEquals(bank.get().getString(R.string.bank_card_number_format_hint), ShadowToast.getTextOfLatestToast());
        // Sixteen digits pass the form check, and the await waits until the bank name field holds
        // the expected name before the next tap.
        number.setText("6222021234567894");
        TestSupport.await("bank name", () -> "中国工商银行".equals(name.getText().toString()));
        tap(bank.get(), R.id.tv_set_payment_password);
        // The backend refuses because no identity is verified, and its message is shown as the
        // toast.
        TestSupport.await("refused", () -> "the identity is not verified yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((com.welvilio.reeiss.common.customView.MultiStateView) bank.get().findViewById(R.id.base_state_view)).getViewState());
        // onFragmentBackPressedHandle returning false means the fragment no longer holds the back
        // key, so the activity handles it again.
        assertTrue(!((SingleFragment) bank.get().getSupportFragmentManager().findFragmentByTag("single_fragment")).onFragmentBackPressedHandle());
        close(bank, start);
    }

    @Test
    public void recognitionsEndingAfterTheirScreenClosedAreDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        picture(FileUtil.getSaveFile(app), "name=张三,idnumber=11010119900307123X");
        picture(FileUtil.getSaveFile_idcard(app), "bankcardnumber=6217001234567893,bankname=某银行");
        Bundle args = new Bundle();
        // The identity screen reads its trace ID under the tranceId key; t1 is not fetched from
        // the backend and this test creates no session.
        args.putString("tranceId", "t1");
        ActivityController<SingleFragmentActivity> identity = launch(IdentityAuthenticationFragment.class, args);
        // shoot, not photograph, so the recognition result is still queued when the activity is
        // destroyed.
        shoot(identity.get(), R.id.tv_upload_front);
        identity.pause().stop().destroy();
        // Running the queue now delivers the pending result to a destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SingleFragmentActivity> bank = launch(BankCardInfoFragment.class,
                BankCardInfoFragment.getParams(null, null, null, null, "t1"));
        shoot(bank.get(), R.id.iv_bank_number_scan);
        bank.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers ----

    /** A tap a second after the last one, past the screens' double-tap guards. */
    static void tap(Activity a, int id) throws InterruptedException {
        // 1050 ms keeps each click just over a second after the previous one, so back-to-back taps
        // in a test are not swallowed by the guards.
        Thread.sleep(1050);
        a.findViewById(id).performClick();
    }

    /** A picture file that carries the OCR stand-in's fields after its bytes. */
    private static void picture(File f, String fields) throws Exception {
        // try-with-resources closes the file even when compressing or writing fails.
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 64x40 ARGB JPEG at quality 90 gives real image bytes ahead of the appended fields,
            // so the file still begins as a picture.
            android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            out.write(fields.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Taps a camera button, lets the camera stand-in answer and waits for the OCR result. */
    private static void photograph(Activity a, int button) throws InterruptedException {
        shoot(a, button);
        // Idling runs the recognition that shoot left queued, so its result is on screen when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a camera button and hands the camera stand-in's answer back; the OCR result is still queued. */
    private static void shoot(Activity a, int button) throws InterruptedException {
        tap(a, button);
        // Takes the camera launch the tap made for a result; if the tap launched nothing, reading
        // intent throws a NullPointerException.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Also takes the next entry off the plain started-activity queue, so later reads of that
        // queue begin after the camera launch.
        shadowOf(a).getNextStartedActivity();
        // Builds and sets up the camera activity with the same intent so it produces the result
        // code and data it would give when really launched.
        Activity cam = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // Hands that result to the calling screen, which starts the recognition whose result stays
        // queued until the main looper is idled.
        shadowOf(a).receiveResult(camera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
    }

}
