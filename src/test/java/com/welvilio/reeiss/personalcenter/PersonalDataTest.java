package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.close;
import static com.welvilio.reeiss.TestSupport.launch;
import static com.welvilio.reeiss.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.base.opstions.OptionsRecyclerAdapter;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.PersonalDataFragment;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.SetBirthdayFragment;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.SetNicknameFragment;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.SetPortraitFragment;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.SetRegionFragment;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.Convert;
import com.welvilio.reeiss.common.utils.ReeissConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {

    @Before
    public void enableClicks() throws Exception {
        // Runs before every test, since each test clicks rows and buttons.
        TestSupport.enableClicks();
    }

    @Test
    public void portraitIsPhotographedUploadedAndShown() throws Exception {
        String session = signIn();
        // Granted up front, so tapping the portrait starts the camera instead of asking for
        // permission.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SingleFragmentActivity> data = launch(PersonalDataFragment.class, null);
        Intent toPortrait = clickRowForResult(data.get(), 0);
        ActivityController<SingleFragmentActivity> portrait = open(toPortrait);
        portrait.get().findViewById(R.id.iv_portrait).performClick();
        // The camera screen is built from the intent the portrait screen started. Its result is
        // handed back by hand, because nothing delivers it between separately built activities.
        Intent camera = shadowOf(portrait.get()).getNextStartedActivityForResult().intent;
        Activity cam = Robolectric.buildActivity(com.baidu.ocr.ui.camera.CameraActivity.class, camera).setup().get();
        shadowOf(portrait.get()).receiveResult(camera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        portrait.get().findViewById(R.id.tv_commit).performClick();
        TestSupport.await("portrait saved", () -> portrait.get().isFinishing());

        String photo = userInfo(session).get("photo").getAsString();
        // The stored photo is a URL under BASE_URL plus "files/".
        assertTrue(photo, photo.startsWith(ReeissConstants.BASE_URL + "files/"));
        // Hands the portrait screen's result back to the list, so row 0 picks up the new picture.
        shadowOf(data.get()).receiveResult(toPortrait, shadowOf(portrait.get()).getResultCode(), null);
        assertEquals(photo, row(data.get(), 0).mImage.mPortraitUrl);
        close(portrait, data);
    }

    @Test
    public void nicknameGenderBirthdayAndOccupationAreSavedAndShown() throws Exception {
        String session = signIn();
        ActivityController<SingleFragmentActivity> data = launch(PersonalDataFragment.class, null);
        // The surrounding spaces are trimmed, so " carol " is saved as "carol".
        edit(data.get(), 1, a -> ((TextView) a.findViewById(R.id.edit)).setText(" carol "));
        // Row 1 of the gender list saves sex 2, which the list shows as female.
        edit(data.get(), 2, a -> clickRow(a, 1));
        // The text is set straight on the birthday field, without using a date picker.
        edit(data.get(), 3, a -> ((TextView) a.findViewById(R.id.tv_birthday)).setText("1990-05-20"));
        // Row 5 edits both industry and position, but the row shows only the position.
        edit(data.get(), 5, a -> {
            ((TextView) a.findViewById(R.id.tv_industrys)).setText(ReeissConstants.INDUSTRYS.get(1));
            ((TextView) a.findViewById(R.id.tv_positions)).setText(ReeissConstants.POSITIONS.get(2));
        });

        JsonObject info = userInfo(session);
        assertEquals("carol", info.get("nickname").getAsString());
        assertEquals(2, info.get("sex").getAsInt());
        assertEquals("1990-05-20", info.get("birth").getAsString());
        assertEquals(ReeissConstants.INDUSTRYS.get(1), info.get("business").getAsString());
        assertEquals(ReeissConstants.POSITIONS.get(2), info.get("career").getAsString());
        assertEquals("carol", row(data.get(), 1).mRightText);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.female), row(data.get(), 2).mRightText);
        assertEquals("1990-05-20", row(data.get(), 3).mRightText);
        assertEquals(ReeissConstants.POSITIONS.get(2), row(data.get(), 5).mRightText);
        close(data);
    }

    @Test
    public void regionIsLocatedOrPickedFromTheListsAndSaved() throws Exception {
        String session = signIn();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A cached position lets the region screen fill in row 1 as located, without a real
        // location fix.
        GlobalDataManager.getInstance().saveLocationPosition(new double[]{114.1, 22.6});
        ActivityController<SingleFragmentActivity> region = launch(SetRegionFragment.class, null);
        TestSupport.await("located", () -> "中国广东深圳市".equals(row(region.get(), 1).mName));
        // The country list comes from the server. The test waits until row 4 holds a country name.
        TestSupport.await("countries", () -> "新加坡".equals(row(region.get(), 4).mName));

        // Row 3 opens the province list and, on that list, row 3 opens the city list. Each list
        // comes from a server answer, so both clicks wait.
        ActivityController<SingleFragmentActivity> provinces = open(clickRowForResult(region.get(), 3, true));
        ActivityController<SingleFragmentActivity> cities = open(clickRowForResult(provinces.get(), 3, true));
        clickRow(cities.get(), 2);
        cities.get().findViewById(R.id.base_tv_right).performClick();
        // Saving from the city list stores the full region string on the server and also writes it
        // into the cached user info.
        TestSupport.await("address saved", () -> cities.get().isFinishing());
        assertEquals("中国广东深圳市", userInfo(session).get("address").getAsString());
        assertEquals("中国广东深圳市", GlobalDataManager.getInstance().getUserInfo().user_info_response.address);
        close(cities, provinces, region);
    }

    @Test
    public void editScreensRejectBadInputAndKeepASetBirthday() throws Exception {
        String session = signIn();
        ActivityController<SingleFragmentActivity> nick = launch(SetNicknameFragment.class, SetNicknameFragment.getParams("x"));
        ((TextView) nick.get().findViewById(R.id.edit)).setText("a#b");
        nick.get().findViewById(R.id.base_tv_right).performClick();
        assertEquals(nick.get().getString(R.string.nickname_contain_emoji_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(userInfo(session).get("nickname").getAsString().isEmpty());
        // typing at the end of a prefilled name with spaces strips them and keeps the cursor inside
        ActivityController<SingleFragmentActivity> spaced = launch(SetNicknameFragment.class, SetNicknameFragment.getParams("a b c"));
        EditText edit = spaced.get().findViewById(R.id.edit);
        // "a b c" plus "d" becomes "abcd". The cursor lands at 4, the end of the stripped text,
        // not at 6.
        edit.getText().insert(edit.getSelectionEnd(), "d");
        assertEquals("abcd", edit.getText().toString());
        assertEquals(4, edit.getSelectionEnd());

        ActivityController<SingleFragmentActivity> portrait = launch(SetPortraitFragment.class, null);
        // With no portrait file on disk, commit is refused with the choose-a-portrait toast.
        new java.io.File(portrait.get().getFilesDir(), "welvilioPortrait.jpg").delete();
        portrait.get().findViewById(R.id.tv_commit).performClick();
        assertEquals(portrait.get().getString(R.string.choose_select_portrait), ShadowToast.getTextOfLatestToast());

        ActivityController<SingleFragmentActivity> birth = launch(SetBirthdayFragment.class, SetBirthdayFragment.getParams("1990-05-20"));
        // A birthday that is already set cannot be changed. The save text is empty and the field
        // is disabled.
        assertEquals("", ((TextView) birth.get().findViewById(R.id.base_tv_right)).getText().toString());
        assertTrue(!birth.get().findViewById(R.id.tv_birthday).isEnabled());
        close(nick, spaced, portrait, birth);
    }

    // ---- helpers ----

    /** A fresh account whose user info is cached as the main screen caches it. */
    private static String signIn() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        JsonObject body = new JsonObject();
        // Wrapped under user_info_response, the same shape the user-info request returns, before
        // it is converted into the bean.
        body.add("user_info_response", userInfo(session));
        GlobalDataManager.getInstance().saveUserInfo(Convert.fromJson(body.toString(), UserInfoResponseBean.class));
        return session;
    }

    private static JsonObject userInfo(String session) throws Exception {
        return TestSupport.call("user_info_request", new JsonObject(), session).getAsJsonObject("user_info_response");
    }

    /** Opens a row's screen, fills it in, saves with the title's right text and hands its result back. */
    private static void edit(Activity data, int row, Consumer<Activity> fill) {
        // The child screen is built separately, so its result code is handed back to the list by
        // hand once it finishes.
        Intent intent = clickRowForResult(data, row);
        ActivityController<SingleFragmentActivity> child = open(intent);
        fill.accept(child.get());
        child.get().findViewById(R.id.base_tv_right).performClick();
        TestSupport.await("saved row " + row, () -> child.get().isFinishing());
        shadowOf(data).receiveResult(intent, shadowOf(child.get()).getResultCode(), null);
        close(child);
    }

    private static Intent clickRowForResult(Activity a, int row) {
        return clickRowForResult(a, row, false);
    }

    /** Clicks a row; with await, waits for the list answer that opens the next screen. */
    private static Intent clickRowForResult(Activity a, int row, boolean await) {
        // getNextStartedActivityForResult removes each entry it returns. Draining first means the
        // intent returned is the one this click started.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
        }
        clickRow(a, row);
        // Without await, the click must start the next screen synchronously.
        if (await) TestSupport.await("next list", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static void clickRow(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // A fixed size of 480 by 4000 lays out every row. Unlaid positions have no view holder to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work posted by the click before the caller checks its outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, or an empty one while the list is still shorter. */
    private static OptionBean row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        List<OptionBean> rows = ((OptionsRecyclerAdapter) list.getAdapter()).getData();
        // Polling predicates call this while the list is still loading. An empty row there avoids
        // an IndexOutOfBoundsException.
        return rows.size() > position ? rows.get(position) : new OptionBean();
    }
}
