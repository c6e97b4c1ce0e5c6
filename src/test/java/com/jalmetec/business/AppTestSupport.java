package com.jalmetec.business;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.utils.SharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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

    /** Idles the main looper until the latest toast shows this text. */
    public static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
    }

    /** Starts Home and waits until it shows the shop's title. */
    public static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> text(home, R.id.storeTitle).length() > 0, "the shop info");
        return home;
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes taps again only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks a view and starts the screen the click asked for, with the intent the app sent. */
    public static <T extends Activity> T open(Activity from, View clicked, Class<T> expected) {
        clicked.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The text of the TextView with this id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with this id. */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the dialog's TextView with this id. */
    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The number of adapter items of the list, without its header and footer views. */
    public static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Lets the next frame lay out what changed. */
    public static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The laid-out row of adapter item i. */
    public static View row(ListView lv, int i) {
        frame();
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    /** A finger drag over the pull-to-refresh list by dy pixels (negative: up), in small steps, then lifted. */
    public static void drag(PullToRefreshListView ptr, int dy) {
        frame();
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        float y = dy < 0 ? ptr.getHeight() - 10 : 10;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Binds item 0 of the adapter, which has a picture, into a new row and waits until Picasso shows it,
     * then binds item 1 into that same row; returns the row's image view with this id.
     */
    public static ImageView rebindAfterImage(BaseAdapter adapter, int imageId) {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        ImageView image = row.findViewById(imageId);
        // Picasso hands its results over in timed batches, so the clock must move on
        waitUntil(() -> {
            frame();
            return image.getDrawable() != null;
        }, "the first row's image");
        adapter.getView(1, row, parent);
        return image;
    }
}
