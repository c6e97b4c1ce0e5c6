/*
 * Tests the notice list screen, both notice detail screens, and the list adapter against the stub
 * server. seededNotices works out, from the server's own data, the list the screen should show, so
 * the list test compares each row with it instead of with fixed text. setUp only starts the
 * server. The tests that need a session log in themselves, and the expired-token test stores a
 * stale token instead.
 */
package com.jalmetec.business;

import static com.jalmetec.business.AppTestSupport.text;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalmetec.business.ui.activity.NoticeActivity;
import com.google.gson.Gson;
import com.jalmetec.business.entity.NoticeOrders;
import com.jalmetec.business.ui.activity.Notice.NoticeDetailsActivity;
import com.jalmetec.business.ui.activity.Notice.NoticeDetailsWebsActivity;
import com.jalmetec.business.ui.adapter.NoticeAdapter;
import com.jalmetec.business.utils.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The merchant's notices and a notice's page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** The notices the server holds for merchant m1001, newest first. */
    private static List<JSONObject> seededNotices() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < StubServer.data().getJSONArray("notices").length(); i++) {
            JSONObject n = StubServer.data().getJSONArray("notices").getJSONObject(i);
            // isNull is true both for a missing key and for JSON null, so a notice without any
            // merchantId is kept along with those of m1001.
            if (n.isNull("merchantId") || n.getString("merchantId").equals("m1001")) {
                list.add(n);
            }
        }
        // Comparing b before a sorts newest first: times 300, 100, 200 come out as 300, 200, 100.
        // optLong gives 0 for a missing time, so such a notice sorts last.
        list.sort((a, b) -> Long.compare(b.optLong("createDateTime"), a.optLong("createDateTime")));
        return list;
    }

    private static NoticeActivity openNotices() {
        // Home's notice icon starts this screen with no extras
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
        return Robolectric.buildActivity(NoticeActivity.class, fromHome).setup().get();
    }

    @Test
    public void noticesAreListedAndOpenTheirPage() throws Exception {
        AppTestSupport.logIn();
        NoticeActivity notices = openNotices();
        ListView lv = notices.findViewById(R.id.notice_list_view);
        List<JSONObject> seeded = seededNotices();
        // The adapter is set or filled only when the reply arrives, so the wait checks both that
        // an adapter exists and that it holds rows.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, "the notices");
        assertEquals(seeded.size(), lv.getAdapter().getCount());

        // populateItems lays out the adapter's rows as child views; without it, getChildAt would
        // find no rows to read.
        shadowOf(lv).populateItems();
        // The list shows times as yyyy/MM/dd HH:mm and the page later uses yyyy-MM-dd HH:mm. Both
        // are rebuilt from the same createDateTime in the default time zone.
        SimpleDateFormat listTime = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        for (int i = 0; i < seeded.size(); i++) {
            View row = lv.getChildAt(i);
            assertEquals(seeded.get(i).getString("title"), text(row, R.id.notice_title));
            assertEquals(listTime.format(new Date(seeded.get(i).getLong("createDateTime"))),
                    text(row, R.id.notice_tex));
        }

        // Position 1 is the second notice in newest-first order, so the click's intent must carry
        // that notice's title, content, time and author.
        JSONObject second = seeded.get(1);
        shadowOf(lv).performItemClick(1);
        Intent intent = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailsWebsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(second.getString("title"), intent.getStringExtra("title"));
        assertEquals(second.getString("content"), intent.getStringExtra("noticeContent"));
        assertEquals(second.getLong("createDateTime"), intent.getLongExtra("createTime", 0));
        assertEquals(second.getString("createUserName"), intent.getStringExtra("createName"));

        NoticeDetailsWebsActivity details = Robolectric.buildActivity(NoticeDetailsWebsActivity.class, intent).setup().get();
        WebView page = details.findViewById(R.id.webViews);
        // The page first loads the local asset page. The notice reaches it only through a
        // JavaScript call made once that page has finished.
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric does not run the page, so onPageFinished is called by hand to set off the
        // getNotice call.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/index.html");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(second.getLong("createDateTime")));
        // Each argument sits in single quotes with no escaping, in the order title, content, time
        // and author.
        assertEquals("javascript:getNotice('" + second.getString("title") + "','" + second.getString("content") + "','"
                + time + "','" + second.getString("createUserName") + "')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noticeDetailsShowTheContentAsGiven() {
        // The content holds % and #, which have special meaning in data URLs. The assertion
        // requires the exact string to reach loadDataWithBaseURL.
        String html = "<p>满100减20% #周末特惠</p>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailsActivity.class)
                .putExtra("title", "周末特惠").putExtra("noticeContent", html).putExtra("createName", "王芳");
        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        assertEquals("周末特惠", text(details, R.id.notice_details_title));
        WebView page = details.findViewById(R.id.notice_details_content);
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void expiredTokenShowsNoNotices() {
        // No logIn here: only the stored token is set, to one the server does not accept. The
        // screen must answer with the not-found toast and an empty adapter.
        SharePreferenceUtils.setAccessToken("tok-old");
        NoticeActivity notices = openNotices();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the reply");
        assertEquals("没有搜索到相应的内容。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) notices.findViewById(R.id.notice_list_view)).getAdapter().getCount());
    }

    @Test
    public void adapterKeepsRowsOnNullOrItsOwnList() {
        // The adapter is built over a list holding one notice, and addData(null) must leave the
        // count at 1.
        List<NoticeOrders> list = new ArrayList<>();
        list.add(new Gson().fromJson("{\"title\":\"停电通知\"}", NoticeOrders.class));
        NoticeAdapter adapter = new NoticeAdapter(list);
        adapter.addData(null);
        assertEquals(1, adapter.getCount());

        // The second notice goes into the very list the adapter holds, and that same list is then
        // passed back. The count must be 2, not the 4 that appending the list to itself would
        // give.
        list.add(new Gson().fromJson("{\"title\":\"假期安排\"}", NoticeOrders.class));
        adapter.addData(list);
        assertEquals(2, adapter.getCount());
    }
}
