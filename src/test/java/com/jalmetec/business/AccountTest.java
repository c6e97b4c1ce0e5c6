/*
 * Drives the account screens in Robolectric against the stub server: the start screen's token
 * check on later launches, log-in checks and refusals, the log-in dialog, the agreement page and
 * the SMS password reset. Helpers set up a later launch, fill the log-in form and tap until a
 * fresh toast appears; outcomes are read from the next started activity, the stored token or toast
 * text.
 */
package com.jalmetec.business;

import static android.os.Looper.getMainLooper;
import static com.jalmetec.business.AppTestSupport.open;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.business.ui.activity.AgrreementActivity;
import com.jalmetec.business.ui.activity.ForgetPswdActivity;
import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.ui.activity.LoginActivity;
import com.jalmetec.business.ui.activity.WelcomeActivity;
import com.jalmetec.business.utils.ServerUrlUtils;
import com.jalmetec.business.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Later launches, log-in, the agreement page and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Reloading the seed data before each test keeps sent codes, changed passwords and reply
        // overrides from leaking into the next test.
        AppTestSupport.startServer();
    }

    /** A later launch: storage was allowed before and the guide was seen. */
    private WelcomeActivity relaunch() {
        // Granting storage up front spares the permission request, and a login count of 1 makes
        // the start screen skip the guide.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePreferenceUtils.setLoginCount(1);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static String next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the one
        // after it; null when nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view and waits until a toast other than the one showing before tells the result. */
    private static String tapForToast(Activity screen, int id) {
        // Clearing first matters because the same text can repeat, as with the three 密码错误 taps; an
        // old toast would end the wait at once.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, "a toast");
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity loginForm(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.cb_read_and_agree).performClick();
        type(login, R.id.login_account, phone);
        type(login, R.id.login_pswd, password);
        return login;
    }

    @Test
    public void laterLaunchWithKnownTokenOpensHome() {
        AppTestSupport.logIn();
        WelcomeActivity welcome = relaunch();
        // The token check replies asynchronously, so the test waits for the start screen to finish
        // before reading where it went.
        waitUntil(welcome::isFinishing, "the token check");
        assertEquals(HomeActivity.class.getName(), next(welcome));
        assertEquals(AppTestSupport.TOKEN, SharePreferenceUtils.getAccessToken());
    }

    @Test
    public void laterLaunchWithUnknownTokenClearsItAndOpensLogIn() {
        // A token the stub server does not know: the start screen must clear it to an empty string
        // and go to log-in.
        SharePreferenceUtils.setAccessToken("tok-old");
        WelcomeActivity welcome = relaunch();
        waitUntil(welcome::isFinishing, "the token check");
        assertEquals(LoginActivity.class.getName(), next(welcome));
        assertEquals("", SharePreferenceUtils.getAccessToken());
    }

    @Test
    public void laterLaunchWithUnreadableTokenReplyOpensLogIn() throws Exception {
        AppTestSupport.logIn();
        // Overrides the doLogin reply with text that is not JSON, so even a known token leads to
        // log-in.
        StubServer.data().put("replies", new JSONObject().put("/userAuth/services/UserManage/doLogin",
                new JSONObject().put("responseText", "ok")));
        WelcomeActivity welcome = relaunch();
        waitUntil(welcome::isFinishing, "the token check");
        assertEquals(LoginActivity.class.getName(), next(welcome));
    }

    @Test
    public void laterLaunchWithoutTokenOpensLogInAfterThreeSeconds() {
        WelcomeActivity welcome = relaunch();
        // At 2.9 s the screen is still open; 0.2 s more, 3.1 s in all, passes the three-second
        // mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(welcome.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(welcome.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(welcome));
    }

    @Test
    public void logInNeedsAgreementPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, AppTestSupport.PHONE);
        type(login, R.id.login_pswd, AppTestSupport.PASSWORD);
        // Without the agreement ticked, log-in is refused by toast and no dialog is created.
        assertEquals("请先同意隐私政策和用户协议", tapForToast(login, R.id.login));
        assertNull(ShadowDialog.getLatestDialog());

        login.findViewById(R.id.cb_read_and_agree).performClick();
        type(login, R.id.login_account, "");
        // Then an empty phone, then an empty password, each gets its own toast.
        assertEquals("O(∩_∩)O 请输入手机号", tapForToast(login, R.id.login));
        type(login, R.id.login_account, AppTestSupport.PHONE);
        type(login, R.id.login_pswd, "");
        assertEquals("O(∩_∩)O 请输入密码", tapForToast(login, R.id.login));
        // After these refusals the latest dialog is not showing and no screen was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(login));
    }

    @Test
    public void logInWithUnknownPhoneOrWrongPasswordIsRefused() {
        LoginActivity login = loginForm("13900000000", AppTestSupport.PASSWORD);
        assertEquals("╮(╯︿╰）╭ 用户不存在", tapForToast(login, R.id.login));

        type(login, R.id.login_account, AppTestSupport.PHONE);
        type(login, R.id.login_pswd, "654321");
        // The wrong password is refused alike three times; the fourth try gets a different
        // message, and no token is stored.
        for (int i = 0; i < 3; i++) {
            assertEquals("╮(╯︿╰）╭ 密码错误", tapForToast(login, R.id.login));
        }
        assertEquals("连续三次密码错误，请联系物业", tapForToast(login, R.id.login));
        assertNull(next(login));
        assertEquals("", SharePreferenceUtils.getAccessToken());
    }

    @Test
    public void logInDialogClosesWithItsScreen() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.findViewById(R.id.cb_read_and_agree).performClick();
        type(login, R.id.login_account, AppTestSupport.PHONE);
        type(login, R.id.login_pswd, AppTestSupport.PASSWORD);
        // A real log-in shows the progress dialog while the request is out.
        login.findViewById(R.id.login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Destroying the screen must dismiss its dialog; the reply still arrives and the screen
        // still finishes.
        screen.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        waitUntil(login::isFinishing, "the log-in reply");
    }

    @Test
    public void agreementLinkShowsPolicyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AgrreementActivity agreement = open(login, login.findViewById(R.id.user_manual), AgrreementActivity.class);
        WebView wv = agreement.findViewById(R.id.wv);
        // The policy page loads AGREE_URL into its WebView, read back through the shadow's last
        // loaded URL.
        assertEquals(ServerUrlUtils.AGREE_URL, shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPswdActivity forget = open(login, login.findViewById(R.id.lostpassword), ForgetPswdActivity.class);
        TextView getCode = forget.findViewById(R.id.get_login_verify_code);

        // Ten digits are rejected as a phone number, and the code button stays usable.
        type(forget, R.id.login_account, "1380000000");
        assertEquals("请输入正确的手机号", tapForToast(forget, R.id.get_login_verify_code));
        assertTrue(getCode.isClickable());

        type(forget, R.id.login_account, AppTestSupport.PHONE);
        assertEquals("验证码已发送", tapForToast(forget, R.id.get_login_verify_code));
        // A sent code disables the button for a 30 s countdown: one second in it reads 29, and
        // after 31 s in all it shows its normal text and is clickable again.
        assertFalse(getCode.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重发验证码（29)", getCode.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(forget.getString(R.string.login_get_verify_code), getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Reads the code the stub server recorded for this phone, as a user would read the SMS.
        String code = StubServer.data().getJSONObject("smsCodes").getString(AppTestSupport.PHONE);
        type(forget, R.id.verify_code, code);
        type(forget, R.id.login_pswd, "12345");
        // Five characters fail the six-character minimum; newpass1 passes and the reset screen
        // closes.
        assertEquals("密码不能小于六位", tapForToast(forget, R.id.update_pswd));
        type(forget, R.id.login_pswd, "newpass1");
        assertEquals("update password success!", tapForToast(forget, R.id.update_pswd));
        assertTrue(forget.isFinishing());

        // Logging in with the new password reaches Home, so the server kept the change.
        LoginActivity again = loginForm(AppTestSupport.PHONE, "newpass1");
        again.findViewById(R.id.login).performClick();
        waitUntil(again::isFinishing, "the log-in reply");
        assertEquals(HomeActivity.class.getName(), next(again));
    }

    @Test
    public void resetNeedsTheSentCode() {
        ForgetPswdActivity forget = Robolectric.buildActivity(ForgetPswdActivity.class).setup().get();
        type(forget, R.id.login_account, AppTestSupport.PHONE);
        type(forget, R.id.login_pswd, "newpass1");
        // With no code entered the reset is refused.
        assertEquals("请输入收到的验证码", tapForToast(forget, R.id.update_pswd));
        // A code is requested first so the server holds one; a different value is then refused and
        // the screen stays open.
        tapForToast(forget, R.id.get_login_verify_code);
        type(forget, R.id.verify_code, "000000x");
        assertEquals("验证码错误", tapForToast(forget, R.id.update_pswd));
        assertFalse(forget.isFinishing());
    }
}
