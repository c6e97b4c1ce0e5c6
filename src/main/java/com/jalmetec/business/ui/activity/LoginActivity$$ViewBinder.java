/*
 * Binds LoginActivity's account and password ClearEditText fields and its agreement CheckBox by
 * resource ID, and sends clicks on the login, lost-password and user-manual views to the target's
 * single onClick(View), which tells them apart by view ID. bind must run after the layout is
 * inflated, because findRequiredView throws when an ID is missing and castView throws when the
 * view is not of the field's type. unbind nulls only the three fields; the click listeners stay on
 * the views.
 */
package com.jalmetec.business.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.widget.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'loginAccount'");
    target.loginAccount = finder.castView(view, R.id.login_account, "field 'loginAccount'");
    view = finder.findRequiredView(source, R.id.login_pswd, "field 'loginPswd'");
    target.loginPswd = finder.castView(view, R.id.login_pswd, "field 'loginPswd'");
    view = finder.findRequiredView(source, R.id.cb_read_and_agree, "field 'readAndAgree'");
    target.readAndAgree = finder.castView(view, R.id.cb_read_and_agree, "field 'readAndAgree'");
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the next main-thread pass, so a quick double tap on login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lostpassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_manual, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, so the activity no longer holds the views; the listeners set in
   * bind are not removed.
   */
  @Override public void unbind(T target) {
    target.loginAccount = null;
    target.loginPswd = null;
    target.readAndAgree = null;
  }
}
