/*
 * Finds the six views that ReadOrderActivity marks with @Bind in the given source, casts each to
 * its field's type and stores it on the target; unbind sets the same fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, so these fields hold views only
 * after that call.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.business.R;

public class ReadOrderActivity$$ViewBinder<T extends ReadOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is missing from the layout, so
    // a missing view stops binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.orderList, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.orderList, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.orderRadioGroup, "field 'orderRadioGroup'");
    target.orderRadioGroup = finder.castView(view, R.id.orderRadioGroup, "field 'orderRadioGroup'");
    view = finder.findRequiredView(source, R.id.unacceptRadio, "field 'unacceptRadio'");
    target.unacceptRadio = finder.castView(view, R.id.unacceptRadio, "field 'unacceptRadio'");
    view = finder.findRequiredView(source, R.id.unAssignRadio, "field 'unAssignRadio'");
    target.unAssignRadio = finder.castView(view, R.id.unAssignRadio, "field 'unAssignRadio'");
    view = finder.findRequiredView(source, R.id.finishRadio, "field 'finishRadio'");
    target.finishRadio = finder.castView(view, R.id.finishRadio, "field 'finishRadio'");
    view = finder.findRequiredView(source, R.id.no_order, "field 'noOrderText'");
    target.noOrderText = finder.castView(view, R.id.no_order, "field 'noOrderText'");
  }

  @Override public void unbind(T target) {
    target.orderList = null;
    target.orderRadioGroup = null;
    target.unacceptRadio = null;
    target.unAssignRadio = null;
    target.finishRadio = null;
    target.noOrderText = null;
  }
}
