/*
 * Wires the order detail screen's views to its fields. bind looks up each required view in source
 * by resource id and casts it into the matching field of the target activity. For the three order
 * buttons it also installs a click listener that forwards to target.onClick. unbind nulls the same
 * six fields, so the activity no longer holds view references.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

public class PeopleOrderDetailInfoActivity$$ViewBinder<T extends com.jalmetec.business.ui.activity.MyOrders.PeopleOrderDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from source, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.acceptOrderBtn, "field 'acceptOrderBtn' and method 'onClick'");
    target.acceptOrderBtn = finder.castView(view, R.id.acceptOrderBtn, "field 'acceptOrderBtn'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on accept reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderConfirmBtn, "field 'orderConfirmBtn' and method 'onClick'");
    target.orderConfirmBtn = finder.castView(view, R.id.orderConfirmBtn, "field 'orderConfirmBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.closeOrderBtn, "field 'closeOrderBtn' and method 'onClick'");
    target.closeOrderBtn = finder.castView(view, R.id.closeOrderBtn, "field 'closeOrderBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // orderFinish is bound only as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.orderFinish, "field 'orderFinish'");
    target.orderFinish = finder.castView(view, R.id.orderFinish, "field 'orderFinish'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners already set on the views stay attached to them.
    target.contentLayout = null;
    target.totalPrice = null;
    target.acceptOrderBtn = null;
    target.orderConfirmBtn = null;
    target.closeOrderBtn = null;
    target.orderFinish = null;
  }
}
