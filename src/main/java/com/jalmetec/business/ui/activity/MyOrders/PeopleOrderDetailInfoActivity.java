/*
 * Shows one order's details. onCreate reads the order status and order number from the launching
 * intent, starts the detail request and shows a non-cancelable progress dialog. The reply arrives
 * in showReturn(list), which closes the dialog and fills the buyer block, the total price and one
 * row per product. It also picks the visible buttons from curOrderStatus. Errors go to
 * showErrorMsg, whose dialog's confirm button closes the screen. Accepting the order sends the id
 * of the express record kept from the detail reply.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.MerchantExpress;
import com.jalmetec.business.entity.OrderDetail;
import com.jalmetec.business.entity.OrderDetails;
import com.jalmetec.business.iview.MyOrder.GetPeopleOrderDetailView;
import com.jalmetec.business.iview.MyOrder.SetPeopleOrderView;
import com.jalmetec.business.model.MyOrders.GetPeopleOrderDetailModle;
import com.jalmetec.business.model.MyOrders.SetPeopleOrderModle;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.activity.MyOrders.layout.OrderBuyerInfoLayout;
import com.jalmetec.business.ui.activity.ProductList.ProductDetailInfoActivity;
import com.jalmetec.business.ui.activity.SimpleDialog;
import com.jalmetec.business.ui.widget.AsynImageLoader;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订单详情
 *
 */
public class PeopleOrderDetailInfoActivity extends BaseActivity implements GetPeopleOrderDetailView, SetPeopleOrderView {
    @Bind(R.id.contentLayout)
    LinearLayout contentLayout;
    // 总价
    @Bind(R.id.totalPrice)
    TextView totalPrice;

    @Bind(R.id.acceptOrderBtn)
    Button acceptOrderBtn;
    @Bind(R.id.orderConfirmBtn)
    Button orderConfirmBtn;
    @Bind(R.id.closeOrderBtn)
    Button closeOrderBtn;
    @Bind(R.id.orderFinish)
    TextView orderFinish;

