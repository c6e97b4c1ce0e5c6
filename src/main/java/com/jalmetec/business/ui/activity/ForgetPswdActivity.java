/*
 * Password-reset screen: the user enters a phone number, requests an SMS verification code, then
 * submits that code with a new password. onClick sends each button to a method that validates the
 * inputs, builds a JSON body and posts it through TCHttpUtil. Both requests share one response
 * handler, which toasts the server's message and closes the screen only when the message reports a
 * password update. A 30-second CountDownTimer created in onCreate keeps the code button disabled
 * while it counts down, and onDestroy cancels it.
 */
package com.jalmetec.business.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.ui.widget.ClearEditText;
import com.jalmetec.business.utils.TCHttpUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 *
 */
public class ForgetPswdActivity extends BaseActivity {

    @Bind(R.id.login_account)
    ClearEditText loginAccount;
    @Bind(R.id.get_login_verify_code)
    TextView getLoginVerifyCode;
    @Bind(R.id.verify_code)
    EditText verifyCode;
    @Bind(R.id.login_pswd)
    ClearEditText loginPswd;

    /**
     * Created in onCreate after ButterKnife.bind, because its callbacks write to the bound
     * getLoginVerifyCode; null after onDestroy.
     */
    CountDownTimer myTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar(true);
        setTitle(R.string.login_fogot_pswd);
        showBack(true);
        setContentView(R.layout.activity_forgetpswd);
        ButterKnife.bind(this);
        // Counts 30000 ms in 1000 ms ticks; with 12400 ms left, integer division puts 12 in the
        // label. onFinish restores the label and undoes the setClickable(false) done in
        // getLoginVerifyCode.
        myTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getLoginVerifyCode.setText("重发验证码（" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                getLoginVerifyCode.setText(R.string.login_get_verify_code);
                getLoginVerifyCode.setClickable(true);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.login_fogot_pswd));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.login_fogot_pswd));
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.get_login_verify_code, R.id.update_pswd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_login_verify_code:
                getLoginVerifyCode(loginAccount.getText().toString().trim());
                break;
            case R.id.update_pswd:
                updatePswd(loginAccount.getText().toString().trim(),
                        verifyCode.getText().toString().trim(),
                        loginPswd.getText().toString().trim());
                break;
        }
    }

    /**
     * Shared by the verify-code request and the password update, so every success response is
     * toasted. Only the exact text "update password success!" finishes the activity. A body
     * without a message key throws JSONException, which is only printed.
     */
    TCHttpUtil.TCHttpResponseHandler responseHandler = new TCHttpUtil.TCHttpResponseHandler() {
        @Override
        public void onSuccess(int i, byte[] bytes) {
            try {
                JSONObject object = new JSONObject(new String(bytes));
                String message = object.getString("message");
                Toast.makeText(ForgetPswdActivity.this, message, Toast.LENGTH_SHORT).show();
                if (message.equals("update password success!")) {
                    ForgetPswdActivity.this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int i, byte[] bytes, Throwable throwable) {
            // An HTTP failure from either request shows the same generic toast; a countdown
            // already started for a code request keeps running.
            Toast.makeText(ForgetPswdActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Checks phone, code and password in that order and shows only the first failing rule. The
     * phone must be exactly 11 characters, the code non-empty and the password at least 6
     * characters. Inputs arrive trimmed from onClick.
     */
    private void updatePswd(String phone, String code, String pswd) {
        if (phone == null || phone.equals("") || phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (code == null || code.equals("")) {
            Toast.makeText(this, "请输入收到的验证码", Toast.LENGTH_SHORT).show();
        } else if (pswd == null || pswd.equals("") || pswd.length() < 6) {
            Toast.makeText(this, "密码不能小于六位", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("moblePhone", phone);
                object.put("newPassword", pswd);
                // The single password field is sent as both the new and the confirmation value.
                object.put("confirmPassword", pswd);
                object.put("smcode", code);
                object.put("appId", "002");
                object.put("channelID", "020");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                    com.jalmetec.business.utils.ServerUrlUtils.REQUEST_FP_UPDATE_PASSWORD,
                    object.toString(),
                    responseHandler);
        }
    }

    private void getLoginVerifyCode(String phone) {
        if (phone == null || phone.equals("") || phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("moblePhone", phone);
                object.put("requestType", "4");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                    com.jalmetec.business.utils.ServerUrlUtils.REQUEST_VERIFY_CODE,
                    object.toString(),
                    responseHandler);
            // The button is disabled as soon as the request is sent, not when it succeeds; only
            // the timer's onFinish makes it clickable again 30 seconds later.
            getLoginVerifyCode.setClickable(false);
            myTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the button after the activity is gone.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
    }

}
