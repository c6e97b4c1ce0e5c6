/*
 * Robolectric tests that drive the merchant profile screen against StubServer's in-memory data.
 * Each test starts the server and goes through AppTestSupport.logIn first. Most tests then reach
 * PersonageActivity through openProfile, which replays the intent Home sends and waits until the
 * shop info is on screen. Changes the app makes are checked in the server's records through
 * merchant() or data(). Follow-on screens are built from the intents that the profile or its
 * children start, and dialog buttons are pressed by their text through clickText.
 */
package com.jalmetec.business;

import static com.jalmetec.business.AppTestSupport.startHome;
import static com.jalmetec.business.AppTestSupport.tap;
import static com.jalmetec.business.AppTestSupport.text;
import static com.jalmetec.business.AppTestSupport.waitToast;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.ui.activity.LoginActivity;
import com.jalmetec.business.ui.activity.UpdateActivity;
import com.jalmetec.business.ui.activity.Personage.IntroducingActivity;
import com.jalmetec.business.ui.activity.Personage.PersonageActivity;
import com.jalmetec.business.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.business.utils.ServerUrlUtils;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import stubserver.StubServer;

/** Merchant profile: shop info, open switch, business hours, version row, password change, log-out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before each test and starts the server ahead of AppTestSupport.logIn.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /** Opens the profile with the intent that Home's 商户信息 entry sends and waits for the shop info. */
    private PersonageActivity openProfile() {
        // The profile is built from the intent Home records when personalInfo is tapped, so any
        // extras Home puts in it reach the activity. getNextStartedActivity also takes that intent
        // off Home's queue.
        HomeActivity home = startHome();
        tap(home.findViewById(R.id.personalInfo));
        Intent intent = shadowOf(home).getNextStartedActivity();
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class, intent).setup().get();
        // The title view gaining text marks that the shop-info reply has been handled, and every
        // later read of the screen relies on that.
        waitUntil(() -> text(profile, R.id.personage_titles).length() > 0, "the shop info");
        return profile;
    }

    /** Taps the dialog's button with this text (ui.widget.AlertDialog builds its views in code). */
    private static void clickText(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects the views whose text contains the label, and the first match
        // is tapped. If the label is absent the list stays empty and get(0) throws, which fails
        // the test.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    /** The server's record of the seeded merchant m1001. */
    private static JSONObject merchant() {
        // Reads the first merchant from the live data on each call, so a waitUntil polling it sees
        // changes the server makes while the test waits.
        return StubServer.data().optJSONArray("merchants").optJSONObject(0);
    }

    @Test
    public void showsShopInfo() {
        PersonageActivity profile = openProfile();

        assertEquals("鲜果小铺", text(profile, R.id.personage_title));
        assertEquals("幸福路12号", text(profile, R.id.personage_addres));
        assertEquals("王芳", text(profile, R.id.personage_linkman));
        // The phone view joins the mobile and the landline number with a newline.
        assertEquals("13800000001\n010-62000001", text(profile, R.id.personage_phone));
        assertEquals("每日新鲜水果，社区配送。", text(profile, R.id.presonage_Introducing));
        // Hours show as start, tab, separator, tab, end, here the 08:00 to 21:00 range the server
        // holds for this merchant.
        assertEquals("08:00\t至\t21:00", text(profile, R.id.begin_time_text));
        // The version line fills in after a separate version check, so it is waited for rather
        // than read at once. With the server's version unchanged it shows the no-newer-version
        // text.
        waitUntil(() -> text(profile, R.id.app_version).equals("当前是最新版本！"), "the version check");
    }

    @Test
    public void switchSendsServiceState() throws Exception {
        PersonageActivity profile = openProfile();
        // Checked means open here. After the tap the server must hold isService 1, which the wait
        // below treats as closed.
        assertTrue(((CompoundButton) profile.findViewById(R.id.sb_text)).isChecked());

        tap(profile.findViewById(R.id.sb_text));

        // The update reaches the server on another thread, so the record is polled until isService
        // turns 1.
        waitUntil(() -> merchant().optInt("isService") == 1, "the closed state on the server");
        // Going back finishes the profile, and a freshly started Home must then show home_bg_3 for
        // the closed shop.
        tap(profile.findViewById(R.id.personage_backBtn));
        assertTrue(profile.isFinishing());
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_bg_3).getVisibility());
    }

    @Test
    public void switchShowsTheServersState() {
        // nothing is stored here yet, so the switch starts off; the server has the shop open
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();
        waitUntil(() -> text(profile, R.id.personage_titles).length() > 0, "the shop info");
        // Read only after the shop info has arrived, so the checked state comes from the server's
        // reply and not from what is stored locally.
        assertTrue(((CompoundButton) profile.findViewById(R.id.sb_text)).isChecked());
    }

    @Test
    public void switchAndHoursWaitForTheShopInfo() {
        // The token is replaced before the activity starts, so the shop-info request goes out with
        // tok-old.
        SharePreferenceUtils.setAccessToken("tok-old");
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();
        CompoundButton sb = profile.findViewById(R.id.sb_text);

        // Both taps come straight after setup with no waitUntil, before any shop info is shown.
        // The switch tap must not leave it checked, and the hours tap must open no popup, so the
        // application's latest popup window stays null.
        tap(sb);
        assertFalse(sb.isChecked());
        tap(profile.findViewById(R.id.company_time));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void pickedHoursAreShownAndSent() throws Exception {
        PersonageActivity profile = openProfile();

        tap(profile.findViewById(R.id.company_time));
        // The hours picker is a PopupWindow, found as the application's latest one.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        WheelView hour = picker.getContentView().findViewById(R.id.hour);
        // Item 8 of the hour wheel is the 08 of the current 08:00 start, so the wheels open on the
        // stored hours and each index equals the hour or minute it shows.
        assertEquals(8, hour.getCurrentItem());
        hour.setCurrentItem(9);
        ((WheelView) picker.getContentView().findViewById(R.id.min)).setCurrentItem(30);
        ((WheelView) picker.getContentView().findViewById(R.id.hour_end)).setCurrentItem(18);
        ((WheelView) picker.getContentView().findViewById(R.id.min_end)).setCurrentItem(45);
        // Pressing finish must close the popup and both show and send the picked range of 09:30 to
        // 18:45.
        picker.getContentView().findViewById(R.id.finish).performClick();

        assertFalse(picker.isShowing());
        assertEquals("09:30\t至\t18:45", text(profile, R.id.begin_time_text));
        // SimpleDateFormat parses HH:mm into milliseconds on 1 January 1970 in the default time
        // zone. In UTC, 09:30 therefore gives 34,200,000; StubServer keeps whatever long the app
        // sends.
        long start = new SimpleDateFormat("HH:mm").parse("09:30").getTime();
        // Only the start is compared here. The end is checked through the text that a new activity
        // shows.
        waitUntil(() -> merchant().optLong("startTime") == start, "the hours on the server");
        // A second profile must read the new hours back from the server, not from the first
        // activity.
        PersonageActivity next = Robolectric.buildActivity(PersonageActivity.class).setup().get();
        waitUntil(() -> text(next, R.id.begin_time_text).equals("09:30\t至\t18:45"), "the next shop info");
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // The server's version is raised before the profile opens, so the profile's version check
        // finds a newer release.
        StubServer.data().getJSONObject("versionXml").put("version", 1128).put("name", "1.1.28");
        PersonageActivity profile = openProfile();
        waitUntil(() -> text(profile, R.id.app_version).equals("新版本：1.1.28"), "the newer version");

        tap(profile.findViewById(R.id.check_update));
        // check_update offers the update in a dialog, and its update button starts the download.
        clickText(ShadowDialog.getLatestDialog(), "立即更新");

        // peekNextStartedActivity looks without consuming, so the wait leaves the intent for
        // getNextStartedActivity to read next.
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null, "the download");
        Intent install = shadowOf(profile).getNextStartedActivity();
        // Installing goes through an ACTION_VIEW of the package MIME type on a content address
        // from the app's FileProvider.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.jalmetec.business.fileProvider/internal_apk/jalmetec_1127.apk", install.getDataString());
        // The downloaded file must exist with content in the app's apk folder. StubServer serves
        // the apk as 4096 bytes.
        assertTrue(new File(SharePreferenceUtils.getBase_apk_path(), "jalmetec_1127.apk").length() > 0);
    }

    @Test
    public void failedDownloadOfTheNewVersionSaysSo() throws Exception {
        StubServer.data().getJSONObject("versionXml").put("version", 1128).put("name", "1.1.28");
        PersonageActivity profile = openProfile();
        waitUntil(() -> text(profile, R.id.app_version).equals("新版本：1.1.28"), "the newer version");
        // Runs after the version check has already answered. StubServer serves the apk only at the
        // path now in versionXml and gives 404 for any other path that is not an image.
        StubServer.data().getJSONObject("versionXml").put("apk", "apk/withdrawn.apk");

        tap(profile.findViewById(R.id.check_update));
        clickText(ShadowDialog.getLatestDialog(), "立即更新");

        // A failed download must show its toast and leave the update dialog closed.
        waitToast("下载失败！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadToAFilePathSavesTheBytes() {
        // The file-path form of httpDownloadFile writes the body to this path. The server answers
        // every png path with the same small PNG.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.png");
        // A one-element array lets the anonymous handler set a flag the test can read, since
        // captured locals must be effectively final.
        boolean[] done = new boolean[1];
        TCHttpUtil.httpDownloadFile(RuntimeEnvironment.getApplication(), ServerUrlUtils.IMAGE_BASE_SERVER_URL + "img/a.png",
                file.getPath(), new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] body) {
                        done[0] = true;
                    }

                    // Left empty, so a failed download shows only as waitUntil never seeing the
                    // flag.
                    @Override
                    public void onFailure(int statusCode, byte[] body, Throwable error) {
                    }
                });
        waitUntil(() -> done[0], "the download");
        assertTrue(file.length() > 0);
    }

    @Test
    public void logOutOpensLogIn() {
        PersonageActivity profile = openProfile();

        // Log-out is checked with no wait. The token must already be the empty string,
        // LoginActivity must be queued and the profile must be finishing.
        tap(profile.findViewById(R.id.exit_login));

        assertEquals("", SharePreferenceUtils.getAccessToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void introducingOpensItsPage() {
        PersonageActivity profile = openProfile();

        tap(profile.findViewById(R.id.Introducing));

        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(IntroducingActivity.class.getName(), intent.getComponent().getClassName());
        // Building and setting up the page with the received intent is the check: any exception
        // while it starts fails the test.
        Robolectric.buildActivity(IntroducingActivity.class, intent).setup();
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        PersonageActivity profile = openProfile();
        tap(profile.findViewById(R.id.updpwd));
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // The password screen is built from the intent the updpwd row sends.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();

        ((EditText) update.findViewById(R.id.phone_editText)).setText(AppTestSupport.PHONE);
        // Tapping for a code must turn the button into a countdown and disable it at once, before
        // the server answers. The toast follows the reply.
        tap(update.findViewById(R.id.phone_setcode));
        assertTrue(text(update, R.id.phone_setcode).startsWith("重发验证码（"));
        assertFalse(update.findViewById(R.id.phone_setcode).isClickable());
        waitToast("验证码已发送");
        // The code is read from the server's smsCodes map, where each request stores a new
        // six-digit code for the phone.
        String code = StubServer.data().getJSONObject("smsCodes").getString(AppTestSupport.PHONE);
        ((EditText) update.findViewById(R.id.code_editText)).setText(code);
        ((EditText) update.findViewById(R.id.oldpwd_editText)).setText(AppTestSupport.PASSWORD);
        ((EditText) update.findViewById(R.id.newpwd_editText)).setText("654321");
        ((EditText) update.findViewById(R.id.newpwd_editTexts)).setText("654320");
        // Different new passwords are refused with a toast that is read without waiting, so this
        // check runs in the app before any request.
        tap(update.findViewById(R.id.funcBtn));
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) update.findViewById(R.id.newpwd_editTexts)).setText("654321");
        // With matching passwords the server checks the old password and then the SMS code. The
        // success dialog only appears after its reply.
        tap(update.findViewById(R.id.funcBtn));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the success dialog");
        // Confirming the dialog must clear the token and open the log-in screen, so a new sign-in
        // is needed.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("", SharePreferenceUtils.getAccessToken());
        Intent next = shadowOf(update).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The agreement box is ticked before logging in. The server now holds 654321, so only the
        // new password gets through to Home.
        login.findViewById(R.id.cb_read_and_agree).performClick();
        ((EditText) login.findViewById(R.id.login_account)).setText(AppTestSupport.PHONE);
        ((EditText) login.findViewById(R.id.login_pswd)).setText("654321");
        tap(login.findViewById(R.id.login));
        waitUntil(login::isFinishing, "the log-in reply");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
