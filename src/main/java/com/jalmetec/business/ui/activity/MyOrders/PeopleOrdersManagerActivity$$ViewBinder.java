/*
 * Looks up the order manager's six views in source by resource id and casts each into the matching
 * field of the target activity. Clicks on the batch-receive view go to target.onClick through a
 * debouncing listener. unbind nulls those same fields.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;

public class PeopleOrdersManagerActivity$$ViewBinder<T extends com.jalmetec.business.ui.activity.MyOrders.PeopleOrdersManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unacceptRadio, "field 'unacceptRadio'");
    target.unacceptRadio = finder.castView(view, R.id.unacceptRadio, "field 'unacceptRadio'");
    view = finder.findRequiredView(source, R.id.finishRadio, "field 'finishRadio'");
    target.finishRadio = finder.castView(view, R.id.finishRadio, "field 'finishRadio'");
    view = finder.findRequiredView(source, R.id.orderRadioGroup, "field 'orderRadioGroup'");
    target.orderRadioGroup = finder.castView(view, R.id.orderRadioGroup, "field 'orderRadioGroup'");
    view = finder.findRequiredView(source, R.id.orderList, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.orderList, "field 'orderList'");
    // The layout id no_order fills the field noOrderText, so the field name and the id differ
    // here.
    view = finder.findRequiredView(source, R.id.no_order, "field 'noOrderText'");
    target.noOrderText = finder.castView(view, R.id.no_order, "field 'noOrderText'");
    // batch_receive is the only view given a listener here; the radio group and the list get
    // theirs from the activity in onCreate and initList.
    view = finder.findRequiredView(source, R.id.batch_receive, "field 'batchReceive' and method 'onClick'");
    target.batchReceive = finder.castView(view, R.id.batch_receive, "field 'batchReceive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners already set on the views stay attached.
    target.unacceptRadio = null;
    target.finishRadio = null;
    target.orderRadioGroup = null;
    target.orderList = null;
    target.noOrderText = null;
    target.batchReceive = null;
  }
}
