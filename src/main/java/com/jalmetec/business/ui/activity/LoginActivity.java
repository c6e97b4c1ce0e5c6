/*
 * Runs the login screen and serves as the ILoginView of a LoginModel that receives this activity
 * when the object is built. Tapping login first requires the agreement box to be checked. It then
 * hides the keyboard, shows a non-cancelable progress dialog and passes the trimmed account and
 * password to the model. The callbacks showLoginResult and stepHomeView both close that dialog
 * first, and retryLogin resends whatever the fields hold at that moment. Page start and end plus
 * resume and pause are reported to Umeng's MobclickAgent in matching lifecycle pairs.
 */
package com.jalmetec.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.iview.ILoginView;
import com.jalmetec.business.model.LoginModel;
import com.jalmetec.business.ui.widget.ClearEditText;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements
		ILoginView {
	@Bind(R.id.login_account)
	ClearEditText loginAccount;
	@Bind(R.id.login_pswd)
	ClearEditText loginPswd;
	@Bind(R.id.cb_read_and_agree)
	CheckBox readAndAgree;
	/**
	 * Built during construction, before onCreate binds the views, so any callback that reads the
	 * fields only works once onCreate has run.
	 */
	private LoginModel loginModel = new LoginModel(this);
	/**
	 * Holds at most one dialog, because showProgressBar and closeProgressBar both cancel it and
	 * set it to null before anything else.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar(true);
		setTitle(R.string.login);
		showBack(false);
		setContentView(R.layout.activity_login);
		// Must follow setContentView, because the generated binder looks the IDs up in the
		// inflated layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getResources().getString(R.string.login));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.login));
		MobclickAgent.onPause(this);
	}

	/**
	 * 显示登录结果
	 *
	 */
	@Override
	public void showLoginResult(String result) {
		closeProgressBar();
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 跳转页面
	 */
	@Override
	public void stepHomeView() {
		closeProgressBar();
		startActivity(new Intent(LoginActivity.this, HomeActivity.class));
		// Finishing removes the login screen from the back stack, so pressing back on HomeActivity
		// does not return here.
		finish();
	}

	@Override
	public void retryLogin() {
		// Reads and trims both fields again at call time, so edits made since the first attempt
		// are used.
		loginModel.loginByPassword(loginAccount.getText().toString().trim(), loginPswd.getText().toString().trim());
	}

	/**
	 * 进度条
	 *
	 */
	private void showProgressBar() {
		// Cancels any dialog already showing, so repeated calls never stack two dialogs.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this, "请稍后");
		// The user cannot dismiss it with back; it goes away only through closeProgressBar.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog before the window is torn down, so it is not left attached to a
		// destroyed activity.
		closeProgressBar();
		super.onDestroy();
	}

	/**
	 * 关闭进度条
	 *
	 */
	private void closeProgressBar() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	@OnClick({ R.id.login, R.id.lostpassword,R.id.user_manual })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			// When the box is unchecked, isCanRegister has already shown its toast, and break
			// skips the request.
			if (!isCanRegister()){
				break;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard through the password field's window token, with no flags.
			imm.hideSoftInputFromWindow(loginPswd.getWindowToken(), 0);
			showProgressBar();
			loginModel.loginByPassword(loginAccount.getText().toString().trim(), loginPswd.getText().toString().trim());
			Log.i("dsadsa",String.valueOf(1127));
			break;
		case R.id.lostpassword:
			Intent intent = new Intent(this,ForgetPswdActivity.class);
			startActivity(intent);
			break;
			case R.id.user_manual:
				Intent agreementIntent = new Intent(MyApp.getMycontext(), AgrreementActivity.class);
				startActivity(agreementIntent);
				break;
		default:
			break;
		}
	}

	/**
	 * 验证是否已经同意服务协议
	 *
	 * @return 是否已勾选同意
	 */
	private boolean isCanRegister() {
		// Returns true only when the box is checked. Otherwise it shows a toast asking the user to
		// accept the policy and agreement, then returns false.
		if (!(readAndAgree.isChecked())) {
			Toast.makeText(LoginActivity.this, "请先同意隐私政策和用户协议", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
