/*
 * Shows up to three order entries according to the stored user permissions: the read-only order
 * list for a super manager, and the distributor and manual order managers according to the order
 * permission value. Clicking an entry opens the matching activity.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.jalmetec.business.utils.SharePreferenceUtils;

/**
 * 接收订单类型界面
 */
public class ReceiverOrdersTypeActivity extends BaseActivity {

    private static final String TAG = ReceiverOrdersTypeActivity.class.getSimpleName();
    @Bind(R.id.tv_read_my_orders)
    TextView tvReadMyOrders;
    @Bind(R.id.tv_shop_receive_orders)
    TextView tvShopReceiveOrders;
    @Bind(R.id.tv_people_receive_orders)
    TextView tvPeopleReceiveOrders;
    @Bind(R.id.fl_my_orders)
    FrameLayout flReadOrders;
    @Bind(R.id.fl_shop)
    FrameLayout flShop;
    @Bind(R.id.fl_people)
    FrameLayout flPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiver_orders_type);
        ButterKnife.bind(this);
        setTitle(R.string.order_receive_type);
        initView();
    }

    public void initView() {
        Log.i(TAG, "SharePreferenceUtils.getOrderPermission(): " + SharePreferenceUtils.getOrderPermission());
        //超级管理员可以查看所有订单
        if (SharePreferenceUtils.isSuperManager()) {
            flReadOrders.setVisibility(View.VISIBLE);
        }
        //OrderPermission=1 人工，OrderPermission=9人工&分销商
        if (SharePreferenceUtils.getOrderPermission() == 1) {
            flPeople.setVisibility(View.VISIBLE);
        } else if (SharePreferenceUtils.getOrderPermission() == 9) {
            flShop.setVisibility(View.VISIBLE);
            flPeople.setVisibility(View.VISIBLE);
        } else {
            //分销商接口
            flShop.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_read_my_orders, R.id.tv_shop_receive_orders, R.id.tv_people_receive_orders})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_read_my_orders://查看订单
                // No curOrderStatus extra is passed, so ReadOrderActivity opens on its default
                // status 1.
                startActivity(new Intent(this, ReadOrderActivity.class));
                break;
            case R.id.tv_shop_receive_orders://分销商订单
                Intent intent = new Intent(this, OrderManagerActivity.class);
                // OrderManagerActivity gets status 0 under the same extra key that
                // ReadOrderActivity reads.
                intent.putExtra("curOrderStatus", 0);
                startActivity(intent);
                break;
            case R.id.tv_people_receive_orders://人工订单
                startActivity(new Intent(this, PeopleOrdersManagerActivity.class));
                break;
        }
    }
}
