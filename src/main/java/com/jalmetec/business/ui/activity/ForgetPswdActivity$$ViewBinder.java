/*
 * Wires ForgetPswdActivity's annotated views to the inflated layout. bind finds each required view
 * by id and casts it into the target's field. It also gives the verify-code and update-password
 * views debouncing click listeners that forward to target.onClick. unbind clears the four field
 * references but leaves the listeners on the views.
 */
package com.jalmetec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

// Generated code from Butter Knife. Do not modify!
public class ForgetPswdActivity$$ViewBinder<T extends com.jalmetec.business.ui.activity.ForgetPswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'loginAccount'");
    target.loginAccount = finder.castView(view, R.id.login_account, "field 'loginAccount'");
    // A single lookup both fills getLoginVerifyCode and registers its click handler, so the
    // message names the field and the method.
    view = finder.findRequiredView(source, R.id.get_login_verify_code, "field 'getLoginVerifyCode' and method 'onClick'");
    target.getLoginVerifyCode = finder.castView(view, R.id.get_login_verify_code, "field 'getLoginVerifyCode'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.verify_code, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.login_pswd, "field 'loginPswd'");
    target.loginPswd = finder.castView(view, R.id.login_pswd, "field 'loginPswd'");
    // update_pswd has no field; it is looked up only to attach the click listener, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.update_pswd, "method 'onClick'");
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
    target.loginAccount = null;
    target.getLoginVerifyCode = null;
    target.verifyCode = null;
    target.loginPswd = null;
  }
}
