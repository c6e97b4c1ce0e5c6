/*
 * Connects the six views of the comment screen to fields of a ProductCommentActivity. bind looks
 * up each ID in source through the finder, which fails with an error naming the field when a view
 * is missing, then casts the view and stores it on the target. unbind sets the same fields back to
 * null so the views are no longer referenced.
 */
package com.jalmetec.business.ui.activity.ProductList;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.business.R;

public class ProductCommentActivity$$ViewBinder<T extends ProductCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when the view is absent or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.allCommentRadio, "field 'allCommentRadio'");
    target.allCommentRadio = finder.castView(view, R.id.allCommentRadio, "field 'allCommentRadio'");
    view = finder.findRequiredView(source, R.id.goodCommentRadio, "field 'goodCommentRadio'");
    target.goodCommentRadio = finder.castView(view, R.id.goodCommentRadio, "field 'goodCommentRadio'");
    view = finder.findRequiredView(source, R.id.middleCommentRadio, "field 'middleCommentRadio'");
    target.middleCommentRadio = finder.castView(view, R.id.middleCommentRadio, "field 'middleCommentRadio'");
    view = finder.findRequiredView(source, R.id.badCommentRadio, "field 'badCommentRadio'");
    target.badCommentRadio = finder.castView(view, R.id.badCommentRadio, "field 'badCommentRadio'");
    view = finder.findRequiredView(source, R.id.commentRadioGroup, "field 'commentRadioGroup'");
    target.commentRadioGroup = finder.castView(view, R.id.commentRadioGroup, "field 'commentRadioGroup'");
    view = finder.findRequiredView(source, R.id.commentList, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.commentList, "field 'commentList'");
  }

  @Override public void unbind(T target) {
    target.allCommentRadio = null;
    target.goodCommentRadio = null;
    target.middleCommentRadio = null;
    target.badCommentRadio = null;
    target.commentRadioGroup = null;
    target.commentList = null;
  }
}
