/*
 * Walks the first launch in Robolectric: the manifest's launcher, the storage permission request
 * and its result, the folders and unit table the start screen creates, then the three-page guide
 * and log-in. A second test covers denial: with the rationale still allowed the start screen
 * closes, otherwise an alert offers cancel, which closes it, or settings, which opens this app's
 * details page. Permission results are fed by calling onRequestPermissionsResult directly.
 */
package com.jalmetec.business;

import static android.os.Looper.getMainLooper;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.helper.ServerStaticDataHelper;
import com.jalmetec.business.ui.activity.GuideActivity;
import com.jalmetec.business.ui.activity.LoginActivity;
import com.jalmetec.business.ui.activity.WelcomeActivity;
import com.jalmetec.business.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** First launch: permission, app folders, unit table, guide, log-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Fresh seed data for each test, so the written unit table matches StubServer.data().
        AppTestSupport.startServer();
    }

    @Test
    public void firstLaunchShowsGuideThenLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class and launcher activity are checked, and the screen is
        // built from that same launch intent.
        assertTrue(app instanceof MyApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // the app asks for storage; the user allows it in the system dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric does not answer the request itself: the shadow app is granted the permission
        // and the result is delivered by hand, as the system would.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Each of the three base folders stored in preferences must exist as a directory once
        // permission is given.
        for (String dir : new String[]{SharePreferenceUtils.getBase_pic_path(), SharePreferenceUtils.getBase_apk_path(),
                SharePreferenceUtils.getBase_File_path()}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        File units = new File(SharePreferenceUtils.getBase_File_path() + ServerStaticDataHelper.UNIT_FILE_NAME);
        // The table arrives asynchronously; parsing the file and comparing serialised JSON ignores
        // spacing in the written text.
        waitUntil(units::exists, "the unit table");
        assertEquals(StubServer.data().getJSONObject("units").toString(),
                new JSONObject(new String(Files.readAllBytes(units.toPath()), "UTF-8")).toString());

        // With no earlier login count the start screen goes to the guide, not log-in.
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_container);
        // Paging to the last of three pages and idling lets the pager settle before its button is
        // tapped.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        guide.findViewById(R.id.bt_guide).performClick();

        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedStorageClosesTheStartOrOffersSettings() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

        // denied, and the system may still ask again: the start screen closes
        shadowOf(pm).setShouldShowRequestPermissionRationale(storage, true);
        // deny() builds a new start screen each time; the shadow's rationale flag decides which
        // branch the denial takes.
        assertTrue(deny().isFinishing());

        // denied for good: a dialog offers the settings; 取消 closes the start screen
        shadowOf(pm).setShouldShowRequestPermissionRationale(storage, false);
        WelcomeActivity welcome = deny();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(welcome.getString(R.string.notifyTitle), shadowOf(dialog).getTitle().toString());
        // 取消 is the negative button; idling runs whatever the click posted before the screen is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(welcome.isFinishing());

        // 设置 opens this app's details page
        welcome = deny();
        // 设置 is the positive button: it starts the details settings for this package and leaves
        // the start screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.jalmetec.business", settings.getDataString());
        assertTrue(!welcome.isFinishing());
    }

    /** Starts the start screen and denies the storage permission it asks for. */
    private static WelcomeActivity deny() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Setup already made the permission request, which is read back from the shadow and
        // answered with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        return welcome;
    }
}
