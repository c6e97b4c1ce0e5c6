/*
 * Binds UpdateActivity's phone, verification-code, old-password and two new-password EditTexts and
 * its get-code TextView by ID, and sends clicks on that TextView to target.onClick. That view is
 * both a field and a click source, so it is looked up once, cast into the field and then given the
 * listener. unbind nulls all six fields but leaves the listener on the view.
 */
package com.jalmetec.business.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_editText, "field 'loginAccount'");
    target.loginAccount = finder.castView(view, R.id.phone_editText, "field 'loginAccount'");
    // The description names both the field and the method, so if the view is missing the error
    // reports both uses.
    view = finder.findRequiredView(source, R.id.phone_setcode, "field 'getLoginVerifyCode' and method 'onClick'");
    target.getLoginVerifyCode = finder.castView(view, R.id.phone_setcode, "field 'getLoginVerifyCode'");
    // Debounced, so a rapid double tap sends a single click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code_editText, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.code_editText, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.oldpwd_editText, "field 'oldpwd'");
    target.oldpwd = finder.castView(view, R.id.oldpwd_editText, "field 'oldpwd'");
    view = finder.findRequiredView(source, R.id.newpwd_editText, "field 'loginPswd'");
    target.loginPswd = finder.castView(view, R.id.newpwd_editText, "field 'loginPswd'");
    view = finder.findRequiredView(source, R.id.newpwd_editTexts, "field 'loginPswds'");
    target.loginPswds = finder.castView(view, R.id.newpwd_editTexts, "field 'loginPswds'");
  }

  @Override public void unbind(T target) {
    target.loginAccount = null;
    target.getLoginVerifyCode = null;
    target.verifyCode = null;
    target.oldpwd = null;
    target.loginPswd = null;
    target.loginPswds = null;
  }
}
