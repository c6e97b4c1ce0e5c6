/*
 * Binds the order-management screen's views into an OrderManagerActivity. bind looks up each
 * required view by resource id, casts it into the matching field, and sends clicks on the
 * batch-delivery view through a debouncing listener to the activity's onClick. unbind sets those
 * same fields to null so the activity no longer holds the views. bind must run before any of the
 * fields is read.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

public class OrderManagerActivity$$ViewBinder<T extends OrderManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.orderList, "field 'orderList'");
      target.orderList = finder.castView(view, R.id.orderList, "field 'orderList'");
      view = finder.findRequiredView(source, R.id.orderRadioGroup, "field 'orderRadioGroup'");
      target.orderRadioGroup = finder.castView(view, R.id.orderRadioGroup, "field 'orderRadioGroup'");
      view = finder.findRequiredView(source, R.id.unacceptRadio, "field 'unacceptRadio'");
      target.unacceptRadio = finder.castView(view, R.id.unacceptRadio, "field 'unacceptRadio'");
      view = finder.findRequiredView(source, R.id.wasAcceptRadio, "field 'wasAcceptRadio'");
      target.wasAcceptRadio = finder.castView(view, R.id.wasAcceptRadio, "field 'wasAcceptRadio'");
      view = finder.findRequiredView(source, R.id.finishRadio, "field 'finishRadio'");
      target.finishRadio = finder.castView(view, R.id.finishRadio, "field 'finishRadio'");
      view = finder.findRequiredView(source, R.id.no_order, "field 'noOrderText'");
      target.noOrderText = finder.castView(view, R.id.no_order, "field 'noOrderText'");
      // The batch-delivery view is both a field and a click target, so its description names both;
      // findRequiredView uses that text when it reports a missing id.
      view = finder.findRequiredView(source, R.id.batch_delivery, "field 'batchDelivery' and method 'onClick'");
      target.batchDelivery = finder.castView(view, R.id.batch_delivery, "field 'batchDelivery'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
      // Only the fields are cleared; the click listener installed in bind stays on the view.
      target.orderList = null;
      target.orderRadioGroup = null;
      target.unacceptRadio = null;
      target.wasAcceptRadio = null;
      target.finishRadio = null;
      target.noOrderText = null;
      target.batchDelivery = null;
  }
}
