/*
 * Shows orders filtered by one of three statuses, chosen with a radio group and seeded from the
 * "curOrderStatus" intent extra (default 1). requestOrderData hands requests to the GetMyOrderItem
 * model, which answers through the GetOrderView callbacks showWaitting, hideWaitting and loadData.
 * A full reload clears the adapter and runs on every resume and every tab change. Pulling from the
 * end of the list requests again without clearing; once a load reports the last page, pulling
 * stays off until the next full reload.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.MyOrder;
import com.jalmetec.business.iview.MyOrder.GetOrderView;
import com.jalmetec.business.model.MyOrders.GetMyOrderItem;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.ui.adapter.ReadOrderListAdapter;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 已阅订单 接收订单
 */
public class ReadOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, GetOrderView {

    private static final String TAG = ReadOrderActivity.class.getSimpleName();
    @Bind(R.id.orderList)
    PullToRefreshListView orderList;
    @Bind(R.id.orderRadioGroup)
    RadioGroup orderRadioGroup;
    @Bind(R.id.unacceptRadio)
    RadioButton unacceptRadio;
    @Bind(R.id.unAssignRadio)
    RadioButton unAssignRadio;
    @Bind(R.id.finishRadio)
    RadioButton finishRadio;
    @Bind(R.id.no_order)
    TextView noOrderText;
    ReadOrderListAdapter orderAdapter;
    private ArrayList<MyOrder> orderDatas;
    /**
     * 1, 2 and 3 match the unaccepted, unassigned and finished radio buttons; loadData checks each
     * response's type against this value.
     */
    private int curOrderStatus = 1;
    GetMyOrderItem orderListModel;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_read);
        ButterKnife.bind(this);
        setTitle(getString(R.string.my_order));
        // Must be read before initList, which picks the checked button from it: extra 2 checks
        // unAssignRadio, and any value other than 1 or 2 checks finishRadio.
        curOrderStatus = getIntent().getIntExtra("curOrderStatus", 1);
        initList();
        orderListModel = new GetMyOrderItem(this);
        // The listener is attached only after initList has checked a button and the model exists,
        // so that first setChecked does not reach requestOrderData with a null model; onResume
        // makes the first load instead.
        orderRadioGroup.setOnCheckedChangeListener(this);
        orderDatas = new ArrayList<>();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (curOrderStatus == 1) unacceptRadio.setChecked(true);
        else if (curOrderStatus == 2) unAssignRadio.setChecked(true);
        else finishRadio.setChecked(true);
        orderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestOrderData(curOrderStatus, false);
            }
        });
        orderList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Only loadData sets DISABLED, after the last page, so this toast tells the user
                // nothing more is left to load.
                if (orderList.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(ReadOrderActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView actualListView = orderList.getRefreshableView();
        orderAdapter = new ReadOrderListAdapter();
        orderAdapter.notifyDataSetChanged();
        actualListView.setAdapter(orderAdapter);
        actualListView.setOnItemClickListener(this);
    }

    //请求更新订单
    public void requestOrderData(int status, boolean isRefresh) {
        // A full reload empties the list and turns pulling back on, undoing a DISABLED mode left
        // by an earlier last page.
        if (isRefresh) {
            orderAdapter.clear();
            orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        orderListModel.OpenRequest(status, isRefresh);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.unacceptRadio:
                // Each branch requests only when the status really changes, so a repeated
                // selection does not clear and reload the same list.
                if (curOrderStatus != 1) {
                    curOrderStatus = 1;
                    requestOrderData(curOrderStatus, true);
                }
                break;
            case R.id.unAssignRadio:
                if (curOrderStatus != 2) {
                    curOrderStatus = 2;
                    requestOrderData(curOrderStatus, true);
                }
                break;
            case R.id.finishRadio:
                if (curOrderStatus != 3) {
                    curOrderStatus = 3;
                    requestOrderData(curOrderStatus, true);
                }
                break;
        }
    }

    @Override
    public void loadData(int type, ArrayList orderList, boolean isLastPage) {
        // A response for a status that is no longer selected is dropped; switching from 1 to 2
        // before the status-1 reply arrives leaves that reply unused.
        if (curOrderStatus == type) {
            this.orderList.onRefreshComplete();
            // orderDatas keeps only the latest batch, while the adapter is cleared only by a full
            // reload.
            orderDatas.clear();
            orderDatas.addAll(orderList);
            orderAdapter.addData(orderList, curOrderStatus);
            if (orderAdapter.getCount() == 0) {
                noOrderText.setVisibility(View.VISIBLE);
            } else {
                noOrderText.setVisibility(View.GONE);
            }
            if (isLastPage) {
                this.orderList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void hideWaitting() {
        // Also ends a running pull animation, even when loadData has dropped the response.
        orderList.onRefreshComplete();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showWaitting() {
        // A dialog that is still showing is cancelled first, so overlapping requests never stack
        // two dialogs; the new one cannot be cancelled, so it stays up until hideWaitting.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
