/*
 * Binds NoticeActivity's lv field to the notice_list_view ListView and nulls it on unbind.
 * findRequiredView throws if the layout lacks that ID.
 */
package com.jalmetec.business.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalmetec.business.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_list_view, "field 'lv'");
    target.lv = finder.castView(view, R.id.notice_list_view, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
