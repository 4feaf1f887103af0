package com.welvilio.reeiss.resetpassword;

import static com.welvilio.reeiss.TestSupport.awaitNext;
import static com.welvilio.reeiss.TestSupport.click;
import static com.welvilio.reeiss.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.ModifyPayPwdFrag;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.SecuritySettingFragment;
import com.welvilio.reeiss.business.resetpassword.view.JustChangeEmailFrag;
import com.welvilio.reeiss.business.resetpassword.view.JustChangePhoneFrag;
import com.welvilio.reeiss.business.resetpassword.view.SetPayPwdFrag;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.customView.OptionsView;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private final List<ActivityController<?>> built = new ArrayList<>();
    private final List<Integer> events = new ArrayList<>();

    /**
     * The subscription is sticky, so the latest sticky MessageWrap posted before register is
     * delivered as well.
     */
    @Subscribe(sticky = true)
    public void onEvent(MessageWrap event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.close(built);
        // Sticky events outlive the test and are cleared so that a later registration does not
        // receive them.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void forgottenPasswordIsResetBySmsFromTheLoginScreen() throws Exception {
        String phone = TestSupport.newPhone();
        TestSupport.newSession(phone);
        Activity byPhone = openResetChoice(phone, R.id.tv_two);
        Activity setPwd = next(receiveCodeAndCommit(byPhone, phone));
        setPassword(setPwd, "newpwd1");
        Activity success = next(setPwd);
        click(success, R.id.tv_commit);
        assertEquals(LoginActivity.class.getName(), awaitNext(success).getComponent().getClassName());
        assertTrue(logsIn(phone, "newpwd1"));
    }

    @Test
    public void aLostPhoneIsReplacedBeforeTheNewPassword() throws Exception {
        String phone = TestSupport.newPhone(), newPhone = TestSupport.newPhone();
        TestSupport.newSession(phone);
        Activity byPhone = openResetChoice(phone, R.id.tv_two);
        click(byPhone, R.id.tv_change_email_or_phone);
        Activity change = next(byPhone);
        type(change, R.id.edit_email_or_phone, newPhone);
        // Changing a lost phone first takes a code sent to the old number, then one sent to the
        // new number.
        type(change, R.id.edit_code, requestCode(change.findViewById(R.id.edit_code), phone));
        click(change, R.id.tv_commit);
        Activity newNumber = next(change);
        Activity setPwd = next(receiveCodeAndCommit(newNumber, newPhone));
        setPassword(setPwd, "newpwd2");
        next(setPwd);
        assertTrue(logsIn(newPhone, "newpwd2"));
    }


    @Test
    public void loginPasswordIsChangedInSecuritySettingsWithItsForgotPath() throws Exception {
        String phone = TestSupport.newPhone();
        accountWithPassword(phone, "oldpwd1");
        Activity settings = open(SecuritySettingFragment.class, null);
        Activity modify = row(settings, 0);
        type(modify, R.id.edit_old, "oldpwd1");
        type(modify, R.id.edit_new, "newpwd3");
        type(modify, R.id.edit_new_again, "newpwd3");
        click(modify, R.id.tv_commit);
        next(modify);
        assertTrue(modify.isFinishing());
        assertTrue(logsIn(phone, "newpwd3"));
        // Row 0 is opened again. Its screen is the newest built one, which lastBuilt then reads.
        click(row(settings, 0), R.id.tv_forget_pwd);
        Activity choice = next(lastBuilt());
        // An account with only a phone offers tv_two and leaves tv_one disabled.
        assertTrue(choice.findViewById(R.id.tv_two).isEnabled());
        assertFalse(choice.findViewById(R.id.tv_one).isEnabled());
    }

    @Test
    public void payPasswordIsSetChangedAndResetBySms() throws Exception {
        String phone = TestSupport.newPhone();
        String session = accountWithPassword(phone, "pass123");
        Activity set = open(SetPayPwdFrag.class, SetPayPwdFrag.getParams(null, null));
        setPassword(set, "123456");
        // The status reads 1 once the pay password has been set.
        TestSupport.await("pay password set", () -> payPwdStatus(session) == 1);
        Activity modify = open(ModifyPayPwdFrag.class, null);
        type(modify, R.id.edit_old, "123456");
        type(modify, R.id.edit_new, "654321");
        type(modify, R.id.edit_new_again, "654321");
        click(modify, R.id.tv_commit);
        TestSupport.await("changed", modify::isFinishing);
        Activity forgot = open(ModifyPayPwdFrag.class, null);
        click(forgot, R.id.tv_forget_pwd);
        Activity reset = next(receiveCodeAndCommit(next(forgot), phone));
        // The test subscribes only around the final commit of the pay password reset and
        // unsubscribes once that screen finishes.
        EventBus.getDefault().register(this);
        setPassword(reset, "111111");
        TestSupport.await("reset", reset::isFinishing);
        EventBus.getDefault().unregister(this);
        assertTrue(events.contains(2));   // the main screen is asked to show its "mine" tab
        JsonObject body = new JsonObject();
        body.addProperty("old_pwd", "111111");
        body.addProperty("new_pwd", "222222");
        // The check rests on the server answering "1000" to a change that starts from 111111, the
        // password set by the reset.
        assertEquals("1000", TestSupport.call("modify_pay_pwd_request", body, session)
                .getAsJsonObject("header").get("error_code").getAsString());
    }

    @Test
    public void emailIsBoundThenChanged() throws Exception {
        String phone = TestSupport.newPhone();
        accountWithPassword(phone, "pass123");
        String email = phone + "@mail.test", newEmail = "new" + email;
        Activity set = row(open(SecuritySettingFragment.class, null), 1);
        type(set, R.id.edit_email_or_phone, email);
        type(set, R.id.edit_code, requestCode(set.findViewById(R.id.edit_code), email));
        click(set, R.id.tv_commit);
        TestSupport.await("bound", set::isFinishing);
        assertEquals(email, GlobalDataManager.getInstance().getUserInfo().user_info_response.email);
        Activity change = open(JustChangeEmailFrag.class, JustChangeEmailFrag.getParams(""));
        Activity last = changeContact(change, email, newEmail);
        TestSupport.await("changed", last::isFinishing);
        assertTrue(logsIn(newEmail, "pass123"));
    }

    @Test
    public void phoneIsBoundThenChanged() throws Exception {
        String email = TestSupport.newPhone() + "@mail.test", phone = TestSupport.newPhone(), newPhone = TestSupport.newPhone();
        // This account has only an e-mail. It is registered with the code sent to that address,
        // and its session is stored so that the screens use it.
        TestSupport.call("email_request", one("email", email), null);
        JsonObject reg = one("email", email);
        reg.addProperty("code", BackendServer.lastCode(email));
        String session = TestSupport.call("regist_request", reg, null).getAsJsonObject("regist_response").get("session_id").getAsString();
        SharePrefUtil.putString("sessionId", session);
        TestSupport.call("modify_password_request", one("new_password", "pass123"), session);
        cacheUserInfo(session);
        Activity settings = open(SecuritySettingFragment.class, null);
        Activity set = row(settings, 2);
        type(set, R.id.edit_email_or_phone, phone);
        type(set, R.id.edit_code, requestCode(set.findViewById(R.id.edit_code), phone));
        click(set, R.id.tv_commit);
        TestSupport.await("bound", set::isFinishing);
        // the bind screen's result turns the row from 未绑定 to 去修改
        shadowOf(settings).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
        // The looper is idled so that the list rebinds the phone row after the result.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = settings.findViewById(R.id.recyclerview);
        OptionsView phoneRow = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.optionsView);
        assertEquals(settings.getString(R.string.to_modify), phoneRow.getRightText());
        assertTrue(logsIn(phone, "pass123"));
        Activity change = open(JustChangePhoneFrag.class, JustChangePhoneFrag.getParams(""));
        Activity last = changeContact(change, phone, newPhone);
        TestSupport.await("changed", last::isFinishing);
        assertTrue(logsIn(newPhone, "pass123"));
    }

    @Test
    public void securityQuestionsAreSetAndThenRecoverThePassword() throws Exception {
        String phone = TestSupport.newPhone();
        accountWithPassword(phone, "pass123");
        Activity verify = row(open(SecuritySettingFragment.class, null), 3);
        Activity set = next(receiveCodeAndCommit(verify, phone));
        // The first entry of each picker is chosen, and answer i is "a" followed by i.
        for (int i = 0; i < 3; i++) {
            pick(set, new int[]{R.id.ll_question1, R.id.ll_question2, R.id.ll_question3}[i], 0);
            ((EditText) set.findViewById(new int[]{R.id.et_anwser1, R.id.et_anwser2, R.id.et_anwser3}[i])).setText("a" + i);
        }
        String q1 = ((TextView) set.findViewById(R.id.tv_question1)).getText().toString();
        String q2 = ((TextView) set.findViewById(R.id.tv_question2)).getText().toString();
        click(set, R.id.tv_commit);
        TestSupport.await("answers saved", set::isFinishing);
        Activity bySecret = openResetChoice(phone, R.id.tv_three);
        pick(bySecret, R.id.ll_question1, ReeissConstants.SECURITY_QUESTIONS.indexOf(q1));
        // For q2 the second picker is tapped one position lower than q2's index in
        // SECURITY_QUESTIONS, and the minus one depends on that offset.
        pick(bySecret, R.id.ll_question2, ReeissConstants.SECURITY_QUESTIONS.indexOf(q2) - 1);
        ((EditText) bySecret.findViewById(R.id.et_anwser1)).setText("a0");
        ((EditText) bySecret.findViewById(R.id.et_anwser2)).setText("a1");
        click(bySecret, R.id.tv_commit);
        Activity setPwd = next(bySecret);
        setPassword(setPwd, "newpwd4");
        next(setPwd);
        assertTrue(logsIn(phone, "newpwd4"));
    }


    @Test
    public void mistakesAndBranchesOfTheResetScreens() throws Exception {
        // The session is cleared so that the login screen starts without an account.
        SharePrefUtil.remove("sessionId");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        built.add(login);
        click(login.get(), R.id.tv_forget_pwd);
        Activity retrieve = next(login.get());
        // an empty account keeps the button disabled; an unknown one offers registration
        assertFalse(retrieve.findViewById(R.id.tv_commit).isEnabled());
        type(retrieve, R.id.edit_account, TestSupport.newPhone());
        click(retrieve, R.id.tv_commit);
        Activity unknown = next(retrieve);
        click(unknown, R.id.tv_commit);
        // On an unknown account, commit starts a screen with fragment_type 5.
        assertEquals(5, awaitNext(unknown).getIntExtra("fragment_type", 0));
        // a phone-only account: e-mail and questions are greyed out; a wrong code is refused
        String phone = TestSupport.newPhone();
        TestSupport.newSession(phone);
        // The session is cleared again after the account is created, so that the reset runs from
        // the login screen.
        SharePrefUtil.remove("sessionId");
        type(retrieve, R.id.edit_account, phone);
        click(retrieve, R.id.tv_commit);
        Activity choice = next(retrieve);
        assertFalse(choice.findViewById(R.id.tv_one).isEnabled());
        assertFalse(choice.findViewById(R.id.tv_three).isEnabled());
        click(choice, R.id.tv_two);
        Activity byPhone = next(choice);
        // The code typed is never the real one: 111111 if the real code is 000000, otherwise
        // 000000.
        type(byPhone, R.id.edit, "000000".equals(requestCode(byPhone.findViewById(R.id.edit), phone)) ? "111111" : "000000");
        // The toast record is cleared so that the wait sees only the refusal's toast.
        ShadowToast.reset();
        click(byPhone, R.id.tv_commit);
        TestSupport.await("refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(byPhone.getString(R.string.verification_code_error), ShadowToast.getTextOfLatestToast());
        // A refused code starts no screen.
        assertNull(shadowOf(byPhone).getNextStartedActivity());
        // the new password must be typed the same twice
        type(byPhone, R.id.edit, BackendServer.lastCode(phone));
        click(byPhone, R.id.tv_commit);
        Activity setPwd = next(byPhone);
        type(setPwd, R.id.edit_first, "newpwd5");
        type(setPwd, R.id.edit_second, "newpwd6");
        click(setPwd, R.id.tv_commit);
        assertEquals(setPwd.getString(R.string.the_two_passwords_are_inconsistent_please_re_enter),
                ShadowToast.getTextOfLatestToast());
        // Mismatched entries leave the password unchanged.
        assertFalse(logsIn(phone, "newpwd5"));
    }
    // ---- helpers ----

    private String accountWithPassword(String phone, String pwd) throws Exception {
        String session = TestSupport.newSession(phone);
        TestSupport.call("modify_password_request", one("new_password", pwd), session);
        cacheUserInfo(session);
        return session;
    }

    private static JsonObject one(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /**
     * Checked exceptions are rethrown as AssertionError so the call fits inside an await
     * condition.
     */
    private static int payPwdStatus(String session) {
        try {
            return TestSupport.call("verify_set_paypwd_request", new JsonObject(), session)
                    .getAsJsonObject("verify_set_paypwd_response").get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps row position of the security settings list and returns the screen it opens. */
    private Activity row(Activity settings, int position) {
        RecyclerView list = settings.findViewById(R.id.recyclerview);
        // Positions that are not laid out have no view holder, so the looper is idled before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return next(settings);
    }

    /** Opens the question picker of row rowId and picks its entry at index. */
    private static void pick(Activity screen, int rowId, int index) {
        click(screen, rowId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = findRecycler(dialog.getWindow().getDecorView());
        // The dialog's list has no layout of its own here. Measuring it 1080 wide and at most 4000
        // high creates view holders for the rows that fit, and an index beyond that height would
        // give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        click(list.findViewHolderForAdapterPosition(index).itemView);
    }

    /**
     * The search is depth first and returns the first RecyclerView it finds, or null if there is
     * none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A change screen: new value, code sent to the current address, then the code sent to the new one. */
    private Activity changeContact(Activity change, String current, String newValue) {
        type(change, R.id.edit_email_or_phone, newValue);
        type(change, R.id.edit_code, requestCode(change.findViewById(R.id.edit_code), current));
        click(change, R.id.tv_commit);
        return receiveCodeAndCommit(next(change), newValue);
    }

    private Activity lastBuilt() {
        // This fails if nothing has been built yet.
        return built.get(built.size() - 1).get();
    }

    /** Login screen → "forgot password" → account → the recovery method button methodId. */
    private Activity openResetChoice(String account, int methodId) {
        // Without a stored session, LoginActivity stays on the login form.
        SharePrefUtil.remove("sessionId");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        built.add(login);
        click(login.get(), R.id.tv_forget_pwd);
        Activity retrieve = next(login.get());
        type(retrieve, R.id.edit_account, account);
        click(retrieve, R.id.tv_commit);
        Activity choice = next(retrieve);
        click(choice, methodId);
        return next(choice);
    }

    /** Taps a code field's tv_Right and waits for the screen's count-down, so the code's answer is in. */
    private static String requestCode(View field, String target) {
        TextView right = field.findViewById(R.id.tv_Right);
        click(right);
        TestSupport.await("code", () -> BackendServer.lastCode(target) != null
                && right.getText().toString().endsWith(field.getContext().getString(R.string.second_unit)));
        return BackendServer.lastCode(target);
    }

    /** On a code screen (UserEditText "edit"): asks for the code sent to target, types it, commits. */
    private Activity receiveCodeAndCommit(Activity screen, String target) {
        type(screen, R.id.edit, requestCode(screen.findViewById(R.id.edit), target));
        click(screen, R.id.tv_commit);
        return screen;
    }

    private void setPassword(Activity setPwd, String pwd) {
        type(setPwd, R.id.edit_first, pwd);
        type(setPwd, R.id.edit_second, pwd);
        click(setPwd, R.id.tv_commit);
    }

    /**
     * A login succeeds only when the reply contains login_response.
     */
    private static boolean logsIn(String account, String pwd) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", account);
        body.addProperty("password", pwd);
        return TestSupport.call("login_request", body, null).has("login_response");
    }

    private Activity open(Class<? extends SingleFragment> clazz, Bundle args) {
        SingleFragmentActivity.launch(RsztApplication.getInstance(), clazz, args);
        return build(shadowOf(RsztApplication.getInstance()).getNextStartedActivity());
    }

    private static void cacheUserInfo(String session) throws Exception {
        JsonObject info = TestSupport.call("user_info_request", new JsonObject(), session);
        GlobalDataManager.getInstance().saveUserInfo(new Gson().fromJson(info, UserInfoResponseBean.class));
    }

    private Activity next(Activity from) {
        // Each step waits for the next started intent and turns it into a tracked activity.
        return build(awaitNext(from));
    }

    private Activity build(Intent intent) {
        return TestSupport.build(intent, built);
    }
}
