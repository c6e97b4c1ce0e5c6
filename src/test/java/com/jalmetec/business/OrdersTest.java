/*
 * Exercises the order screens end to end against the stub server. These are the order type screen
 * and the rights that decide its sections; the shop order list with its tabs, paging, detail,
 * accept, sending by logistics or by courier, and batch delivery; the people order list with
 * accept and batch receive; and the super-manager read view. Each test logs in, builds activities
 * with Robolectric and waits for server replies with waitUntil. It then checks both the screen and
 * the JSON held in StubServer.data(). order() returns the server's live object, so editing or
 * removing a key in it changes how the server treats that order next.
 */
package com.jalmetec.business;

import static android.os.Looper.getMainLooper;
import static com.jalmetec.business.AppTestSupport.drag;
import static com.jalmetec.business.AppTestSupport.frame;
import static com.jalmetec.business.AppTestSupport.rows;
import static com.jalmetec.business.AppTestSupport.tap;
import static com.jalmetec.business.AppTestSupport.text;
import static com.jalmetec.business.AppTestSupport.waitToast;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.entity.MyOrder;
import com.jalmetec.business.entity.MyPeopleOrder;
import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.ui.activity.MyOrders.OrderDetailInfoActivity;
import com.jalmetec.business.ui.activity.MyOrders.OrderManagerActivity;
import com.jalmetec.business.ui.activity.MyOrders.PeopleOrderDetailInfoActivity;
import com.jalmetec.business.ui.activity.MyOrders.PeopleOrdersManagerActivity;
import com.jalmetec.business.ui.activity.MyOrders.ReadOrderActivity;
import com.jalmetec.business.ui.activity.MyOrders.ReceiverOrdersTypeActivity;
import com.jalmetec.business.ui.activity.ProductList.ProductDetailInfoActivity;
import com.jalmetec.business.ui.adapter.MyOrderListAdapter;
import com.jalmetec.business.ui.adapter.MyPeopleOrderListAdapter;
import com.jalmetec.business.ui.adapter.ReadOrderListAdapter;
import com.jalmetec.business.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Issue 8: shop and manual orders, their details, batch delivery and batch receive, the super-manager view. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /** Runs what taps posted even after a failure: ButterKnife takes no taps in later tests until then. */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void orderTypeScreenFollowsRights() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both rights arrive in a reply after home starts. Super manager with order permission 9
        // is the case where all three sections show.
        waitUntil(() -> SharePreferenceUtils.isSuperManager() && SharePreferenceUtils.getOrderPermission() == 9, "rights");
        tap(home.findViewById(R.id.orderManager));
        // The type screen is built from the intent home started, so any extras home passes reach
        // it as they would on a device.
        Activity types = open(ReceiverOrdersTypeActivity.class, started(home)).get();
        assertEquals(View.VISIBLE, types.findViewById(R.id.fl_my_orders).getVisibility());
        assertEquals(View.VISIBLE, types.findViewById(R.id.fl_shop).getVisibility());
        assertEquals(View.VISIBLE, types.findViewById(R.id.fl_people).getVisibility());
        tap(types.findViewById(R.id.tv_read_my_orders));
        assertEquals(ReadOrderActivity.class.getName(), started(types).getComponent().getClassName());
        tap(types.findViewById(R.id.tv_shop_receive_orders));
        Intent shop = started(types);
        assertEquals(OrderManagerActivity.class.getName(), shop.getComponent().getClassName());
        // The shop list is started on tab 0, the same status openShopList passes.
        assertEquals(0, shop.getIntExtra("curOrderStatus", -1));
        tap(types.findViewById(R.id.tv_people_receive_orders));
        assertEquals(PeopleOrdersManagerActivity.class.getName(), started(types).getComponent().getClassName());

        // Rights are changed straight in the preferences and the screen is reopened with an empty
        // intent. A non-super user with permission 1 sees only the people section, and with
        // permission 0 only the shop section.
        SharePreferenceUtils.setSuperManager(false);
        SharePreferenceUtils.setOrderPermission(1);
        types = open(ReceiverOrdersTypeActivity.class, new Intent()).get();
        assertEquals(View.GONE, types.findViewById(R.id.fl_my_orders).getVisibility());
        assertEquals(View.GONE, types.findViewById(R.id.fl_shop).getVisibility());
        assertEquals(View.VISIBLE, types.findViewById(R.id.fl_people).getVisibility());
        SharePreferenceUtils.setOrderPermission(0);
        types = open(ReceiverOrdersTypeActivity.class, new Intent()).get();
        assertEquals(View.VISIBLE, types.findViewById(R.id.fl_shop).getVisibility());
        assertEquals(View.GONE, types.findViewById(R.id.fl_people).getVisibility());
    }

    @Test
    public void shopOrderTabsPageAndOpenDetail() {
        Activity list = openShopList().get();
        PullToRefreshListView ptr = list.findViewById(R.id.orderList);
        // The first page holds 15 rows. A pull up appends the remaining 3 for 18 in all, and a
        // further pull finds nothing more and says so in a toast.
        waitRows(ptr, 15);
        pullUp(ptr);
        waitRows(ptr, 18);
        pullUp(ptr);
        waitToast("没有更多的了!");
        // The accepted tab has 4 rows and offers batch delivery. The finished tab has 9 rows and
        // hides it, and no_order stays hidden because rows exist.
        tap(list.findViewById(R.id.wasAcceptRadio));
        waitRows(ptr, 4);
        assertEquals(View.VISIBLE, list.findViewById(R.id.batch_delivery).getVisibility());
        tap(list.findViewById(R.id.finishRadio));
        waitRows(ptr, 9);
        assertEquals(View.GONE, list.findViewById(R.id.batch_delivery).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.no_order).getVisibility());

        shadowOf(ptr.getRefreshableView()).clickFirstItemContainingText("MO10023");
        Intent detail = started(list);
        assertEquals(OrderDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MO10023", detail.getStringExtra("merchantOrderNumber"));
        // An order from the finished tab opens its detail with sendStatus 1 and type 1 as extras.
        assertEquals(1, detail.getIntExtra("sendStatus", -1));
        assertEquals(1, detail.getIntExtra("type", -1));
    }

    @Test
    public void emptyTabShowsNoOrder() {
        // Only the token changes, to u1002's. That shop has a single order on the first tab and
        // none that are finished.
        SharePreferenceUtils.setAccessToken("tok-u1002");
        Activity list = openShopList().get();
        PullToRefreshListView ptr = list.findViewById(R.id.orderList);
        waitRows(ptr, 1);
        tap(list.findViewById(R.id.finishRadio));
        // no_order turning visible is the sign that the empty reply has arrived; the list then
        // holds no rows.
        waitUntil(() -> list.findViewById(R.id.no_order).getVisibility() == View.VISIBLE, "no_order");
        assertEquals(0, rows(ptr.getRefreshableView()));
    }

    @Test
    public void acceptOrderFromDetail() {
        ActivityController<OrderManagerActivity> listController = openShopList();
        PullToRefreshListView ptr = listController.get().findViewById(R.id.orderList);
        waitRows(ptr, 15);
        shadowOf(ptr.getRefreshableView()).clickFirstItemContainingText("MO10001");
        // The list is paused while the detail is open and resumed afterwards. The later row counts
        // rely on the resumed list loading again, so the accepted order has moved tabs.
        listController.pause();
        Activity detail = openDetail(OrderDetailInfoActivity.class, started(listController.get()));
        assertEquals("李娜", text(detail, R.id.receiverName));
        assertEquals("娜娜", text(detail, R.id.buyerName));
        assertEquals("请尽快送达", text(detail, R.id.buyerLeaveMessage));
        // goods() skips content children that lack a product row, so only the goods names are
        // compared. Their total is 30.80.
        assertEquals(List.of("红富士苹果", "猕猴桃"), goods(detail));
        assertEquals("￥30.80", text(detail, R.id.totalPrice));
        // For an order that is not yet accepted, the send button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.closeOrderBtn).getVisibility());

        tap(productRow(detail, 0));
        Intent product = started(detail);
        assertEquals(ProductDetailInfoActivity.class.getName(), product.getComponent().getClassName());
        // The first goods row passes productId 1 and productType 1 to the goods detail.
        assertEquals(1, product.getIntExtra("productId", 0));
        assertEquals(1, product.getIntExtra("productType", 0));

        tap(detail.findViewById(R.id.acceptOrderBtn));
        // A successful accept closes the detail and shows the success toast.
        waitUntil(detail::isFinishing, "accept");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        listController.resume();
        // The unaccepted tab still fills a 15-row first page after losing one of its 18 orders,
        // since 17 remain. The accepted tab grows from 4 rows to 5 and now includes MO10001.
        waitRows(ptr, 15);
        tap(listController.get().findViewById(R.id.wasAcceptRadio));
        waitRows(ptr, 5);
        assertTrue(shows(ptr, "MO10001"));
    }

    @Test
    public void sendAcceptedOrderByLogisticsOrByCourier() throws JSONException {
        ActivityController<OrderManagerActivity> listController = openShopList();
        Activity list = listController.get();
        PullToRefreshListView ptr = acceptedTab(list);
        shadowOf(ptr.getRefreshableView()).clickFirstItemContainingText("MO10019");
        listController.pause();
        Activity detail = openDetail(OrderDetailInfoActivity.class, started(list));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_send_info).getVisibility());
        View send = detail.findViewById(R.id.closeOrderBtn);
        // Sending checks the fields in order, company first and then tracking number. Each missing
        // field stops the send with its own toast, and only the third tap goes through.
        tap(send);
        assertEquals("物流公司不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_logistics_company)).setText("顺丰速运");
        tap(send);
        assertEquals("物流订单不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_courier_number)).setText("SF900000001");
        tap(send);
        waitUntil(detail::isFinishing, "logistics send");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The server stores the typed company and tracking number under the order's
        // merchantExpress.
        JSONObject express = order("MO10019").getJSONObject("merchantExpress");
        assertEquals("顺丰速运", express.getString("express"));
        assertEquals("SF900000001", express.getString("expressNo"));

        // MO10020 is opened directly with the extras a list click gives for an accepted shop
        // order.
        detail = openDetail(OrderDetailInfoActivity.class, new Intent()
                .putExtra("sendStatus", 0).putExtra("type", 1).putExtra("merchantOrderNumber", "MO10020"));
        tap(detail.findViewById(R.id.rb_zizhu_send));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_send_people_name).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_logistics_company).getVisibility());
        ((Spinner) detail.findViewById(R.id.sp_send_people_name)).setSelection(1);
        // The lambda needs an effectively final variable, and detail is reassigned above, so a
        // final copy is taken here.
        Activity courierDetail = detail;
        waitUntil(() -> text(courierDetail, R.id.et_send_people_phone).equals("13900000002"), "courier phone");
        tap(detail.findViewById(R.id.closeOrderBtn));
        waitUntil(detail::isFinishing, "courier send");
        express = order("MO10020").getJSONObject("merchantExpress");
        assertEquals("赵敏", express.getString("courierName"));
        assertEquals("s02", express.getString("userId"));
        // A courier send stores the courier's name and user id in merchantExpress and sets
        // sendType to 2.
        assertEquals(2, order("MO10020").getInt("sendType"));

        listController.resume();
        // After the resume the accepted tab drops from 4 rows to 2, and the finished tab grows
        // from 9 to 11 with both sent orders.
        waitRows(ptr, 2);
        assertFalse(shows(ptr, "MO10019"));
        tap(list.findViewById(R.id.finishRadio));
        waitRows(ptr, 11);
        assertTrue(shows(ptr, "MO10019") && shows(ptr, "MO10020"));
    }

    @Test
    public void sentOrderDetailShowsItsDeliveryAndReviews() {
        Activity detail = openDetail(OrderDetailInfoActivity.class, new Intent()
                .putExtra("sendStatus", 1).putExtra("type", 2).putExtra("merchantOrderNumber", "MO10028"));
        // A sent type-2 order: its recorded courier is preselected with the phone, the logistics
        // choice cannot be clicked, finish shows and sending is hidden. The first content child
        // holds the review text.
        assertEquals("陈刚", ((Spinner) detail.findViewById(R.id.sp_send_people_name)).getSelectedItem());
        assertEquals("13900000003", text(detail, R.id.et_send_people_phone));
        assertFalse(detail.findViewById(R.id.rb_wuliu_send).isClickable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderFinish).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.closeOrderBtn).getVisibility());
        assertEquals("差评", text(((LinearLayout) detail.findViewById(R.id.contentLayout)).getChildAt(0), R.id.appraise));

        // a courier delivery that timed out may be sent again, with the recorded courier preselected
        detail = openDetail(OrderDetailInfoActivity.class, new Intent()
                .putExtra("sendStatus", 0).putExtra("type", 2).putExtra("merchantOrderNumber", "MO10025"));
        // For the timed-out order the courier is preselected, the send button is offered again and
        // the confirm button stays hidden.
        assertEquals("赵敏", ((Spinner) detail.findViewById(R.id.sp_send_people_name)).getSelectedItem());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.closeOrderBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.orderConfirmBtn).getVisibility());
    }

    @Test
    public void shopOrderDetailServerErrorsAreShown() throws JSONException {
        // accepting (the server fails on the order): the wait closes and the failure shows, the screen stays
        Activity detail = openDetail(OrderDetailInfoActivity.class, new Intent()
                .putExtra("sendStatus", 0).putExtra("type", 1).putExtra("merchantOrderNumber", "MO10001"));
        // Removing kind from the server's copy of the order makes the server fail on it. The
        // second case below uses the same step.
        order("MO10001").remove("kind");
        tap(detail.findViewById(R.id.acceptOrderBtn));
        waitToast("操作失败");
        // The latest dialog at this point is the waiting dialog, which must be closed once the
        // failure toast shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(detail.isFinishing());

        // sending by logistics, the same
        ShadowToast.reset();
        // The toast record was cleared just before, so the next waitToast can only see the toast
        // from this send.
        detail = openDetail(OrderDetailInfoActivity.class, new Intent()
                .putExtra("sendStatus", 0).putExtra("type", 1).putExtra("merchantOrderNumber", "MO10019"));
        ((EditText) detail.findViewById(R.id.et_logistics_company)).setText("顺丰速运");
        ((EditText) detail.findViewById(R.id.et_courier_number)).setText("SF900000001");
        order("MO10019").remove("kind");
        tap(detail.findViewById(R.id.closeOrderBtn));
        waitToast("操作失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(detail.isFinishing());

        // a detail the server fails to give: the failure shows and the empty screen closes
        order("MO10020").remove("orderDetails");
        // Built without openDetail, because contentLayout never turns visible for a failed detail
        // and that wait would never end.
        Activity failed = open(OrderDetailInfoActivity.class, new Intent()
                .putExtra("sendStatus", 0).putExtra("type", 1).putExtra("merchantOrderNumber", "MO10020")).get();
        waitUntil(failed::isFinishing, "the failed detail");
        assertEquals("获取订单详情失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchDeliverySendsTickedOrdersWithCourier() throws JSONException {
        Activity list = openShopList().get();
        PullToRefreshListView ptr = acceptedTab(list);
        // With nothing ticked, batch delivery only shows a toast asking for orders to be selected
        // first.
        tap(list.findViewById(R.id.batch_delivery));
        assertEquals("请先选择订单", ShadowToast.getTextOfLatestToast());

        // Two of the four accepted orders are ticked. MO10020 is left out to check that only
        // ticked orders change.
        tick(ptr, "MO10019");
        tick(ptr, "MO10021");
        Dialog dialog = openBatchDelivery(list);
        assertEquals("13900000002", text(dialog, R.id.tv_delivery_man_phone));
        tap(dialog.findViewById(R.id.btn_confirm_delivery));
        waitToast("批量配送成功");
        assertFalse(dialog.isShowing());
        // Both sent orders leave the accepted tab, so it goes from 4 rows to 2.
        waitRows(ptr, 2);
        for (String number : new String[]{"MO10019", "MO10021"}) {
            assertEquals(2, order(number).getInt("status"));
            assertEquals("赵敏", order(number).getJSONObject("merchantExpress").getString("courierName"));
            assertEquals("s02", order(number).getJSONObject("merchantExpress").getString("userId"));
        }
        assertEquals(1, order("MO10020").getInt("status"));
    }

    @Test
    public void batchDeliveryWithoutCourierShowsServerRefusal() throws JSONException {
        Activity list = openShopList().get();
        PullToRefreshListView ptr = acceptedTab(list);
        tick(ptr, "MO10019");
        tap(list.findViewById(R.id.batch_delivery));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No courier is picked. The server refuses, its message shows as a toast, the dialog
        // closes and the order stays at status 1.
        waitUntil(() -> ((Spinner) dialog.findViewById(R.id.ns_delivery_man_name)).getCount() == 4, "couriers");
        tap(dialog.findViewById(R.id.btn_confirm_delivery));
        waitToast("请选择配送员");
        assertFalse(dialog.isShowing());
        assertEquals(1, order("MO10019").getInt("status"));
    }

    @Test
    public void batchDeliveryListsACourierWithoutPhone() throws JSONException {
        // The first seeded courier's phone is blanked before the list opens, so the dialog fetches
        // the courier list with that phone already empty.
        StubServer.data().getJSONArray("senders").getJSONObject(0).put("mobilePhone", "");
        Activity list = openShopList().get();
        PullToRefreshListView ptr = acceptedTab(list);
        tick(ptr, "MO10019");
        tap(list.findViewById(R.id.batch_delivery));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner couriers = dialog.findViewById(R.id.ns_delivery_man_name);
        waitUntil(() -> couriers.getCount() == 4, "couriers");
        couriers.setSelection(1);
        // frame() lays out the new selection before its text views are read.
        frame();
        assertEquals("", text(dialog, R.id.tv_delivery_man_phone));
        assertEquals("", ((TextView) couriers.getSelectedView()).getText().toString());
    }

    @Test
    public void recycledRowShowsNoAddressOrMerchantOfTheOrderBefore() {
        Gson gson = new Gson();
        // Both orders have status 2; the second has an empty address and merchantName. Its reused
        // row must not keep the first order's text.
        String full = "{\"status\":2,\"address\":\"幸福路1号\",\"merchantName\":\"便民超市\"}";
        String empty = "{\"status\":2,\"address\":\"\",\"merchantName\":\"\"}";
        MyOrderListAdapter shop = new MyOrderListAdapter();
        shop.addData(List.of(gson.fromJson(full, MyOrder.class), gson.fromJson(empty, MyOrder.class)));
        assertEquals("", text(recycled(shop), R.id.productAddress));
        MyPeopleOrderListAdapter people = new MyPeopleOrderListAdapter();
        people.addData(List.of(gson.fromJson(full, MyPeopleOrder.class), gson.fromJson(empty, MyPeopleOrder.class)));
        assertEquals("", text(recycled(people), R.id.productAddress));
        ReadOrderListAdapter read = new ReadOrderListAdapter();
        // ReadOrderListAdapter.addData takes a second int argument, passed here as 1.
        read.addData(List.of(gson.fromJson(full, MyOrder.class), gson.fromJson(empty, MyOrder.class)), 1);
        View row = recycled(read);
        assertEquals("", text(row, R.id.productAddress));
        assertEquals("", text(row, R.id.merchantName));
    }

    @Test
    public void batchAfterSecondPageSendsTheTickedOrder() throws JSONException {
        // Twelve copies of an accepted order give the accepted tab 4 + 12 = 16 orders: a full page
        // of 15 and one more after the pull.
        copies("MO10019", 12);
        Activity list = openShopList().get();
        PullToRefreshListView ptr = list.findViewById(R.id.orderList);
        waitRows(ptr, 15);
        tap(list.findViewById(R.id.wasAcceptRadio));
        waitRows(ptr, 15);
        pullUp(ptr);
        waitRows(ptr, 16);
        // The order shown at the top after scrolling back is ticked by its shown number. The
        // server must mark exactly that one sent while MO10021 stays accepted.
        String top = topRow(ptr);
        tick(ptr, top);
        tap(openBatchDelivery(list).findViewById(R.id.btn_confirm_delivery));
        waitToast("批量配送成功");
        assertEquals(2, order(top).getInt("status"));
        assertEquals(1, order("MO10021").getInt("status"));
    }

    @Test
    public void peopleOrderTabsAndDetailAccept() throws JSONException {
        // People orders open on the unaccepted tab with 4 rows. The finished tab has 2 rows and
        // hides batch receive.
        Activity list = open(PeopleOrdersManagerActivity.class, new Intent()).get();
        PullToRefreshListView ptr = list.findViewById(R.id.orderList);
        waitRows(ptr, 4);
        tap(list.findViewById(R.id.finishRadio));
        waitRows(ptr, 2);
        assertEquals(View.GONE, list.findViewById(R.id.batch_receive).getVisibility());
        tap(list.findViewById(R.id.unacceptRadio));
        waitRows(ptr, 4);
        assertEquals(View.VISIBLE, list.findViewById(R.id.batch_receive).getVisibility());
        shadowOf(ptr.getRefreshableView()).clickFirstItemContainingText("MO10032");
        Intent intent = started(list);
        // Opened from the unaccepted tab, the detail receives curOrderStatus 1.
        assertEquals(1, intent.getIntExtra("curOrderStatus", 0));

        Activity detail = openDetail(PeopleOrderDetailInfoActivity.class, intent);
        assertEquals("王磊", text(detail, R.id.receiverName));
        assertEquals(List.of("香蕉"), goods(detail));
        assertEquals("￥6.50", text(detail, R.id.totalPrice));
        tap(productRow(detail, 0));
        // The first goods row of this order passes productId 2.
        assertEquals(2, started(detail).getIntExtra("productId", 0));
        tap(detail.findViewById(R.id.acceptOrderBtn));
        waitUntil(detail::isFinishing, "accept");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // For a people order, accepting sets merchantExpress.status to 2 on the server.
        assertEquals(2, order("MO10032").getJSONObject("merchantExpress").getInt("status"));

        // the same order accepted again from a screen opened before: the server's refusal, then 确定 closes
        Activity again = openDetail(PeopleOrderDetailInfoActivity.class, intent);
        tap(again.findViewById(R.id.acceptOrderBtn));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_simple_message) != null
                && "订单已接单".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_simple_message)), "refusal");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_yes));
        assertTrue(again.isFinishing());
    }

    @Test
    public void peopleOrderAcceptThatFailsOnTheServerSaysSo() throws JSONException {
        Activity detail = openDetail(PeopleOrderDetailInfoActivity.class, new Intent()
                .putExtra("curOrderStatus", 1).putExtra("merchantOrderNumber", "MO10032"));
        order("MO10032").remove("kind");
        // A plain performClick is used, and the dialog captured right after it is the one that
        // must be closed once the failure message shows. The order's status stays at 1.
        detail.findViewById(R.id.acceptOrderBtn).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_simple_message) != null
                && "操作失败".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_simple_message)), "the failure");
        assertFalse(waiting.isShowing());
        assertEquals(1, order("MO10032").getJSONObject("merchantExpress").getInt("status"));
    }

    @Test
    public void peopleOrdersPageAndBatchReceive() throws JSONException {
        // 4 + 12 = 16 people orders: 15 on the first page, 1 more after a pull, then a toast when
        // nothing more is left.
        copies("MO10035", 12);
        Activity list = open(PeopleOrdersManagerActivity.class, new Intent()).get();
        PullToRefreshListView ptr = list.findViewById(R.id.orderList);
        waitRows(ptr, 15);
        pullUp(ptr);
        waitRows(ptr, 16);
        pullUp(ptr);
        waitToast("没有更多的了!");
        tap(list.findViewById(R.id.batch_receive));
        assertEquals("请先选择订单", ShadowToast.getTextOfLatestToast());

        // Scrolling back to the top and running a frame makes the two ticked orders the top two
        // rows on screen.
        ptr.getRefreshableView().setSelection(0);
        frame();
        List<String> shown = rowNumbers(ptr);
        tick(ptr, shown.get(0));
        tick(ptr, shown.get(1));
        tap(list.findViewById(R.id.batch_receive));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog's count text must include 2, one for each ticked order.
        assertTrue(text(dialog, R.id.tv_batch_delivery_num_order).contains("2"));
        tap(dialog.findViewById(R.id.btn_confirm_receive));
        waitToast("批量接单成功");
        // Receiving removes both rows from the unaccepted tab: 16 - 2 = 14.
        waitRows(ptr, 14);
        for (String number : shown.subList(0, 2)) {
            assertEquals(2, order(number).getJSONObject("merchantExpress").getInt("status"));
            assertFalse(shows(ptr, number));
        }
    }

    @Test
    public void superManagerSeesAllShopsOrders() {
        Activity read = open(ReadOrderActivity.class, new Intent()).get();
        PullToRefreshListView ptr = read.findViewById(R.id.orderList);
        // The read view lists orders across shops: 15 rows, then 20 after a pull, with other
        // shops' names and status labels. Then comes a no-more toast, 6 unassigned and 10
        // finished.
        waitRows(ptr, 15);
        pullUp(ptr);
        waitRows(ptr, 20);
        assertTrue(shows(ptr, "便民超市") && shows(ptr, "老街面馆") && shows(ptr, "待接单"));
        pullUp(ptr);
        waitToast("没有更多的了!");
        tap(read.findViewById(R.id.unAssignRadio));
        waitRows(ptr, 6);
        assertTrue(shows(ptr, "待派单"));
        tap(read.findViewById(R.id.finishRadio));
        waitRows(ptr, 10);
        assertTrue(shows(ptr, "MO10046"));
    }

    // ---- steps ----

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible. The controller is returned so that
        // callers can pause and resume the list around a detail.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The shop order list as the order type screen opens it. */
    private static ActivityController<OrderManagerActivity> openShopList() {
        // Tab 0 is passed as curOrderStatus, which is what the type screen sends.
        return open(OrderManagerActivity.class, new Intent().putExtra("curOrderStatus", 0));
    }

    private static <T extends Activity> T openDetail(Class<T> type, Intent intent) {
        T detail = open(type, intent).get();
        // The detail's content turns visible only after its reply arrives, so callers always
        // receive a filled screen.
        waitUntil(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE, "the order detail");
        return detail;
    }

    /** Waits for the shop list's first page, then shows its 已接单 tab with the 4 seeded accepted orders. */
    private static PullToRefreshListView acceptedTab(Activity list) {
        PullToRefreshListView ptr = list.findViewById(R.id.orderList);
        waitRows(ptr, 15);
        tap(list.findViewById(R.id.wasAcceptRadio));
        waitRows(ptr, 4);
        return ptr;
    }

    /** Taps batch delivery and picks the second courier (赵敏) in the dialog's spinner. */
    private static Dialog openBatchDelivery(Activity list) {
        tap(list.findViewById(R.id.batch_delivery));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner couriers = dialog.findViewById(R.id.ns_delivery_man_name);
        // The spinner is ready once the courier reply has filled it to four entries.
        waitUntil(() -> couriers.getCount() == 4, "couriers");
        couriers.setSelection(2);
        // The wait checks both the picked name and that the phone label no longer starts with 先,
        // so the phone shown belongs to the pick.
        waitUntil(() -> "赵敏".equals(couriers.getSelectedItem()) && !text(dialog, R.id.tv_delivery_man_phone).startsWith("先"), "courier");
        return dialog;
    }

    /** Binds row 0, then gives its view to row 1 as a list does when it scrolls. */
    private static View recycled(BaseAdapter adapter) {
        // A throwaway activity gives the ListView a context. Row 0's view is passed as convertView
        // when row 1 is bound.
        ListView parent = new ListView(Robolectric.buildActivity(Activity.class).setup().get());
        return adapter.getView(1, adapter.getView(0, null, parent), parent);
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitRows(PullToRefreshListView ptr, int n) {
        // Polls until the inner ListView holds exactly n rows; more rows than n keep the wait
        // going as well.
        waitUntil(() -> rows(ptr.getRefreshableView()) == n, n + " rows");
    }

    private static boolean shows(PullToRefreshListView ptr, String text) {
        // Searches the list's items by their shown text, so order numbers, shop names and status
        // labels can all be matched.
        return shadowOf(ptr.getRefreshableView()).findIndexOfItemContainingText(text) >= 0;
    }

    /** Scrolls to the end of the list and drags it up by hand, as far as the pull needs. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView lv = ptr.getRefreshableView();
        // The last data row sits just before the footers. With 19 items and 1 footer the selection
        // is 19 - 1 - 1 = 17, and the negative drag pulls upward from there.
        lv.setSelection(lv.getCount() - lv.getFooterViewsCount() - 1);
        drag(ptr, -400);
    }

    /** Order numbers of the rows on screen, top first. */
    private static List<String> rowNumbers(PullToRefreshListView ptr) {
        List<String> numbers = new ArrayList<>();
        ListView lv = ptr.getRefreshableView();
        // Only laid-out children are read. Children without an orderNumber view, such as headers
        // or footers, are skipped.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView number = lv.getChildAt(i).findViewById(R.id.orderNumber);
            if (number != null) {
                numbers.add(number.getText().toString());
            }
        }
        return numbers;
    }

    private static String topRow(PullToRefreshListView ptr) {
        // Selecting 0 and running a frame lays out the first rows before their numbers are read.
        ptr.getRefreshableView().setSelection(0);
        frame();
        return rowNumbers(ptr).get(0);
    }

    /** Ticks the check box of the row on screen that shows the order number. */
    private static void tick(PullToRefreshListView ptr, String number) {
        ListView lv = ptr.getRefreshableView();
        // Scrolling to the item and running a frame puts its row among the laid-out children. If
        // no child shows the number, the method throws an AssertionError naming it.
        lv.setSelection(shadowOf(lv).findIndexOfItemContainingText(number));
        frame();
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView shown = lv.getChildAt(i).findViewById(R.id.orderNumber);
            if (shown != null && number.equals(shown.getText().toString())) {
                tap(lv.getChildAt(i).findViewById(R.id.tv_is_selected));
                return;
            }
        }
        throw new AssertionError(number + " is not on screen");
    }

    private static List<String> goods(Activity detail) {
        List<String> names = new ArrayList<>();
        LinearLayout content = detail.findViewById(R.id.contentLayout);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Content children without product_linearLayout are skipped, so the list holds goods
            // names only.
            View row = content.getChildAt(i).findViewById(R.id.product_linearLayout);
            if (row != null) {
                names.add(text(row, R.id.productContent));
            }
        }
        return names;
    }

    private static View productRow(Activity detail, int index) {
        // The index counts all content children, not just product rows, so a child without
        // product_linearLayout gives null.
        return ((LinearLayout) detail.findViewById(R.id.contentLayout)).getChildAt(index).findViewById(R.id.product_linearLayout);
    }

    // ---- server data ----

    private static JSONObject order(String merchantOrderNumber) throws JSONException {
        // A linear scan over the server's orders. The object returned is the server's own, so
        // edits and removals reach the server's data.
        JSONArray orders = StubServer.data().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("merchantOrderNumber").equals(merchantOrderNumber)) {
                return orders.getJSONObject(i);
            }
        }
        throw new AssertionError("no order " + merchantOrderNumber);
    }

    /** More orders of the same shop, in the same state, placed at the same time as the given one. */
    private static void copies(String merchantOrderNumber, int n) throws JSONException {
        // Serialising and reparsing makes a deep copy, so edits to a copy leave the original
        // untouched.
        JSONObject original = order(merchantOrderNumber);
        for (int i = 1; i <= n; i++) {
            // Copy i gets id 100 + i, the number MO10019-i for example, and order number PO9
            // followed by i, so each copy is a separate order.
            JSONObject copy = new JSONObject(original.toString()).put("id", 100 + i)
                    .put("merchantOrderNumber", merchantOrderNumber + "-" + i).put("orderNumber", "PO9" + i);
            // A merchantExpress record is present only on some orders, so its id is reset only
            // when one exists.
            if (copy.optJSONObject("merchantExpress") != null) {
                copy.getJSONObject("merchantExpress").put("id", 100 + i);
            }
            StubServer.data().getJSONArray("orders").put(copy);
        }
    }
}
