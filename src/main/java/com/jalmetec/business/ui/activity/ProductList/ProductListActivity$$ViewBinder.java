/*
 * ButterKnife binder that finds the required productList view in the source, casts it to
 * PullToRefreshListView and stores it on the activity; a missing or wrongly typed view makes the
 * finder fail.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.business.R;

public class ProductListActivity$$ViewBinder<T extends com.jalmetec.business.ui.activity.ProductList.ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productList, "field 'productList'");
    target.productList = finder.<PullToRefreshListView>castView(view, R.id.productList, "field 'productList'");
  }

  /**
   * Clears the field that bind set.
   */
  @Override public void unbind(T target) {
    target.productList = null;
  }
}
