/*
 * Lists the merchant's orders for one of three statuses in a pull-to-refresh list and lets the
 * user pick orders for batch delivery. The status is chosen by radio buttons or by the
 * "curOrderStatus" intent extra. requestOrderData asks the GetOrderItem model, which is built with
 * this activity, for a page of orders. loadData, showWaitting and hideWaitting implement
 * GetOrderView to take results and toggle the progress dialog. The isSelected map is handed to the
 * adapter as its check-box state, and calculateNumberOfOrders reads it by list position to build
 * the comma-joined order numbers passed to BatchDeliveryDialog.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.MyOrder;
import com.jalmetec.business.iview.MyOrder.GetOrderView;
import com.jalmetec.business.iview.MyOrder.RefreshDataView;
import com.jalmetec.business.model.MyOrders.GetOrderItem;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.adapter.MyOrderListAdapter;
import com.jalmetec.business.ui.dialog.BatchDeliveryDialog;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, GetOrderView, RefreshDataView {
    private static final String TAG = OrderManagerActivity.class.getSimpleName();

    /**
     * Status of the tab on screen: initList treats 0 and 1 as the first two tabs and any other
     * value as the third.
     */
    private int curOrderStatus = 0;

    @Bind(R.id.orderList)
    PullToRefreshListView orderList;
    @Bind(R.id.orderRadioGroup)
    RadioGroup orderRadioGroup;
    @Bind(R.id.unacceptRadio)
    RadioButton unacceptRadio;
    @Bind(R.id.wasAcceptRadio)
    RadioButton wasAcceptRadio;
    @Bind(R.id.finishRadio)
    RadioButton finishRadio;
    @Bind(R.id.no_order)
    TextView noOrderText;
    @Bind(R.id.batch_delivery)
    TextView batchDelivery;

    private ProgressDialog progressDialog;

    GetOrderItem orderListModel;
    MyOrderListAdapter orderAdapter;

    /**
     * Filled in step with the adapter in loadData; calculateNumberOfOrders indexes it with the
     * position keys of isSelected.
     */
    private ArrayList<MyOrder> orderDatas;
    /**
     * These three are outputs of calculateNumberOfOrders, recomputed on each batch-delivery click
     * and handed to the dialog.
     */
    private String orderNumber = "";
    private String merchantOrderNumber = "";
    private int count = 0;
    private HashMap<Integer, Boolean> isSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        ButterKnife.bind(this);
        setTitle(getString(R.string.my_order));

        // With no extra the first tab opens.
        curOrderStatus = getIntent().getIntExtra("curOrderStatus", 0);
        // initList checks a radio button before the group listener is attached, so that call
        // triggers no request. It also creates orderAdapter, which requestOrderData needs in
        // onResume.
        initList();
        orderListModel = new GetOrderItem(this);
        orderRadioGroup.setOnCheckedChangeListener(this);

        orderDatas = new ArrayList<>();
        PushAgent.getInstance(this).onAppStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, the first included, reloads the current tab from scratch.
        requestOrderData(curOrderStatus, true);
        MobclickAgent.onPageStart(getResources().getString(R.string.my_order));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.my_order));
        MobclickAgent.onPause(this);
    }

    private void initList() {

        // Maps the status to its tab, e.g. 1 checks wasAcceptRadio and 5 checks finishRadio.
        if (curOrderStatus == 0) {
            unacceptRadio.setChecked(true);
        } else if (curOrderStatus == 1) {
            wasAcceptRadio.setChecked(true);
        } else {
            finishRadio.setChecked(true);
        }

        orderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                            /*
                                上拉加载更多
                             */
                requestOrderData(curOrderStatus, false);
            }
        });
        orderList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // DISABLED is set only in loadData when the model reports no more data, so
                // reaching the end then shows a "no more" toast instead of loading.
                if (orderList.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    //没有更多订单数据
                    Toast.makeText(OrderManagerActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView actualListView = orderList.getRefreshableView();
        orderAdapter = new MyOrderListAdapter();
        // This one map instance is shared with the adapter; later code clears it rather than
        // replacing it, so both keep seeing the same selections.
        isSelected = new HashMap<Integer, Boolean>();
        orderAdapter.setCheckBoxStatus(isSelected);
        orderAdapter.notifyDataSetChanged();
        actualListView.setAdapter(orderAdapter);
        actualListView.setOnItemClickListener(this);
    }

    public void requestOrderData(int status, boolean isRefresh) {
        // A refresh empties both lists and re-enables pulling, which a previous tab may have
        // disabled.
        if (isRefresh) {
            orderAdapter.clear();
            orderDatas.clear();
            orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        orderListModel.OpenRequest(status, isRefresh);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.unacceptRadio:
                // The guard makes re-checking the current tab a no-op. Only status 1 shows the
                // batch-delivery button.
                if (curOrderStatus != 0) {
                    curOrderStatus = 0;
                    batchDelivery.setVisibility(View.GONE);
                    requestOrderData(curOrderStatus, true);
                }

                break;

            case R.id.wasAcceptRadio:
                if (curOrderStatus != 1) {
                    curOrderStatus = 1;
                    isSelected.clear();
                    batchDelivery.setVisibility(View.VISIBLE);
                    requestOrderData(curOrderStatus, true);
                }

                break;

            case R.id.finishRadio:
                if (curOrderStatus != 2) {
                    curOrderStatus = 2;
                    batchDelivery.setVisibility(View.GONE);
                    requestOrderData(curOrderStatus, true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // The pull-to-refresh list puts a header row above the items, so the adapter index is one
        // less; tapping the first order gives i = 1 and position 0.
        int position = i - 1;
        MyOrder orderData = (MyOrder) orderAdapter.getItem(position);
        if (orderData != null) {

            Intent startIntent = new Intent(this, OrderDetailInfoActivity.class);

            Log.i(TAG, "orderData" + orderData.getOrderNumber());
            Log.i(TAG, "orderData" + orderData.getSendStatus());

            startIntent.putExtra("sendStatus", orderData.getSendStatus());
            startIntent.putExtra("type", orderData.getSendType());
            startIntent.putExtra("merchantOrderNumber", orderData.getMerchantOrderNumber());
            startActivity(startIntent);
        }
    }

    @Override
    public void loadData(int status, ArrayList list, boolean isNoMoreData) {
        // Results for a tab the user has since left are dropped.
        if (curOrderStatus == status) {
            orderList.onRefreshComplete();
            orderDatas.addAll(list);
            orderAdapter.addData(list);

            // The empty-list message follows the adapter's total count after appending, not the
            // size of this page.
            if (orderAdapter.getCount() == 0) {
                noOrderText.setVisibility(View.VISIBLE);
            } else {
                noOrderText.setVisibility(View.GONE);
            }
            // Stops further pull-to-load until the next refresh resets the mode.
            if (isNoMoreData) {
                orderList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void hideWaitting() {
        // Also ends the pull indicator, so a failed or finished request does not leave it
        // spinning.
        orderList.onRefreshComplete();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void refreshData() {
        requestOrderData(curOrderStatus, true);
        // Selections are keyed by position, and the reload rebuilds the positions, so old checks
        // are dropped.
        isSelected.clear();
    }

    @Override
    public void showWaitting() {
        // Cancels any dialog still shown so that only one exists at a time.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.batch_delivery)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.batch_delivery:
                calculateNumberOfOrders();
                // With nothing selected, a toast asks the user to choose orders first.
                if (count != 0) {
                    showBatchDeliveryDialog();
                } else {
                    Toast.makeText(this, "请先选择订单", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showBatchDeliveryDialog() {
        BatchDeliveryDialog batchDeliveryDialog = new BatchDeliveryDialog(this, this);
        batchDeliveryDialog.setOrderNum(count);
        batchDeliveryDialog.setOrderInfo(orderNumber, merchantOrderNumber);
        batchDeliveryDialog.setCancelable(false);
        batchDeliveryDialog.show();
    }

    private void calculateNumberOfOrders() {
        // Resets the outputs so a click with no selection yields empty strings and count 0.
        orderNumber = "";
        merchantOrderNumber = "";
        count = 0;
        StringBuilder orderNumbers = new StringBuilder();
        StringBuilder merchantOrderNumbers = new StringBuilder();


        // Each true entry adds one order. For example, with orders A, B, C, D and isSelected
        // {0:true, 2:false, 3:true}, count becomes 2 and the builders hold "A," and "D,". HashMap
        // iteration order decides the join order.
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            Log.i(TAG, entry.getKey() + ":" + entry.getValue());
            if (entry.getValue() && orderDatas.get(entry.getKey()) != null) {
                count++;
                MyOrder order = orderDatas.get(entry.getKey());
                orderNumbers.append(order.getOrderNumber()).append(",");
                merchantOrderNumbers.append(order.getMerchantOrderNumber()).append(",");
            }

        }

        // Drops the trailing comma, turning "A,D," into "A,D"; an empty builder leaves the field
        // "".
        if (orderNumbers.length() > 1) {
            orderNumber = orderNumbers.deleteCharAt(orderNumbers.length() - 1).toString();
        }

        Log.i("TAG", orderNumber);

        if (merchantOrderNumbers.length() > 1) {
            merchantOrderNumber = merchantOrderNumbers.deleteCharAt(merchantOrderNumbers.length() - 1).toString();
        }

        Log.i("TAG", merchantOrderNumber);
    }
}
