/*
 * Drives the home screen under Robolectric against the stub server, with each test starting from a
 * logged-in session. The tests check the shop title and its open or closed look, the log-in record
 * and role the screen stores, the market update dialog, the screens its entries start, and how the
 * back key exits. Server data is read and edited live through StubServer.data(), so a change made
 * before the activity starts decides what the screen fetches. Started intents are read with
 * getNextStartedActivity, which hands each one back only once.
 */
package com.jalmetec.business;

import static android.os.Looper.getMainLooper;
import static com.jalmetec.business.AppTestSupport.startHome;
import static com.jalmetec.business.AppTestSupport.tap;
import static com.jalmetec.business.AppTestSupport.text;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.ui.activity.NoticeActivity;
import com.jalmetec.business.ui.activity.SimpleDialog;
import com.jalmetec.business.ui.activity.UpdateActivity;
import com.jalmetec.business.ui.activity.MyIncome.IncomeShowActivity;
import com.jalmetec.business.ui.activity.MyOrders.ReceiverOrdersTypeActivity;
import com.jalmetec.business.ui.activity.Personage.PersonageActivity;
import com.jalmetec.business.ui.activity.ProductList.ProductListActivity;
import com.jalmetec.business.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Home: shop title and open/closed look, log-in record, role, market update, entries, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the server up and a user logged in.
        // Tests that need another user overwrite the stored token or id afterwards.
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void showsShopRecordsLogInAndStoresRole() throws Exception {
        // The default session user's shop is the open one, so the rest overlay stays hidden and
        // the background is the plain home image.
        HomeActivity home = startHome();

        assertEquals("鲜果小铺", text(home, R.id.storeTitle));
        assertEquals(View.GONE, home.findViewById(R.id.home_bg_3).getVisibility());
        assertEquals(R.drawable.home_bg, shadowOf(home.findViewById(R.id.home_bg).getBackground()).getCreatedFromResId());
        // The role and the log-in record come from replies that arrive after the screen is up, so
        // both are polled with waitUntil instead of being asserted at once.
        waitUntil(SharePreferenceUtils::isSuperManager, "the role reply");
        // The array is fetched once and then polled, so the wait ends only if the server appends
        // the record to this same JSONArray.
        JSONArray logs = StubServer.data().getJSONArray("loginLogs");
        waitUntil(() -> logs.length() == 1, "the log-in record");
        assertEquals(AppTestSupport.USER_ID, logs.getJSONObject(0).getString("userId"));
        // getString converts the stored value, so systemSource matches the text 2 whether the
        // server kept it as a number or a string.
        assertEquals("2", logs.getJSONObject(0).getString("systemSource"));
    }

    @Test
    public void closedShopShowsRestLook() {
        // Switching both the token and the user id to u1002 makes the home screen load that user's
        // shop, which is seeded as closed.
        SharePreferenceUtils.setAccessToken("tok-u1002");
        SharePreferenceUtils.setAccessUserID("u1002");
        HomeActivity home = startHome();

        assertEquals("便民超市", text(home, R.id.storeTitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_bg_3).getVisibility());
        assertEquals(R.drawable.home_bg_02, shadowOf(home.findViewById(R.id.home_bg).getBackground()).getCreatedFromResId());
        // The lookup defaults to true, so this passes only if the screen itself wrote false under
        // isChecked.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isChecked", true));
    }

    @Test
    public void newerMarketVersionOpensMarket() throws Exception {
        // Raising the first app version record's versionCode to 1128 before the activity is built
        // makes the version check that runs on start report an update.
        StubServer.data().getJSONArray("appVersions").getJSONObject(0).put("versionCode", 1128);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The dialog appears only after the version reply, so the wait needs both conditions: the
        // latest dialog is a SimpleDialog and it is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog && ShadowDialog.getLatestDialog().isShowing(),
                "the update dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本啦！", text(dialog, R.id.tv_simple_message));
        dialog.findViewById(R.id.btn_simple_yes).performClick();

        // Confirming must start a view intent for the market details URI of this app's package,
        // aimed at one store package, and then dismiss the dialog.
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.jalmetec.business", market.getDataString());
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void entriesOpenTheirScreens() {
        HomeActivity home = startHome();
        // ids and screens are parallel arrays: the entry at index i must start the screen at index
        // i, so both arrays must keep the same order and length.
        int[] ids = {R.id.orderManager, R.id.productListManager, R.id.incomeManager, R.id.personalInfo, R.id.hone_notice};
        Class<?>[] screens = {ReceiverOrdersTypeActivity.class, ProductListActivity.class, IncomeShowActivity.class,
                PersonageActivity.class, NoticeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(home.findViewById(ids[i]));
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        // A second activity is left open so the test can check that exiting finishes other
        // activities as well, not just home.
        UpdateActivity open = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        HomeActivity home = startHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Idling 2100 ms carries the clock past the two-second window. The next press then counts
        // as a first press again, which gives a second toast and no exit.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // This press comes straight after the previous one and falls inside the window, so it
        // exits. The other open activity finishes and the process is marked killed.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(open.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
    }
}
