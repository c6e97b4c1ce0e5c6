/*
 * Changes the account password. The user enters a phone number, requests an SMS code, fills in the
 * old password and the new one twice, then taps the title-bar function button. Both requests are
 * JSON POSTs through TCHttpUtil. The update reply goes to the shared responseHandler, and a cp000
 * response code opens a dialog that clears the stored access token and opens LoginActivity.
 * Requesting a code disables the get-code view and starts a 30-second countdown that rewrites its
 * label every second and re-enables it at the end. onDestroy cancels that timer.
 */
package com.jalmetec.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.ui.widget.AlertDialog;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateActivity extends BaseActivity {

    @Bind(R.id.phone_editText)
    EditText loginAccount;
    @Bind(R.id.phone_setcode)
    TextView getLoginVerifyCode;
    @Bind(R.id.code_editText)
    EditText verifyCode;
    @Bind(R.id.oldpwd_editText)
    EditText oldpwd;
    @Bind(R.id.newpwd_editText)
    EditText loginPswd;
    @Bind(R.id.newpwd_editTexts)
    EditText loginPswds;
    //倒计时对象
    CountDownTimer myTimer = null;
    /**
     * Handles the update request: its reply shows its responseText, and cp000 opens the success
     * dialog. The code request's reply only shows its responseText.
     */
    TCHttpUtil.TCHttpResponseHandler responseHandler = new TCHttpUtil.TCHttpResponseHandler(){
        @Override
        public void onSuccess(int i, byte[] bytes) {
            try {
                // Decodes the body with the platform default charset. A missing responseText
                // throws before the toast, so nothing is shown. A missing responseCode throws
                // after the toast, so the dialog does not open. Either exception is only printed.
                JSONObject json = new JSONObject(new String(bytes));
                Log.i("success",json.toString());
                String responseText = json.getString("responseText");
                Toast.makeText(UpdateActivity.this,responseText,Toast.LENGTH_SHORT).show();
                String responseCode = json.getString("responseCode");
                // Only an exact, case-sensitive match opens the dialog; any other code just leaves
                // the toast.
                if(responseCode.equals("cp000")){//密码修改成功
                    showSuccessDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int i, byte[] bytes, Throwable throwable) {
            // Ignores the status and body and shows one generic failure toast. The code request's
            // failure path reuses this handler.
            Toast.makeText(UpdateActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        setTitle(R.string.login_update_pswd);
        // Shows the title-bar function button, whose clicks arrive in onFuncBtnClick.
        setFuncBtn(true, getString(R.string.format));


        // Runs 30000 ms in 1000 ms ticks, and the label shows the remaining seconds by integer
        // division. For example, 29990 ms left shows 29.
        myTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getLoginVerifyCode.setText("重发验证码（" + millisUntilFinished/1000 + ")");
            }

            @Override
            public void onFinish() {
                // Restores the original label and makes the view clickable again, undoing what
                // getLoginVerifyCode set.
                getLoginVerifyCode.setText(R.string.login_get_verify_code);
                getLoginVerifyCode.setClickable(true);
            }
        };
    }

    private void showSuccessDialog(){
            new AlertDialog(this).builder()
                .setTitle("成功")
                .setMsg("密码修改成功，请重新登录。")
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The stored access token is cleared before LoginActivity starts. This
                        // activity is not finished here.
                        SharePreferenceUtils.clearAcecessToken();
                        Intent intent = new Intent(UpdateActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }

                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.login_update_pswd));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.login_update_pswd));
        MobclickAgent.onPause(this);
    }


    @OnClick({R.id.phone_setcode})
    public void onClick(View view){
        switch (view.getId()){
            // Only phone_setcode is bound to this method, so this is the only case.
            case R.id.phone_setcode:
                getLoginVerifyCode(loginAccount.getText().toString().trim());
                break;
        }

    }

    @Override
    protected void onFuncBtnClick() {
        super.onFuncBtnClick();
        // The arguments are phone, code, new password, old password and confirmation, in that
        // order: loginPswd is the new password and oldpwd the old one, matching updatePswd's
        // parameter order.
        updatePswd(loginAccount.getText().toString().trim(),verifyCode.getText().toString().trim(),
                loginPswd.getText().toString().trim(),oldpwd.getText().toString().trim(),
                loginPswds.getText().toString().trim());
    }

    //更新密码
    private void updatePswd(String moblePhone,String smsCode,String newPassword,String oldPassword,String confirmPassword){
        // The checks run in order, and the first failure shows its toast and returns. For example,
        // a 10-character phone with an empty code reports only the phone error. The phone must be
        // exactly 11 characters after the caller's trim.
        if (moblePhone == null || moblePhone.equals("")||moblePhone.length()!=11){
           Toast.makeText(UpdateActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if (smsCode == null || smsCode.equals("")){
            Toast.makeText(UpdateActivity.this,"请输入收到的验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        // The new password needs at least 6 characters: "12345" is rejected and "123456" passes.
        if (newPassword == null || newPassword.equals("")||newPassword.length()<6 ){
            Toast.makeText(UpdateActivity.this,"密码不能小于六位",Toast.LENGTH_SHORT).show();
            return;
        }
        // An exact string comparison of the trimmed values. The old password is not checked here
        // and is sent as typed.
        if (!newPassword.equals(confirmPassword)){
            Toast.makeText(UpdateActivity.this,"两次输入的新密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("moblePhone",moblePhone);
            json.put("pwd",oldPassword);
            json.put("newPassword",newPassword);
            json.put("confirmPassword",confirmPassword);
            json.put("smcode",smsCode);
            // appId and channelID are fixed strings sent unchanged with every update request.
            json.put("appId","002");
            json.put("channelID","020");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asynchronous: the result arrives later in responseHandler, not as a return value.
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.UPDATE_PASSWORD,json.toString(),responseHandler);
    }





    //获取登录验证码
    private void getLoginVerifyCode(String moblePhone){
        // Uses the same 11-character phone rule as updatePswd; a bad number sends nothing and
        // starts no countdown.
        if (moblePhone == null || moblePhone.equals("")||moblePhone.length()!=11){
            Toast.makeText(UpdateActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("moblePhone",moblePhone);
            json.put("requestType","4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.REQUEST_VERIFY_CODE,json.toString(),new TCHttpUtil.TCHttpResponseHandler(){
            @Override
            public void onSuccess(int i, byte[] bytes) {
                try {
                    // A reply without responseText throws here, and no message is shown.
                    Toast.makeText(UpdateActivity.this,new JSONObject(new String(bytes)).getString("responseText"),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int i, byte[] bytes, Throwable throwable) {
                // Delegates to the shared handler, so a failed code request shows the same generic
                // toast.
                responseHandler.onFailure(i, bytes, throwable);
            }
        });
        // The view is disabled and the countdown starts right after posting, without waiting for
        // the reply. Even a failed request therefore locks the button for 30 seconds, until
        // onFinish re-enables it.
        getLoginVerifyCode.setClickable(false);
        myTimer.start();
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the label after destroy. Setting the
        // field to null keeps a second cancel from running.
        if(myTimer!=null){
            myTimer.cancel();
            myTimer=null;
        }
    }
}
