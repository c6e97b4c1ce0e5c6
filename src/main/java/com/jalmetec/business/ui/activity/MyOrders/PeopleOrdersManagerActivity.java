/*
 * Lists orders in two tabs and lets several checked orders be handled through a batch dialog.
 * onResume and a tab change call requestOrderData with showWaiting true, which empties the adapter
 * and orderDatas before requesting. Pulling from the list end requests again without clearing.
 * Results arrive in loadData, which appends to both lists only while the reply's status matches
 * the current tab. A batch click turns the checked positions in isSelected into a count and a
 * comma-joined id string for BatchReceiveDialog. refreshData reloads the tab and clears the
 * selection.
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
import com.jalmetec.business.entity.MyPeopleOrder;
import com.jalmetec.business.iview.MyOrder.GetPeopleOrderView;
import com.jalmetec.business.iview.MyOrder.RefreshDataView;
import com.jalmetec.business.model.MyOrders.GetPeopleOrderItem;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.adapter.MyPeopleOrderListAdapter;
import com.jalmetec.business.ui.dialog.BatchReceiveDialog;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 订单管理
 *
 */
public class PeopleOrdersManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener,
        GetPeopleOrderView,
        RefreshDataView {
    @Bind(R.id.unacceptRadio)
    RadioButton unacceptRadio;
    @Bind(R.id.finishRadio)
    RadioButton finishRadio;
    @Bind(R.id.orderRadioGroup)
    RadioGroup orderRadioGroup;
    @Bind(R.id.orderList)
    PullToRefreshListView orderList;
    @Bind(R.id.no_order)
    TextView noOrderText;
    @Bind(R.id.batch_receive)
    TextView batchReceive;
    // 订单状态
    private int curOrderStatus = 1;
    private ProgressDialog progressDialog;
    // 选择的订单号
    private String ids = "";
    // 选的订单数量
    private int count = 0;
    MyPeopleOrderListAdapter peopleOrderAdapter;
    GetPeopleOrderItem getPeopleOrderItem;
    /**
     * The same map object is passed to the adapter in initList; calculateNumberOfOrders reads its
     * keys as indexes into orderDatas.
     */
    private HashMap<Integer, Boolean> isSelected;
    /**
     * Mirrors the adapter's rows: requestOrderData clears both together and loadData appends to
     * both together, so one index names the same order in each.
     */
    private ArrayList<MyPeopleOrder> orderDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_orders_manager);
        ButterKnife.bind(this);
        setTitle(getString(R.string.my_order));
        initList();
        getPeopleOrderItem = new GetPeopleOrderItem(this);
        orderRadioGroup.setOnCheckedChangeListener(this);
        orderDatas = new ArrayList<>();
        // 推送
        PushAgent.getInstance(PeopleOrdersManagerActivity.this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the detail
        // screen.
        requestOrderData(curOrderStatus, true);
        MobclickAgent.onPageStart(getResources().getString(R.string.my_order));
        MobclickAgent.onResume(this);
    }

    private void initList() {
        orderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With showWaiting false nothing is cleared, so loadData appends whatever this
                // request returns after the current rows.
                requestOrderData(curOrderStatus, false);
            }
        });
        orderList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Once loadData has disabled pulling because no more data exists, reaching the
                // last row shows a toast instead.
                PullToRefreshBase.Mode mode = orderList.getMode();
                if (mode == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(PeopleOrdersManagerActivity.this, "\u6ca1\u6709\u66f4\u591a\u7684\u4e86!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Pulling works only from the list end, so loading more happens at the bottom and there is
        // no pull-down at the top.
        orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView list = orderList.getRefreshableView();
        peopleOrderAdapter = new MyPeopleOrderListAdapter();
        isSelected = new HashMap<Integer, Boolean>();
        peopleOrderAdapter.setCheckBoxStatus(isSelected);
        // 数据更新adapter
        peopleOrderAdapter.notifyDataSetChanged();
        list.setAdapter(peopleOrderAdapter);
        list.setOnItemClickListener(this);
    }

    public void requestOrderData(int status, boolean showWaiting) {
        if (showWaiting) {
            // A full reload resets both lists together and turns pulling back on, since loadData
            // may have disabled it.
            peopleOrderAdapter.clear();
            orderDatas.clear();
            orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        getPeopleOrderItem.OpenRequest(status, showWaiting);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i counts the pull-to-refresh header row, so i - 1 is the adapter index; for
        // example, the first order arrives as 1.
        MyPeopleOrder order = (MyPeopleOrder) peopleOrderAdapter.getItem(i - 1);
        if (order != null) {
            Intent intent = new Intent(this, PeopleOrderDetailInfoActivity.class);
            // The detail screen uses this status to choose which buttons it shows.
            intent.putExtra("curOrderStatus", curOrderStatus);
            intent.putExtra("merchantOrderNumber", order.getMerchantOrderNumber());
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.unacceptRadio:
                // Re-checking the current tab does nothing. Switching to tab 1 clears the
                // selection and shows batch receive.
                if (curOrderStatus != 1) {
                    curOrderStatus = 1;
                    isSelected.clear();
                    batchReceive.setVisibility(View.VISIBLE);
                    requestOrderData(curOrderStatus, true);
                }
                break;
            case R.id.finishRadio:
                if (curOrderStatus != 2) {
                    curOrderStatus = 2;
                    batchReceive.setVisibility(View.GONE);
                    requestOrderData(curOrderStatus, true);
                }
                break;
        }

    }

    @Override
    public void loadData(int status, ArrayList list, boolean noMore) {
        // Replies for a tab the user has since left are dropped; for example, a status-2 reply
        // that arrives after switching back to tab 1 adds nothing.
        if (curOrderStatus == status) {
            orderList.onRefreshComplete();
            orderDatas.addAll(list);
            peopleOrderAdapter.addData(list);
            // The empty text depends on the adapter's total count rather than this batch, so an
            // empty further page keeps the existing rows and hides the text.
            if (peopleOrderAdapter.getCount() == 0) {
                noOrderText.setVisibility(View.VISIBLE);
            } else {
                noOrderText.setVisibility(View.GONE);
            }
            // noMore turns pulling off, and only a full reload through requestOrderData turns it
            // back on.
            if (noMore) {
                orderList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void showWaitting() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideWaitting() {
        // Ends any pull-to-refresh in progress as well as closing the dialog.
        orderList.onRefreshComplete();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.batch_receive)
    public void onClick(View view) {
        switch (view.getId()) {
            // 如果有选择计算数量和号数
            case R.id.batch_receive:
                calculateNumberOfOrders();
                // count holds the number of checked entries found by calculateNumberOfOrders, so
                // zero means nothing is checked.
                if (count == 0) {
                    Toast.makeText(PeopleOrdersManagerActivity.this, "请先选择订单", Toast.LENGTH_SHORT).show();
                } else {
                    showBatchDeliveryDialog();
                }
                break;
        }
    }

    private void showBatchDeliveryDialog() {
        BatchReceiveDialog batchReceiveDialog = new BatchReceiveDialog(this, this);
        batchReceiveDialog.setOrderNum(count);
        batchReceiveDialog.setIds(ids);
        batchReceiveDialog.setCancelable(false);
        batchReceiveDialog.show();
    }

    // 求订单数和订单编号
    private void calculateNumberOfOrders() {
        // ids and count are reset before each scan, so they reflect only the current selection.
        ids = "";
        count = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            Log.i("OrderManagerActivity", entry.getKey() + ":" + entry.getValue());
            // Entries whose value is false are skipped, and each checked key indexes orderDatas to
            // fetch that order's id. HashMap iteration order is unspecified, so ids need not
            // follow list order.
            if (entry.getValue() && orderDatas.get(entry.getKey()) != null) {
                count++;
                stringBuilder.append(orderDatas.get(entry.getKey()).getId());
                stringBuilder.append(",");
            }
        }
        // Drops the trailing comma: checked ids 12 and 15 build 12,15, and that becomes 12,15.
        // With nothing checked the builder stays empty and ids stays as reset.
        if (stringBuilder.length() > 1) {
            ids = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        Log.i("dsafafdsfdsa", ids);
    }

    @Override
    public void refreshData() {
        // Reloads the current tab and then clears the checked positions, which referred to rows of
        // the list before the reload.
        requestOrderData(curOrderStatus, true);
        isSelected.clear();
    }
}
