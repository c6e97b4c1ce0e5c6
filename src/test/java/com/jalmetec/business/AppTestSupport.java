package com.jalmetec.business;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.jalmetec.business.utils.SharePreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared test steps: the stand-in server (stubs/server) and waiting for the app's callbacks,
 * which loopj posts to the main looper.
 */
public final class AppTestSupport {
    /** Seeded account of merchant m1001 "鲜果小铺" (super manager, shop and manual orders). */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    public static final String USER_ID = "u1001";
    public static final String TOKEN = "tok-u1001";

    private AppTestSupport() {
    }

    /** Starts the server once per JVM and reloads its seed data; call it from @Before. */
    public static void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    /** Stores the seeded account's token and user id (as a log-in would) and the download folders the start screen sets. */
    public static void logIn() {
        SharePreferenceUtils.setAccessToken(TOKEN);
        SharePreferenceUtils.setAccessUserID(USER_ID);
        String files = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        SharePreferenceUtils.setBasePicPath(files + "/photo/");
        SharePreferenceUtils.setBaseApkPath(files + "/apk/");
        SharePreferenceUtils.setBaseFilePath(files + "/file/");
    }

    /** Idles the main looper until the condition holds; fails with the message after about 10 s. */
    public static void waitUntil(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
