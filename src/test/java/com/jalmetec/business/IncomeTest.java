/*
 * Checks the income screens for the seeded merchant against the stub server. These are the
 * overview with today's sum and a seven-day line chart, the thirty-day list that refreshes on a
 * pull, a day's goods lines with the goods detail they open, a day without income, and the goods
 * adapter's row reuse. Each day's sum comes from the orders the server holds as delivered. Marking
 * an order delivered in StubServer.data() therefore changes the sums that the next fetch returns.
 */
package com.jalmetec.business;

import static com.jalmetec.business.AppTestSupport.drag;
import static com.jalmetec.business.AppTestSupport.open;
import static com.jalmetec.business.AppTestSupport.row;
import static com.jalmetec.business.AppTestSupport.rows;
import static com.jalmetec.business.AppTestSupport.text;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.entity.Income;
import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.ui.activity.MyIncome.IncomeDetailActivity;
import com.jalmetec.business.ui.activity.MyIncome.IncomeListActivity;
import com.jalmetec.business.ui.activity.MyIncome.IncomeShowActivity;
import com.jalmetec.business.ui.activity.ProductList.ProductDetailInfoActivity;
import com.jalmetec.business.ui.adapter.IncomeDetailAdapter;
import com.jalmetec.business.utils.ServerUrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Income of seeded merchant m1001: its delivered (status 2) orders per day are 71.30 today, then
 * 64.20, 108.20, 0, 45.00, 0, 50.00 and 0 going back seven days.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /**
     * Gives the date n days before today in ISO year-month-day form. The tests use it for the
     * chart labels, the list row dates and the createTime extra.
     */
    private static String daysAgo(int n) {
        return LocalDate.now().minusDays(n).toString();
    }

    @Test
    public void overviewShowsTodayAndChartsTheSevenDaysBefore() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        IncomeShowActivity show = open(home, home.findViewById(R.id.incomeManager), IncomeShowActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.income_mine), text(show, R.id.titleText));
        LineChart chart = show.findViewById(R.id.chart);
        // The chart turns visible only once the days reply arrives, so its visibility is the
        // signal to wait on before reading today's sum.
        waitUntil(() -> chart.getVisibility() == View.VISIBLE, "the income days");
        assertEquals("71.30", text(show, R.id.today_income));

        // The expected x labels run oldest first, from 7 days ago down to yesterday, and end with
        // one empty label after the last point. Today's value stands in today_income, not in the
        // chart.
        List<String> labels = new ArrayList<>();
        for (int n = 7; n >= 1; n--) {
            labels.add(daysAgo(n));
        }
        labels.add("");
        assertEquals(labels, chart.getData().getXVals());
        LineDataSet set = (LineDataSet) chart.getData().getDataSets().get(0);
        // These are the seeded sums for days 7 down to 1 in that order: 0, 50.00, 0, 45.00, 0,
        // 108.20, 64.20. Each entry's x index must equal its position, from 0 to 6.
        float[] values = {0f, 50f, 0f, 45f, 0f, 108.2f, 64.2f};
        assertEquals(values.length, set.getYVals().size());
        for (int i = 0; i < values.length; i++) {
            Entry e = set.getYVals().get(i);
            assertEquals(i, e.getXIndex());
            assertEquals(values[i], e.getVal(), 0.001f);
        }
        // The value formatter keeps two decimals, so 108.2 prints as 108.20.
        assertEquals("108.20", set.getValueFormatter().getFormattedValue(108.2f, null, 0, null));
        assertEquals(Color.RED, set.getColor());
        // One highlight per point: all seven points are highlighted.
        assertEquals(7, chart.getHighlighted().length);
        assertFalse(chart.getLegend().isEnabled());
        assertFalse(chart.getAxisRight().isEnabled());

        View funcBtn = show.findViewById(R.id.funcBtn);
        assertEquals("收入明细", ((android.widget.TextView) funcBtn).getText().toString());
        open(show, funcBtn, IncomeListActivity.class);
    }

    @Test
    public void listRefreshesAndOpensADayAndItsGoods() throws Exception {
        IncomeListActivity list = Robolectric.buildActivity(IncomeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IncomeListActivity.class)).setup().get();
        PullToRefreshListView ptr = list.findViewById(R.id.income_list);
        ListView lv = ptr.getRefreshableView();
        // Thirty rows, newest first: row 0 is today with 71.30 and row 1 is yesterday with 64.20.
        waitUntil(() -> rows(lv) == 30, "thirty days");
        assertEquals(daysAgo(0), text(row(lv, 0), R.id.income_date));
        assertEquals("￥71.30", text(row(lv, 0), R.id.income_price));
        assertEquals(daysAgo(1), text(row(lv, 1), R.id.income_date));
        assertEquals("￥64.20", text(row(lv, 1), R.id.income_price));

        // meanwhile today's order PO20019 (砂糖橘 x2, 31.80) is delivered; the user pulls the list down
        JSONArray orders = StubServer.data().getJSONArray("orders");
        // The order is found by its order number rather than its position, and its status is
        // changed in the server's own data, so the next fetch counts it as delivered.
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getString("orderNumber").equals("PO20019")) {
                o.put("status", 2);
            }
        }
        // Dragging down by 400 pulls the list to refresh. Today's sum becomes 71.30 + 31.80 =
        // 103.10.
        drag(ptr, 400);
        waitUntil(() -> text(row(lv, 0), R.id.income_price).equals("￥103.10"), "the refreshed days");
        // The refresh replaces the rows instead of appending them, so the count stays at 30.
        assertEquals(30, rows(lv));

        View today = row(lv, 0);
        // Positions passed to performItemClick count header views first, so the first data row
        // sits at getHeaderViewsCount().
        lv.performItemClick(today, lv.getHeaderViewsCount(), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the exact intent the click started, so it receives
        // whatever extras the list put in for that day.
        IncomeDetailActivity day = Robolectric.buildActivity(IncomeDetailActivity.class, next).setup().get();
        // The day's total must match the refreshed list row, 103.10, which shows that the detail
        // fetches after the status change.
        waitUntil(() -> text(day, R.id.income_detail_all).equals("￥103.10"), "the day's orders");
        ListView lines = ((PullToRefreshListView) day.findViewById(R.id.income_detail)).getRefreshableView();
        assertEquals(6, rows(lines));
        View first = row(lines, 0);
        assertEquals("砂糖橘", text(first, R.id.income_unit_name));
        assertEquals("x2", text(first, R.id.income_unit_quantity));
        // On the first goods line the order block with its number and total is visible. On the
        // apple line that block is gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.income_unit_all).getVisibility());
        assertEquals("PO20019", text(first, R.id.income_unit_ordernumber));
        assertEquals("￥31.80", text(first, R.id.income_unit_totalmoney));
        View apple = row(lines, 1);
        assertEquals("红富士苹果", text(apple, R.id.income_unit_name));
        assertEquals(View.GONE, apple.findViewById(R.id.income_unit_all).getVisibility());

        // Tapping a goods line's detail view opens that goods' detail screen. Reached from income,
        // that screen hides the price-change control.
        ProductDetailInfoActivity goods = open(day, apple.findViewById(R.id.income_unit_detail), ProductDetailInfoActivity.class);
        waitUntil(() -> text(goods, R.id.productContent).equals("红富士苹果"), "the goods detail");
        assertEquals(View.GONE, goods.findViewById(R.id.modifyPrice).getVisibility());
    }

    @Test
    public void dayWithoutDeliveredOrdersShowsZero() {
        // The createTime extra carries the day in ISO form. Three days ago has no delivered orders
        // in the seed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailActivity.class)
                .putExtra("createTime", daysAgo(3));
        IncomeDetailActivity day = Robolectric.buildActivity(IncomeDetailActivity.class, intent).setup().get();
        // A day without income shows the plain string 0 as its total, not a currency amount, and
        // its list has no rows.
        waitUntil(() -> text(day, R.id.income_detail_all).equals("0"), "the empty day");
        assertEquals(0, rows(((PullToRefreshListView) day.findViewById(R.id.income_detail)).getRefreshableView()));
    }

    @Test
    public void recycledGoodsRowWithoutImageShowsNone() {
        Gson gson = new Gson();
        IncomeDetailAdapter adapter = new IncomeDetailAdapter(RuntimeEnvironment.getApplication());
        // Two goods lines are set: the first has an image under the server's image base URL and
        // the second has an empty imageUrl. The image view that AppTestSupport.rebindAfterImage
        // returns must hold no drawable.
        adapter.setOrderDetailsDates(List.of(
                gson.fromJson("{\"imageUrl\":\"" + ServerUrlUtils.IMAGE_BASE_SERVER_URL + "img/a.png\"}", Income.orderDetails.class),
                gson.fromJson("{\"imageUrl\":\"\"}", Income.orderDetails.class)));
        assertEquals(null, AppTestSupport.rebindAfterImage(adapter, R.id.income_unit_image).getDrawable());
    }
}
