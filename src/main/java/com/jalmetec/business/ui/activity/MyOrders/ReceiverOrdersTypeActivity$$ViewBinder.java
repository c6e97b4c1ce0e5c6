/*
 * Binds the three text views and three frame layouts that ReceiverOrdersTypeActivity marks with
 * @Bind and stores each on the target. Clicks on all three text views go to the target's single
 * onViewClicked, which tells them apart by view id. unbind clears the six fields but leaves the
 * click listeners in place.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

public class ReceiverOrdersTypeActivity$$ViewBinder<T extends ReceiverOrdersTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_read_my_orders, "field 'tvReadMyOrders' and method 'onViewClicked'");
    target.tvReadMyOrders = finder.castView(view, R.id.tv_read_my_orders, "field 'tvReadMyOrders'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description names both the field and the method, so a missing id points to both in the
    // binding error.
    view = finder.findRequiredView(source, R.id.tv_shop_receive_orders, "field 'tvShopReceiveOrders' and method 'onViewClicked'");
    target.tvShopReceiveOrders = finder.castView(view, R.id.tv_shop_receive_orders, "field 'tvShopReceiveOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_people_receive_orders, "field 'tvPeopleReceiveOrders' and method 'onViewClicked'");
    target.tvPeopleReceiveOrders = finder.castView(view, R.id.tv_people_receive_orders, "field 'tvPeopleReceiveOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The frames get no listener; they are kept only so initView can show them by permission.
    view = finder.findRequiredView(source, R.id.fl_my_orders, "field 'flReadOrders'");
    target.flReadOrders = finder.castView(view, R.id.fl_my_orders, "field 'flReadOrders'");
    view = finder.findRequiredView(source, R.id.fl_shop, "field 'flShop'");
    target.flShop = finder.castView(view, R.id.fl_shop, "field 'flShop'");
    view = finder.findRequiredView(source, R.id.fl_people, "field 'flPeople'");
    target.flPeople = finder.castView(view, R.id.fl_people, "field 'flPeople'");
  }

  @Override public void unbind(T target) {
    target.tvReadMyOrders = null;
    target.tvShopReceiveOrders = null;
    target.tvPeopleReceiveOrders = null;
    target.flReadOrders = null;
    target.flShop = null;
    target.flPeople = null;
  }
}
