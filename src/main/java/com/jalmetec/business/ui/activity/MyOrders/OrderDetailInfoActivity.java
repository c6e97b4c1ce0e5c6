/*
 * Shows one merchant order's details and lets the merchant accept it or record how it is
 * delivered. onCreate reads sendStatus, type and merchantOrderNumber from the intent, binds the
 * views, requests the order through GetOrderDetailModle and shows a progress dialog. The
 * two-argument showReturn stores the order, its express record and the sender list. It then fills
 * the buyer info, total and product rows and picks which buttons and delivery fields to show from
 * the order status. The radio group sets sendType to 1 or 2, the spinner listener fills the
 * courier fields, and the close button submits them through SetSendOrderModle.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.MerchantExpress;
import com.jalmetec.business.entity.OrderDetail;
import com.jalmetec.business.entity.OrderDetails;
import com.jalmetec.business.entity.Sender;
import com.jalmetec.business.iview.MyOrder.GetOrderDetailView;
import com.jalmetec.business.iview.MyOrder.SetOrderView;
import com.jalmetec.business.iview.MyOrder.SetSendOrderView;
import com.jalmetec.business.model.MyOrders.GetOrderDetailModle;
import com.jalmetec.business.model.MyOrders.SetOrderModle;
import com.jalmetec.business.model.MyOrders.SetSendOrderModle;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.activity.MyOrders.layout.OrderBuyerInfoLayout;
import com.jalmetec.business.ui.activity.ProductList.ProductDetailInfoActivity;
import com.jalmetec.business.ui.widget.AsynImageLoader;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.util.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailInfoActivity extends BaseActivity implements SetSendOrderView, GetOrderDetailView, SetOrderView, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.rl_send_info)
    RelativeLayout rlSendInfo;
    @Bind(R.id.rg_send_type)
    RadioGroup rgSendType;
    @Bind(R.id.rb_zizhu_send)
    RadioButton rbZizhuSend;
    @Bind(R.id.rb_wuliu_send)
    RadioButton rbWuliuSend;
    @Bind(R.id.ll_logistics_company)
    LinearLayout llLogisticsCompany;
    @Bind(R.id.et_logistics_company)
    EditText etLogisticsCompany;
    @Bind(R.id.ll_courier_number)
    LinearLayout llCourierNumber;
    @Bind(R.id.et_courier_number)
    EditText etCourierNumber;
    @Bind(R.id.ll_send_people_name)
    LinearLayout llSendPeopleName;
    @Bind(R.id.sp_send_people_name)
    Spinner spSendPeopleName;
    @Bind(R.id.ll_send_people_phone)
    LinearLayout llSendPeoplePhone;
    @Bind(R.id.et_send_people_phone)
    EditText etSendPeoplePhone;
    @Bind(R.id.contentLayout)
    LinearLayout contentLayout;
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
     * Holds at most one dialog at a time; loadingStatus replaces it and upLoadSuccesStatus cancels
     * it and sets it to null.
     */
    private ProgressDialog progressDialog;
    String merchantOrderNumber;
    OrderBuyerInfoLayout buyerInfoLayout;
    private String TAG = "--ht---";
    /**
     * Delivery mode sent with the close request: 1 for logistics delivery, needing company and
     * tracking number, and 2 for own delivery, using the chosen sender.
     */
    private int sendType;
    /**
     * Comes from the intent with default 0 and is passed to settingSendInfo: 1 fills logistics
     * fields, 2 fills own-delivery fields, and anything else only locks the form.
     */
    private int type;
    private String expressNo;
    private String express;
    /**
     * The server reply. Only the first element is read, for status, totals, express record and
     * product rows.
     */
    ArrayList<OrderDetail> orderDetail = new ArrayList<>();
    /**
     * The product rows of the first order, reassigned in showReturn to
     * orderDetail.get(0).getOrderDetails().
     */
    ArrayList<OrderDetails> orderDetails = new ArrayList<>();
    /**
     * The delivery record already stored for the order. Its null id means no delivery info exists
     * yet.
     */
    MerchantExpress merchantExpress;
    List<Sender> senders = new ArrayList<>();
    /**
     * senderUserId, courierName and courierPhone are set by the spinner listener and sent with the
     * close request. For logistics delivery the name and phone are cleared first.
     */
    private String senderUserId;
    private String courierName;
    private String courierPhone;
    private ArrayAdapter<String> adapter;
    /**
     * Names shown in the spinner. When built from senders, index k matches senders.get(k);
     * otherwise it holds only the stored courier name.
     */
    String[] sender;
    /**
     * From the intent with default -1. Only 0 leaves the delivery form editable, so a missing
     * extra behaves like a locked order.
     */
    private int sendStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_info);
        ButterKnife.bind(this);
        setTitle(getString(R.string.order_detail_info));
        // A missing extra gives -1, which takes every sendStatus != 0 path.
        sendStatus = getIntent().getIntExtra("sendStatus", -1);
        type = getIntent().getIntExtra("type", 0);
        merchantOrderNumber = getIntent().getStringExtra("merchantOrderNumber");
        initView();
        // The dialog shown next stays up until upLoadSuccesStatus runs from the detail reply.
        new GetOrderDetailModle(this).OpenRequest(merchantOrderNumber);
        loadingStatus();

    }

    /**
     * 初始化界面
     */
    public void initView() {
        // Starts in logistics mode to match the rows made visible below. No radio button is
        // checked here, so sendType stays 1 until the user or settingSendInfo checks one.
        rgSendType.setOnCheckedChangeListener(this);
        sendType = 1;
        llCourierNumber.setVisibility(View.VISIBLE);
        llLogisticsCompany.setVisibility(View.VISIBLE);
        llSendPeopleName.setVisibility(View.GONE);
        llSendPeoplePhone.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page start and page end use the same string so the analytics agent can pair them and
        // time the visit.
        MobclickAgent.onPageStart(getResources().getString(R.string.order_detail_info)); // 手动统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.order_detail_info));
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.acceptOrderBtn, R.id.closeOrderBtn, R.id.orderConfirmBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acceptOrderBtn:
                // The second argument 1 is passed with the order number to the accept request.
                new SetOrderModle(this, this).OpenRequest(merchantOrderNumber, 1);
                break;
            case R.id.orderConfirmBtn:
                // Confirm only closes the screen; it sends no request.
                finish();
                break;
            case R.id.closeOrderBtn:
                // Only logistics delivery is checked for empty input. Own delivery sends whatever
                // the spinner listener last stored, and the cleared express fields.
                if (sendType == 1) {
                    if (TextUtils.isEmpty(etLogisticsCompany.getText())) {
                        Toast.makeText(this, "物流公司不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(etCourierNumber.getText())) {
                        Toast.makeText(this, "物流订单不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Clears courier values that an earlier spinner pick may have left, so a
                    // logistics submission carries no sender name or phone.
                    courierName = "";
                    courierPhone = "";
                    express = etLogisticsCompany.getText().toString();
                    expressNo = etCourierNumber.getText().toString();

                } else {
                    express = "";
                    expressNo = "";
                }
                // Uses the order number of the first product row together with the merchant order
                // number. This requires showReturn to have filled orderDetails.
                new SetSendOrderModle(this, this).OpenRequest(merchantOrderNumber, sendType, orderDetails.get(0).getOrderNumber(), courierName, courierPhone, express, expressNo, senderUserId);

                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.i(TAG, "物流");
        // Any checked id other than the two radio buttons falls through the switch and leaves
        // sendType and the rows unchanged.
        RadioButton rbTemp = (RadioButton) group.findViewById(checkedId);
        String tempStr = rbTemp.getText().toString();
        switch (checkedId) {
            //物流配送
            case R.id.rb_wuliu_send:
                sendType = 1;
                Log.i(TAG, "物流配送");
                llCourierNumber.setVisibility(View.VISIBLE);
                llLogisticsCompany.setVisibility(View.VISIBLE);
                llSendPeopleName.setVisibility(View.GONE);
                llSendPeoplePhone.setVisibility(View.GONE);

                break;
            //自主配送
            case R.id.rb_zizhu_send:
                // Own delivery shows the sender name and phone rows and hides the logistics
                // fields. Those hidden fields are then not validated on submit.
                sendType = 2;
                Log.i(TAG, "自主配送");
                llSendPeopleName.setVisibility(View.VISIBLE);
                llSendPeoplePhone.setVisibility(View.VISIBLE);
                llCourierNumber.setVisibility(View.GONE);
                llLogisticsCompany.setVisibility(View.GONE);

                break;

        }
    }

    /**
     * Must run only after showReturn has set merchantExpress, orderDetail and orderDetails,
     * because the first log line already calls merchantExpress. It fills the sender spinner and
     * then adds one inflated row to contentLayout for each product.
     */
    public void loadProductList() {
        Log.i(TAG, "getStatus: " + merchantExpress.getStatus());
        Log.i(TAG, "sendStatus: " + sendStatus);
        int position = 0;
        // For any status other than 2, the spinner lists every sender and starts at position 0.
        if (orderDetail.get(0).getStatus() != 2) {
            sender = new String[senders.size()];
            for (int k = 0; k < sender.length; k++) {
                sender[k] = senders.get(k).getUserRealName();
            }
        } else {
            // For status 2 with an editable form, every sender is listed and the stored courier is
            // preselected by matching real name. For example, senders A, B, C with courier name B
            // give position 1. If no name matches, position stays 0; if several match, the last
            // one wins.
            if (sendStatus == 0) {
                sender = new String[senders.size()];
                for (int k = 0; k < sender.length; k++) {
                    if (android.text.TextUtils.equals(merchantExpress.getCourierName(), senders.get(k).getUserRealName())) {
                        position = k;
                    }
                    sender[k] = senders.get(k).getUserRealName();
                }
            } else {
                // For a locked form, the spinner shows only the stored courier name. The listener
                // then skips indexing senders, because index 0 here need not match senders.get(0).
                position = 0;
                sender = new String[1];
                sender[0] = merchantExpress.getCourierName();
            }

        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sender);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSendPeopleName.setAdapter(adapter);
        spSendPeopleName.setOnItemSelectedListener(new SpinnerSelectedListener());
        spSendPeopleName.setVisibility(View.VISIBLE);
        // Setting the selection lets the spinner report the chosen item to
        // SpinnerSelectedListener, which copies that sender's phone and id.
        spSendPeopleName.setSelection(position);

        Log.i("sadsad", "!!sdsd!!!!!!!" + orderDetail.toString());
        for (int i = 0; i < orderDetails.size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_myorder_product_info, null);
            final LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.product_linearLayout);
            final int productId = orderDetails.get(i).getGoodsId();
            final int productType = orderDetails.get(i).getGoodsType();
            // Each row captures its own product id and type in final locals, so a tap opens the
            // detail screen for that product and not the last one in the loop.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailInfoActivity.this, ProductDetailInfoActivity.class);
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
            final ImageView appraiseImage = (ImageView) layout.findViewById(R.id.appraiseImage);

            // Loads the image only when a path exists, prefixed with the image server base URL.
            // The placeholder drawable is passed for use while loading or on failure.
            if (orderDetails.get(i).getImageUrl() != null) {
                asynImageLoader.showImageAsyn(productImage, com.jalmetec.business.utils.ServerUrlUtils.IMAGE_BASE_SERVER_URL + orderDetails.get(i).getImageUrl(), R.drawable.small_empty_img);
            }

            // The "0.00" pattern always gives two decimals, so a price of 12.5 shows as ￥12.50.
            DecimalFormat df = new DecimalFormat("0.00");

            productContent.setText(orderDetails.get(i).getGoodsName());
            onePrice.setText(String.valueOf("￥" + df.format(orderDetails.get(i).getPrice())));
            // orderDetail.get(0).getOrderDetails() is the same list as orderDetails after
            // showReturn, so index i refers to the same product.
            productWeight.setText(orderDetail.get(0).getOrderDetails().get(i).getGoodsUnitCount() + orderDetail.get(0).getOrderDetails().get(i).getGoodsUnit());
            buyNum.setText("X" + orderDetails.get(i).getQuantity());

            //评价内容
            TextView appraise = (TextView) layout.findViewById(R.id.appraise);
            TextView appraiseContent = (TextView) layout.findViewById(R.id.appraiseContent);
            // Evaluations appear only when getOrderStauts is 4 or more and the row has non-empty
            // content; otherwise all three evaluation views are hidden.
            if (orderDetail.get(0).getOrderStauts() >= 4) {
                if (orderDetails.get(i).getContent() == null || orderDetails.get(i).getContent().length() == 0) {
                    appraise.setVisibility(View.GONE);
                    appraiseContent.setVisibility(View.GONE);
                    appraiseImage.setVisibility(View.GONE);
                } else {
                    appraise.setVisibility(View.VISIBLE);

                    appraiseImage.setVisibility(View.VISIBLE);
                    appraiseContent.setVisibility(View.VISIBLE);

                    // Level 1, 2 and 3 select good, medium and poor icons and labels. Any other
                    // level leaves the layout's default image and label text while still showing
                    // them.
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
                    appraiseContent.setText(orderDetails.get(i).getContent());
                }
            } else {
                appraise.setVisibility(View.GONE);
                appraiseContent.setVisibility(View.GONE);
                appraiseImage.setVisibility(View.GONE);

            }

            // Inserting at index i keeps the product rows in list order ahead of any children
            // contentLayout already holds.
            contentLayout.addView(layout, i);
        }
    }


    @Override
    public void showReturn(ArrayList<OrderDetail> orderDetail, List<Sender> list) {
        // Closes the loading dialog opened in onCreate before the screen is filled.
        upLoadSuccesStatus();
        contentLayout.setVisibility(View.VISIBLE);
        // Clearing and refilling keeps the same senders list object; the spinner listener indexes
        // this list.
        senders.clear();
        senders.addAll(list);
        this.orderDetail = orderDetail;
        Log.i(TAG, "arrayList: " + orderDetail.size());
        // Everything below reads element 0, so the reply must contain at least one order.
        merchantExpress = orderDetail.get(0).getMerchantExpress();
        orderDetails = orderDetail.get(0).getOrderDetails();
        buyerInfoLayout = new OrderBuyerInfoLayout(this.orderDetail);
        buyerInfoLayout.init((LinearLayout) findViewById(R.id.buyerInfo));
        DecimalFormat df = new DecimalFormat("0.00");
        totalPrice.setText("￥" + df.format(this.orderDetail.get(0).getTotalMoney()));
        // Runs after merchantExpress, orderDetails and senders are set, which loadProductList
        // depends on.
        loadProductList();
        // Status 0 shows only the accept button, status 1 opens the delivery form with the close
        // button, and status 2 shows delivery details. Any other value leaves the buttons as the
        // layout defines them.
        switch (this.orderDetail.get(0).getStatus()) {
            //未接单
            case 0:
                orderConfirmBtn.setVisibility(View.GONE);
                acceptOrderBtn.setVisibility(View.VISIBLE);
                closeOrderBtn.setVisibility(View.GONE);
                orderFinish.setVisibility(View.GONE);
                break;
            //已接单
            case 1:
                orderConfirmBtn.setVisibility(View.GONE);
                rlSendInfo.setVisibility(View.VISIBLE);
                acceptOrderBtn.setVisibility(View.GONE);
                closeOrderBtn.setVisibility(View.VISIBLE);
                orderFinish.setVisibility(View.GONE);
                break;
            //配送中
            case 2:
                Log.i(TAG, "orderDetail.get(0).getOrderStauts(): " + this.orderDetail.get(0).getOrderStauts());
                // Within status 2, a getOrderStauts above 4 shows the finished label instead of
                // the confirm button; for example, 5 shows orderFinish.
                if (this.orderDetail.get(0).getOrderStauts() > 4) {
                    orderConfirmBtn.setVisibility(View.GONE);
                    orderFinish.setVisibility(View.VISIBLE);
                } else {
                    orderConfirmBtn.setVisibility(View.VISIBLE);
                    orderFinish.setVisibility(View.GONE);
                }
                acceptOrderBtn.setVisibility(View.GONE);
                closeOrderBtn.setVisibility(View.GONE);
                Log.i(TAG, "type: " + type);
                if (merchantExpress.getId() == null) {
                    rlSendInfo.setVisibility(View.GONE);
                } else {
                    rlSendInfo.setVisibility(View.VISIBLE);
                    // settingSendInfo can override the buttons set above. With sendStatus 0 it
                    // shows close and hides confirm so delivery info can be sent again.
                    settingSendInfo(type);
                }

                break;
        }
    }

    /**
     * Copies the picked sender's phone, user id and name into the fields the close request sends.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.i(TAG, "你点击是：" + sender[position]);
            // Runs only when the sender array was built from senders, so position indexes both
            // lists the same way. In the single stored-courier case the stored values are left
            // untouched.
            if (orderDetail.get(0).getStatus() != 2 || sendStatus == 0) {
                etSendPeoplePhone.setText(senders.get(position).getMobilePhone());
                courierPhone = senders.get(position).getMobilePhone();
                senderUserId = senders.get(position).getUserId();
                courierName = sender[position];
            }
            // The phone field is always made non-focusable, so the phone comes only from the
            // selected sender.
            etSendPeoplePhone.setFocusable(false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }


    // 配送信息
    public void settingSendInfo(int type) {
        // Checking a radio button also fires onCheckedChanged, which sets sendType and toggles the
        // rows to match the stored delivery mode.
        if (type == 1) {
            etCourierNumber.setText(merchantExpress.getExpressNo());
            etLogisticsCompany.setText(merchantExpress.getExpress());
            rbWuliuSend.setChecked(true);
            Log.i(TAG, "点击修改物流信息");
            // An editable form shows the close button so the delivery can be submitted again.
            // Otherwise own delivery is blocked and the logistics fields are locked and greyed.
            if (sendStatus == 0) {
                closeOrderBtn.setVisibility(View.VISIBLE);
                orderConfirmBtn.setVisibility(View.GONE);
                rbZizhuSend.setClickable(true);
            } else {
                rbZizhuSend.setClickable(false);
                etCourierNumber.setFocusable(false);
                etCourierNumber.setTextColor(getBaseContext().getResources().getColorStateList(R.color.color_999999));
                etLogisticsCompany.setFocusable(false);
                etLogisticsCompany.setTextColor(getBaseContext().getResources().getColorStateList(R.color.color_999999));
            }

        } else if (type == 2) {
            rbZizhuSend.setChecked(true);
            Log.i(TAG, "merchantExpress.getCourierPhone(): " + merchantExpress.getCourierPhone());
            // Own delivery shows the stored courier phone. The spinner selection was already set
            // to the stored courier in loadProductList.
            etSendPeoplePhone.setText(merchantExpress.getCourierPhone());
            if (sendStatus == 0) {
                closeOrderBtn.setVisibility(View.VISIBLE);
                orderConfirmBtn.setVisibility(View.GONE);
                rbZizhuSend.setClickable(true);
                rbWuliuSend.setClickable(true);
            } else {
                rbZizhuSend.setClickable(false);
                rbWuliuSend.setClickable(false);
                spSendPeopleName.setClickable(false);
            }

        } else {
            // Any type other than 1 or 2 blocks own delivery, hides the close button and shows the
            // finished label.
            rbZizhuSend.setClickable(false);
            closeOrderBtn.setVisibility(View.GONE);
            orderFinish.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showReturn(String state) {
        Toast.makeText(this, state, Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    public void loadingStatus() {
        // Cancels any dialog still showing before creating a new one, so repeated calls never
        // stack dialogs.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        // The dialog cannot be dismissed by the user, so only upLoadSuccesStatus removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void upLoadSuccesStatus() {
        // The null check makes repeated calls harmless once the dialog is gone.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
