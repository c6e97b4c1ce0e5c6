/*
 * Connects the views of the product detail screen to fields of a ProductDetailInfoActivity and
 * routes three kinds of click to its onClick. bind finds each required view by ID in source, then
 * casts it and stores it in one of fourteen fields on the target. For modifyPrice,
 * productCommentLayout and backBtn it also sets a DebouncingOnClickListener that forwards to
 * target.onClick. unbind clears the fourteen fields but leaves the click listeners on the views.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

public class ProductDetailInfoActivity$$ViewBinder<T extends ProductDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup and holds the view just found, which the listener calls
    // below are attached to.
    View view;
    view = finder.findRequiredView(source, R.id.productImage, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.productImage, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.productContent, "field 'productContent'");
    target.productContent = finder.castView(view, R.id.productContent, "field 'productContent'");
    view = finder.findRequiredView(source, R.id.productPrice, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.productPrice, "field 'productPrice'");
    // The label names both the field and the method because this view is bound twice: cast into a
    // field and given a click listener.
    view = finder.findRequiredView(source, R.id.modifyPrice, "field 'modifyPrice' and method 'onClick'");
    target.modifyPrice = finder.castView(view, R.id.modifyPrice, "field 'modifyPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.productFormat, "field 'productFormat'");
    target.productFormat = finder.castView(view, R.id.productFormat, "field 'productFormat'");
    view = finder.findRequiredView(source, R.id.productSales, "field 'productSales'");
    target.productSales = finder.castView(view, R.id.productSales, "field 'productSales'");
    view = finder.findRequiredView(source, R.id.productStock, "field 'productStock'");
    target.productStock = finder.castView(view, R.id.productStock, "field 'productStock'");
    view = finder.findRequiredView(source, R.id.productProvider, "field 'productProvider'");
    target.productProvider = finder.castView(view, R.id.productProvider, "field 'productProvider'");
    view = finder.findRequiredView(source, R.id.commentNumText, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, R.id.commentNumText, "field 'commentNumText'");
    view = finder.findRequiredView(source, R.id.commentUserName, "field 'commentUserName'");
    target.commentUserName = finder.castView(view, R.id.commentUserName, "field 'commentUserName'");
    view = finder.findRequiredView(source, R.id.commentDate, "field 'commentDate'");
    target.commentDate = finder.castView(view, R.id.commentDate, "field 'commentDate'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.firstCommntLayout, "field 'firstCommntLayout'");
    target.firstCommntLayout = finder.castView(view, R.id.firstCommntLayout, "field 'firstCommntLayout'");
    // Same pattern as modifyPrice: the comment area is kept as a field and its clicks go to
    // onClick.
    view = finder.findRequiredView(source, R.id.productCommentLayout, "field 'productCommentLayout' and method 'onClick'");
    target.productCommentLayout = finder.castView(view, R.id.productCommentLayout, "field 'productCommentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // backBtn has only a method binding and no field is assigned, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only field references are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.productImage = null;
    target.productContent = null;
    target.productPrice = null;
    target.modifyPrice = null;
    target.productFormat = null;
    target.productSales = null;
    target.productStock = null;
    target.productProvider = null;
    target.commentNumText = null;
    target.commentUserName = null;
    target.commentDate = null;
    target.commentContent = null;
    target.firstCommntLayout = null;
    target.productCommentLayout = null;
  }
}
