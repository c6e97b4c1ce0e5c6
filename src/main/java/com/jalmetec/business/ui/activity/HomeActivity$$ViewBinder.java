/*
 * Wires HomeActivity's views to the inflated layout. bind resolves storeTitle and noticeButton
 * into the target's fields. Each of the five clickable views gets a debouncing listener that
 * forwards to target.onClick, which switches on the view id. unbind nulls only the two fields; the
 * listeners stay on the views.
 */
package com.jalmetec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewBinder<T extends com.jalmetec.business.ui.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // storeTitle is bound as a field only; HomeActivity sets its text from the shop info result.
    view = finder.findRequiredView(source, R.id.storeTitle, "field 'storeTitle'");
    target.storeTitle = finder.castView(view, R.id.storeTitle, "field 'storeTitle'");
    // hone_notice is both the noticeButton field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.hone_notice, "field 'noticeButton' and method 'onClick'");
    target.noticeButton = finder.castView(view, R.id.hone_notice, "field 'noticeButton'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // orderManager, productListManager, personalInfo and incomeManager have no fields; they are
    // looked up only to attach listeners. findRequiredView fails the bind if any of these ids is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.orderManager, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productListManager, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personalInfo, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.incomeManager, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.storeTitle = null;
    target.noticeButton = null;
  }
}