    /**
     * Status passed by the list screen, where it is 1 or 2; it decides the buttons in
     * showReturn(list), and it defaults to 1 when the extra is missing.
     */
    private int curOrderStatus;
    OrderBuyerInfoLayout buyerInfoLayout;
    //订单编号
    String merchantOrderNumber;
    private ProgressDialog progressDialog;
    // 配送信息
    private MerchantExpress merchantExpress;
    private SimpleDialog simpleDialog;
    private String TAG = "--ht---";
    /**
     * Holds the detail reply; only element 0 is read, and orderDetails below is that element's
     * product list.
     */
    ArrayList<OrderDetail> orderDetail = new ArrayList<>();
    ArrayList<OrderDetails> orderDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_info);
        ButterKnife.bind(this);
        setTitle(getString(R.string.order_detail_info));
        simpleDialog = new SimpleDialog(this);
        // The dialog is configured once here and reused by showErrorMsg, which only swaps the
        // message.
        initDalog();
        curOrderStatus = getIntent().getIntExtra("curOrderStatus", 1);
        merchantOrderNumber = getIntent().getStringExtra("merchantOrderNumber");
        // 加载订单详情
        new GetPeopleOrderDetailModle(this).OpenRequest(merchantOrderNumber);
        // The progress dialog stays up until upLoadSuccesStatus closes it from showReturn(list) or
        // showErrorMsg.
        loadingStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same title string is used in onPageStart and in onPageEnd in onPause, so the
        // analytics can pair the two calls.
        MobclickAgent.onPageStart(getResources().getString(R.string.order_detail_info));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.order_detail_info));
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.acceptOrderBtn, R.id.orderConfirmBtn, R.id.closeOrderBtn})
    public void onClick(View view) {
        // Dispatches by view id: accept sends the order request, and confirm only closes the
        // screen.
        switch (view.getId()) {
            case R.id.acceptOrderBtn:
                //接受订单按钮
                new SetPeopleOrderModle(this, this)
                        .OpenRequest(merchantExpress.getId() + "");
                break;
            case R.id.orderConfirmBtn:
                finish();
                break;
        }
    }

    private void initDalog() {
        simpleDialog.setTitle(true, "温馨提示");
        // The message starts empty; showErrorMsg fills it in before each show.
        simpleDialog.setMessage(true, "");
        simpleDialog.setCancle(false);
        // Confirm dismisses the dialog first and then finishes the activity, so any shown error
        // ends this screen.
        simpleDialog.setOnYesClickListener("确定", new SimpleDialog.OnYesClickListener() {
            @Override
            public void onClickListener(View view) {
                simpleDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Builds one row per entry of orderDetails and inserts row i at index i of contentLayout, so
     * rows keep list order ahead of any children already in the layout. Unit and rating are read
     * through orderDetail.get(0).getOrderDetails(), which is the same list orderDetails is set to
     * in showReturn, so both indexes point at the same product.
     */
    public void loadProductList() {
        Log.i("sadsad", "!!sdsd!!!!!!!" + orderDetails.toString());
        for (int i = 0; i < orderDetails.size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_myorder_product_info, null);
            LinearLayout product_linearLayout = (LinearLayout) layout.findViewById(R.id.product_linearLayout);
            // Copied into finals so each row's click listener keeps its own product id and type
            // instead of reading the loop index later.
            final int productId = orderDetails.get(i).getGoodsId();
            final int productType = orderDetails.get(i).getGoodsType();
            product_linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PeopleOrderDetailInfoActivity.this, ProductDetailInfoActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productType", productType);
                    Log.i(TAG, "productId==" + productId);
                    Log.i(TAG, "productType==" + productType);
                    startActivity(intent);
                }
            });
            ImageView productImage = (ImageView) layout.findViewById(R.id.productImage);
            AsynImageLoader asynImageLoader = new AsynImageLoader();
            TextView productContent = (TextView) layout.findViewById(R.id.productContent);
            TextView onePrice = (TextView) layout.findViewById(R.id.onePrice);
            TextView productWeight = (TextView) layout.findViewById(R.id.productWeight);
            TextView buyNum = (TextView) layout.findViewById(R.id.buyNum);
            // 评价的图片
            ImageView appraiseImage = (ImageView) layout.findViewById(R.id.appraiseImage);
            // With no image URL the image view keeps its layout default. Otherwise the URL is
            // appended to the image server base and loaded asynchronously with a placeholder
            // drawable.
            if (orderDetails.get(i).getImageUrl() != null) {
                asynImageLoader.showImageAsyn(productImage, com.jalmetec.business.utils.ServerUrlUtils.IMAGE_BASE_SERVER_URL + orderDetails.get(i).getImageUrl(), R.drawable.small_empty_img);
            }
            // The pattern 0.00 always gives two decimals, so 12.5 shows as ￥12.50 and 3 shows as
            // ￥3.00.
            DecimalFormat format = new DecimalFormat("0.00");
            productContent.setText(orderDetails.get(i).getGoodsName());
            onePrice.setText(String.valueOf("￥" + format.format(orderDetails.get(i).getPrice())));
            // Count and unit are placed side by side with no separator, so 500 and g show as 500g.
            productWeight.setText(orderDetail.get(0).getOrderDetails().get(i).getGoodsUnitCount() + orderDetail.get(0).getOrderDetails().get(i).getGoodsUnit());
            buyNum.setText("X" + orderDetails.get(i).getQuantity());
            TextView appraise = (TextView) layout.findViewById(R.id.appraise);
            // Levels 1, 2 and 3 map to the good, neutral and poor icons and texts; any other level
            // leaves the icon and text as the layout defines them.
            switch (orderDetail.get(0).getOrderDetails().get(i).getLevel()) {
                case 1:
                    appraiseImage.setImageResource(R.drawable.good_appraise);
                    appraise.setText("好评");
                    break;
                case 2:
                    appraiseImage.setImageResource(R.drawable.good_appraise2);
                    appraise.setText("中评");
                    break;
                case 3:
                    appraiseImage.setImageResource(R.drawable.good_appraise3);
                    appraise.setText("差评");
                    break;
            }
            TextView appraiseContent = (TextView) layout.findViewById(R.id.appraiseContent);
            appraiseContent.setText(orderDetails.get(i).getContent());
            contentLayout.addView(layout, i);
        }
    }


    @Override
    public void showReturn(ArrayList<OrderDetail> list) {
        // 加载完成界面可见
        upLoadSuccesStatus();
        contentLayout.setVisibility(View.VISIBLE);
        // Fields are set in the order that loadProductList and onClick read them: orderDetail
        // first, then merchantExpress and orderDetails taken from element 0.
        orderDetail = list;
        merchantExpress = orderDetail.get(0).getMerchantExpress();
        orderDetails = orderDetail.get(0).getOrderDetails();
        // The buyer block receives the whole reply list and fills the buyerInfo container.
        buyerInfoLayout = new OrderBuyerInfoLayout(orderDetail);
        buyerInfoLayout.init((LinearLayout) findViewById(R.id.buyerInfo));
        DecimalFormat format = new DecimalFormat("0.00");
        totalPrice.setText("￥" + format.format(list.get(0).getTotalMoney()));
        loadProductList();
        // Status 1 shows only the accept button. Status 2 hides accept and close and shows either
        // the confirm button or the finished mark. Any other value leaves visibility as the layout
        // set it.
        switch (curOrderStatus) {
            case 1:
                acceptOrderBtn.setVisibility(View.VISIBLE);
                closeOrderBtn.setVisibility(View.GONE);
                orderFinish.setVisibility(View.GONE);
                break;
            case 2:
                Log.i(TAG, "orderDetail.get(0).getOrderStauts():" + orderDetail.get(0).getOrderStauts());
                // 依订单状态显示确认按钮或完成标记
                if (orderDetail.get(0).getOrderStauts() > 4) {
                    orderConfirmBtn.setVisibility(View.GONE);
                    orderFinish.setVisibility(View.VISIBLE);
                } else {
                    orderConfirmBtn.setVisibility(View.VISIBLE);
                    orderFinish.setVisibility(View.GONE);
                }
                acceptOrderBtn.setVisibility(View.GONE);
                closeOrderBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showReturn(String s) {
        // Toasts the text and closes the screen. When the screen was opened from the order list,
        // that screen's onResume then reloads its data.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void loadingStatus() {
        // Any dialog already showing is cancelled first, so repeated calls leave only one dialog
        // on screen.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void upLoadSuccesStatus() {
        // Does nothing when no dialog is open, so showReturn and showErrorMsg can both call it.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showErrorMsg(String s) {
        // The waiting dialog closes, so only the error dialog stays up.
        upLoadSuccesStatus();
        // Each error reuses the single dialog set up in initDalog and replaces its message.
        simpleDialog.setMessage(true, s);
        simpleDialog.show();
    }
}
