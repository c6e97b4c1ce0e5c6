/*
 * Robolectric tests run the product screens against a stub server that is started, with a login,
 * before each test; per the class comment, it holds one merchant's 17 products. Tests open
 * activities through the AppTestSupport helpers, wait for asynchronous replies with waitUntil or
 * waitToast, and assert on view text, toasts, popups and dialogs. After a change, some tests also
 * read the server's stored JSON or reopen the screen. Other tests replace a server reply or call
 * the comment model directly with a bare view.
 */
package com.jalmetec.business;

import static com.jalmetec.business.AppTestSupport.drag;
import static com.jalmetec.business.AppTestSupport.open;
import static com.jalmetec.business.AppTestSupport.row;
import static com.jalmetec.business.AppTestSupport.rows;
import static com.jalmetec.business.AppTestSupport.tap;
import static com.jalmetec.business.AppTestSupport.text;
import static com.jalmetec.business.AppTestSupport.waitToast;
import static com.jalmetec.business.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.entity.ProductComment;
import com.jalmetec.business.iview.Product.IProductCommentView;
import com.jalmetec.business.model.Product.ProductCommentModel;
import com.jalmetec.business.ui.activity.HomeActivity;
import com.jalmetec.business.ui.activity.ProductList.ProductCommentActivity;
import com.jalmetec.business.ui.activity.ProductList.ProductDetailInfoActivity;
import com.jalmetec.business.entity.Product;
import com.jalmetec.business.ui.activity.ProductList.ProductListActivity;
import com.jalmetec.business.ui.adapter.ProductListAdapter;
import com.jalmetec.business.utils.ServerUrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Products: the paged list, a product's detail, its price and its comments (seeded merchant m1001, 17 products). */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    /**
     * Runs before every test, so each test begins with the server running and a logged-in session.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /** The intent the product list sends for seeded product 1 (红富士苹果). */
    static Intent apple() {
        // These extras are the same ones listPagesToItsEndAndOpensARow asserts that the list sends
        // for its first row.
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailInfoActivity.class)
                .putExtra("productId", 1).putExtra("productType", 1).putExtra("canModify", true);
    }

    /**
     * Builds the detail screen and blocks until the comment header shows "评价(", which means the
     * product and its comments have arrived; callers assert on loaded views only after this.
     */
    static ProductDetailInfoActivity detail(Intent intent) {
        ProductDetailInfoActivity d = Robolectric.buildActivity(ProductDetailInfoActivity.class, intent).setup().get();
        waitUntil(() -> text(d, R.id.commentNumText).startsWith("评价("), "the product and its comments");
        return d;
    }

    /**
     * Resolves an app string resource, so expectations follow the resource text rather than
     * copying it.
     */
    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void listPagesToItsEndAndOpensARow() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ProductListActivity list = open(home, home.findViewById(R.id.productListManager), ProductListActivity.class);
        assertEquals(string(R.string.online_product), text(list, R.id.titleText));
        PullToRefreshListView ptr = list.findViewById(R.id.productList);
        ListView lv = ptr.getRefreshableView();
        // The first page holds 15 of the 17 products.
        waitUntil(() -> rows(lv) == 15, "page 1");
        View first = row(lv, 0);
        assertEquals("红富士苹果", text(first, R.id.productContent));
        assertEquals("￥12.80", text(first, R.id.onePrice));
        assertEquals("500g", text(first, R.id.productWeight));

        // scrolled to the end, the user pulls up: page 2 holds the last 2 and ends the list
        lv.setSelection(lv.getCount() - 2);
        drag(ptr, -400);
        waitUntil(() -> rows(lv) == 17, "page 2");
        // Once the last page arrives, pulling is disabled, and a further drag only shows the
        // no-more toast.
        assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
        drag(ptr, -200);
        assertEquals("没有更多的了!", ShadowToast.getTextOfLatestToast());

        // row 1 of the list view is product 1: position 0 is the pull header
        lv.setSelection(0);
        View apple = row(lv, 0);
        // The position passed is getHeaderViewsCount(), because the pull header occupies position
        // 0; with one header, product 1 sits at position 1.
        lv.performItemClick(apple, lv.getHeaderViewsCount(), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("productId", 0));
        assertEquals(1, next.getIntExtra("productType", 0));
        assertTrue(next.getBooleanExtra("canModify", false));
    }

    @Test
    public void detailShowsTheProductAndItsNewestComment() {
        // Each expected value comes from seeded product 1.
        ProductDetailInfoActivity d = detail(apple());
        assertEquals("红富士苹果", text(d, R.id.productContent));
        assertEquals("￥12.80", text(d, R.id.productPrice));
        assertEquals("500(g)", text(d, R.id.productFormat));
        assertEquals("170", text(d, R.id.productSales));
        assertEquals("19", text(d, R.id.productStock));
        assertEquals("鲜果小铺自营", text(d, R.id.productProvider));
        assertEquals("评价(4)", text(d, R.id.commentNumText));
        assertEquals("小张", text(d, R.id.commentUserName));
        assertEquals("很甜，很新鲜。", text(d, R.id.commentContent));
        // Only the time suffix of the comment date is checked.
        assertTrue(text(d, R.id.commentDate).endsWith(" 10:20"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.modifyPrice).getVisibility());
        // The image loads asynchronously, so the test waits until a bitmap drawable is set.
        waitUntil(() -> ((android.widget.ImageView) d.findViewById(R.id.productImage)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable, "the product image");
    }

    @Test
    public void priceChangeRejectsEmptyAndZeroAndSavesAValidPrice() throws Exception {
        ProductDetailInfoActivity d = detail(apple());
        d.findViewById(R.id.modifyPrice).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText price = popup.getContentView().findViewById(R.id.priceEdit);
        // The popup is pre-filled with the current price, formatted with two decimals.
        assertEquals("12.80", price.getText().toString());

        // An empty string, "0" and "." are each rejected with the illegal-price toast, and the
        // popup stays open each time.
        for (String bad : new String[]{"", "0", "."}) {
            price.setText(bad);
            popup.getContentView().findViewById(R.id.confirmModifyBtn).performClick();
            assertEquals(string(R.string.price_illegal_tips), ShadowToast.getTextOfLatestToast());
            assertTrue(popup.isShowing());
        }
        // "15.5" is accepted, and the page then shows it with two decimals as "￥15.50".
        price.setText("15.5");
        popup.getContentView().findViewById(R.id.confirmModifyBtn).performClick();
        assertFalse(popup.isShowing());
        waitToast(string(R.string.modify_price_success));
        assertEquals("￥15.50", text(d, R.id.productPrice));
        // Four toasts in total: three rejections and one success.
        assertEquals(4, ShadowToast.shownToastCount());

        // A freshly built detail screen fetches the product again, which shows that the new price
        // was stored on the server and not only in the view.
        assertEquals("￥15.50", text(detail(apple()), R.id.productPrice));
    }

    @Test
    public void commentsFilterByLevelAndTakeAReply() throws Exception {
        ProductDetailInfoActivity d = detail(apple());
        ProductCommentActivity c = open(d, d.findViewById(R.id.productCommentLayout), ProductCommentActivity.class);
        ListView lv = ((PullToRefreshListView) c.findViewById(R.id.commentList)).getRefreshableView();
        // Four comments in all: 2 good, 1 middle and 1 bad, as the radio labels show.
        waitUntil(() -> rows(lv) == 4, "the comments");
        assertEquals("全部(4)", text(c, R.id.allCommentRadio));
        assertEquals("好评(2)", text(c, R.id.goodCommentRadio));
        assertEquals("中评(1)", text(c, R.id.middleCommentRadio));
        assertEquals("差评(1)", text(c, R.id.badCommentRadio));
        assertEquals("卖家回复： 谢谢惠顾！", text(row(lv, 0), R.id.replyText));

        // These are parallel arrays of radio, expected first user name and expected row count; the
        // loop ends on "all", so the reply step below sees the full list again.
        int[] radios = {R.id.goodCommentRadio, R.id.middleCommentRadio, R.id.badCommentRadio, R.id.allCommentRadio};
        String[] firsts = {"小张", "老李", "路人甲", "小张"};
        int[] counts = {2, 1, 1, 4};
        for (int i = 0; i < radios.length; i++) {
            c.findViewById(radios[i]).performClick();
            assertEquals(counts[i], rows(lv));
            assertEquals(firsts[i], text(row(lv, 0), R.id.commentUserName));
        }

        // 阿梅's comment has no reply yet
        View row = row(lv, 1);
        assertEquals("阿梅", text(row, R.id.commentUserName));
        row.findViewById(R.id.replyComment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("回复：阿梅", ((EditText) popup.getContentView().findViewById(R.id.replyCommentEdit)).getHint());
        // Sending with empty text shows a toast and sends nothing; the popup stays open for the
        // real reply.
        popup.getContentView().findViewById(R.id.sendReplyComment).performClick();
        assertEquals(string(R.string.comment_reply_empty_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.replyCommentEdit)).setText("欢迎再来");
        popup.getContentView().findViewById(R.id.sendReplyComment).performClick();
        waitUntil(() -> !popup.isShowing(), "the reply");
        assertEquals(string(R.string.send_comment_reply_succ), ShadowToast.getTextOfLatestToast());
        // After success, the row's reply layout becomes visible, and its first child holds the new
        // reply.
        LinearLayout replies = row.findViewById(R.id.replyLayout);
        assertEquals(View.VISIBLE, replies.getVisibility());
        assertEquals("卖家回复： 欢迎再来", text(replies.getChildAt(0), R.id.replyText));

        // The reply is appended to the stored comments, and parentId 3 links it to the comment
        // being answered.
        JSONArray stored = StubServer.data().getJSONArray("comments");
        JSONObject last = stored.getJSONObject(stored.length() - 1);
        assertEquals(3, last.getInt("parentId"));
        assertEquals("欢迎再来", last.getString("content"));
    }

    @Test
    public void groupBuyGoodsShowAndChangeTheGroupBuyPrice() throws Exception {
        // Product 5 with type 2 is a group-buy item, so the detail shows and edits its group-buy
        // price.
        ProductDetailInfoActivity d = detail(apple().putExtra("productId", 5).putExtra("productType", 2));
        assertEquals("￥24.60", text(d, R.id.productPrice));
        d.findViewById(R.id.modifyPrice).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.priceEdit)).setText("22");
        popup.findViewById(R.id.confirmModifyBtn).performClick();
        waitToast(string(R.string.modify_price_success));
        // Index 4 of the stored products is product 5; only groupbuyPrice changes to 22, and
        // memberPrice stays at 29.
        JSONObject melon = StubServer.data().getJSONArray("products").getJSONObject(4);
        assertEquals(5, melon.getInt("id"));
        assertEquals(22.0, melon.getDouble("groupbuyPrice"), 0);
        assertEquals(29.0, melon.getDouble("memberPrice"), 0);
    }

    @Test
    public void listReplyWithoutItsPagingSaysTheListFailed() throws Exception {
        // Replaces the list endpoint's reply with a data object that holds only an empty list and
        // no paging fields; the screen must show the list-failed toast and close its waiting
        // dialog.
        StubServer.data().put("replies", new JSONObject().put("/tc-merchant/ws/goodsInfoService/selectGoodsInfoByMerchantId",
                new JSONObject().put("status", 200).put("msg", "ok").put("data", new JSONObject().put("list", new JSONArray()))));
        Robolectric.buildActivity(ProductListActivity.class).setup();
        waitToast(string(R.string.request_product_list_fail));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentsAskedAgainCountEachLevelOnce() {
        List<List<ProductComment>> shown = new ArrayList<>();
        ProductCommentModel model = new ProductCommentModel(new IProductCommentView() {
            @Override
            public void showCommentList(List<ProductComment> comments) {
                shown.add(comments);
            }

            @Override
            public void showWaitting() {
            }

            @Override
            public void hideWaitting() {
            }
        });
        // Requesting the same comments twice must leave each level counted once: 4 in total, not
        // 8.
        model.requestComment(1, 1);
        waitUntil(() -> shown.size() == 1, "the comments");
        model.requestComment(1, 1);
        waitUntil(() -> shown.size() == 2, "the comments again");
        assertEquals(4, model.getCommentNumByLevel(ProductComment.eCommentLevel.eNone));
        assertEquals(2, model.getCommentNumByLevel(ProductComment.eCommentLevel.eGood));
        assertEquals(1, model.getCommentNumByLevel(ProductComment.eCommentLevel.eMiddle));
        assertEquals(1, model.getCommentNumByLevel(ProductComment.eCommentLevel.eBad));
    }

    @Test
    public void goodsWithoutCommentsAndAnotherShopsGoods() {
        // Product 3 has no comments, so the first-comment block is hidden and the comment entry is
        // disabled.
        ProductDetailInfoActivity d = detail(apple().putExtra("productId", 3));
        assertEquals("评价(0)", text(d, R.id.commentNumText));
        assertEquals(View.GONE, d.findViewById(R.id.firstCommntLayout).getVisibility());
        assertFalse(d.findViewById(R.id.productCommentLayout).isEnabled());

        // Product 101 is another shop's, so loading it fails with a toast, the waiting dialog
        // closes, and tapping modify price opens no popup.
        ProductDetailInfoActivity other = Robolectric.buildActivity(ProductDetailInfoActivity.class,
                apple().putExtra("productId", 101)).setup().get();
        waitToast(string(R.string.request_product_info_fail));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(other.findViewById(R.id.modifyPrice));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void recycledRowWithoutImageShowsNone() {
        Gson gson = new Gson();
        // The first product has an image URL and the second has an empty one; when the row bound
        // to the first is rebound to the second, it must show no drawable at all rather than the
        // earlier image.
        ProductListAdapter adapter = new ProductListAdapter();
        adapter.addData(List.of(
                gson.fromJson("{\"goodsImgUrl\":\"" + ServerUrlUtils.IMAGE_BASE_SERVER_URL + "img/a.png\"}", Product.class),
                gson.fromJson("{\"goodsImgUrl\":\"\"}", Product.class)));
        assertEquals(null, AppTestSupport.rebindAfterImage(adapter, R.id.productImage).getDrawable());
    }
}
