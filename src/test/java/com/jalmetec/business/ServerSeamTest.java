/*
 * Robolectric tests that the app's requests reach StubServer. A log-in through the form opens Home
 * and stores a fresh session. A token the server does not know sends Home back to the log-in
 * screen.
 */
package com.jalmetec.business;

import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.ui.activity.LoginActivity;
import com.jalmetec.business.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's one address book reaches the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerSeamTest {

    /**
     * Only the server is started and nothing logs in, so each test sets the session state it
     * needs.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void logInFormReachesHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box is ticked before log-in is tapped.
        login.findViewById(R.id.cb_read_and_agree).performClick();
        ((EditText) login.findViewById(R.id.login_account)).setText(AppTestSupport.PHONE);
        ((EditText) login.findViewById(R.id.login_pswd)).setText(AppTestSupport.PASSWORD);
        login.findViewById(R.id.login).performClick();

        waitUntil(login::isFinishing, "the log-in reply");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppTestSupport.USER_ID, SharePreferenceUtils.getAccessUserID());
        // StubServer issues a new random token on every log-in, so the stored token is neither
        // empty nor AppTestSupport.TOKEN.
        assertNotEquals("", SharePreferenceUtils.getAccessToken());
        assertNotEquals(AppTestSupport.TOKEN, SharePreferenceUtils.getAccessToken());
    }

    @Test
    public void unknownTokenOnHomeOpensLogIn() {
        // tok-unknown is in no account's token list, so StubServer answers Home's merchant calls
        // with status 205.
        SharePreferenceUtils.setAccessToken("tok-unknown");
        Robolectric.buildActivity(HomeActivity.class).setup();

        // The app reacts to 205 by clearing the token. The log-in intent is then read from the
        // application's shadow, since the Home activity is not kept here.
        waitUntil(() -> SharePreferenceUtils.getAccessToken().isEmpty(), "the 205 reply");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
