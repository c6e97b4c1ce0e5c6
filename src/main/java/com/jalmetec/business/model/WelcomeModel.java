/*
 * Drives the launch screen: initWelcome starts a three-second timer, prepares the storage folders,
 * starts the unit-file download, then either opens the guide on first launch or tries an automatic
 * login with the saved token. The timer and the login reply race to move the IWelcomeView on;
 * onSuccess acts only while over_staus is false and cancels the timer, while the timer's finish
 * opens the login screen, so whichever comes first decides the screen.
 */
package com.jalmetec.business.model;

import android.os.CountDownTimer;
import android.os.Environment;

import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.helper.ServerStaticDataHelper;
import com.jalmetec.business.iview.IWelcomeView;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

//用于欢迎界面的模型类
public class WelcomeModel extends TCHttpUtil.TCHttpResponseHandler {
    private final String TOKEN_SUCCESS = "LT000";
    private final String TOKEN_PAST = "L001";
    private final String TOKEN_ERROR = "L002";
    IWelcomeView iWelcomeView;
    /**
     * Timer for the current launch; gc cancels it and clears the field, and finalize calls gc.
     */
    private MyCount mc;
    public WelcomeModel(IWelcomeView iwm) {
        iWelcomeView = iwm;
    }

    @Override
    protected void finalize() {
        gc();
    }

    /**
     * 是否是首次登陆该程序
     *
     * @return True 首次登陆
     */
    private boolean isFirstLogin() {
        // A count of 0 means the app has not been opened before; initWelcome sets it to 1 on that
        // first run.
        if (SharePreferenceUtils.getLogin_count() == 0) {
            return true;
        } else {
            return false;
        }
    }

    //创建文件路径
    private void createAppDir() {
        String app_file_dir;
        String apk_file_dir;
        String pic_file_dir;
        File dir_app;
        File dir_apk;
        File dir_pic;
        //文件存储在外部。
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDir = Environment.getExternalStorageDirectory();
            //文件创建，这种你也是可以认为的控制文件存储路径的。
            app_file_dir = externalDir.getAbsolutePath() + "/jalmetec/business/photo/";
            apk_file_dir = externalDir.getAbsolutePath() + "/jalmetec/business/apk/";
            pic_file_dir = externalDir.getAbsolutePath() + "/jalmetec/business/file/";
            //实际文件信息的赋值操作
            dir_app = new File(app_file_dir);
            dir_apk = new File(apk_file_dir);
            dir_pic = new File(pic_file_dir);
            if (!dir_app.exists()) {
                // The mkdirs result is not checked, so the path is stored even when the folder
                // could not be made.
                dir_app.mkdirs();
            }
            SharePreferenceUtils.setBasePicPath(app_file_dir);
            if (!dir_apk.exists()) {
                dir_apk.mkdirs();
            }
            SharePreferenceUtils.setBaseApkPath(apk_file_dir);
            if(!dir_pic.exists()) {
                dir_pic.mkdirs();
            }
            SharePreferenceUtils.setBaseFilePath(pic_file_dir);
        }
        //文件存储在手机内部
        else {
            app_file_dir = MyApp.getMycontext().getFilesDir().getAbsolutePath() + "/photo/";
            apk_file_dir = MyApp.getMycontext().getFilesDir().getAbsolutePath() + "/apk/";
            pic_file_dir = MyApp.getMycontext().getFilesDir().getAbsolutePath() + "/file/";
            dir_app = new File(app_file_dir);
            dir_apk = new File(apk_file_dir);
            dir_pic = new File(pic_file_dir);
            if (!dir_app.exists()) {
                dir_app.mkdirs();
            }
            SharePreferenceUtils.setBasePicPath(app_file_dir);
            if (!dir_apk.exists()) {
                dir_apk.mkdirs();
            }
            SharePreferenceUtils.setBaseApkPath(apk_file_dir);
            if (!dir_pic.exists()) {
                dir_pic.mkdirs();
            }
            SharePreferenceUtils.setBaseFilePath(pic_file_dir);
        }
    }

    /**
     * 自动登陆验证
     */
    private void autoLogin() {
         String token = SharePreferenceUtils.getAccessToken();
        // Without a saved token no request is sent, so the screen waits for the timer, which opens
        // the login screen after three seconds.
        if (token == null || token.equals("")) {
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), com.jalmetec.business.utils.ServerUrlUtils.REQUEST_LOGIN_URL, requestJson.toString(), this);
    }

    //执行初始化操作
    public void initWelcome() {
        //启动定时器
        mc = new MyCount(3000, 1000);
        mc.start();
        // Runs before the download so the base file path used for the unit file has been stored.
        createAppDir();
        ServerStaticDataHelper.downLoadUnitData();
        if (!isFirstLogin()) {
            //不是第一次打开应用
            autoLogin();
        } else {
            //第一次登陆，引导页面
            SharePreferenceUtils.setLoginCount(1);
            // On first launch the timer is cancelled at once, so the guide replaces the
            // three-second wait.
            if(mc != null && !mc.over_staus) {
                mc.cancel();
                iWelcomeView.stepGuideView();
            }
        }
    }

    //重写父类的onSucess和onFailure方法，这里面实现不同的操作。
    @Override
    public void onSuccess(int statusCode, byte[] responseBody) {
        // A reply arriving after the timer finished is ignored because the login screen was
        // already opened; otherwise the timer is cancelled so onFinish cannot open it as well.
        if(mc != null && !mc.over_staus) {
            mc.cancel();
            //只会在自动登录的时候执行
            try {
                JSONObject response = new JSONObject(new String(responseBody));
                String responseCode = (String) response.get("responseCode");
                // Only LT000 counts as a valid token; any other code clears the saved token and
                // sends the user to log in.
                if (responseCode.equals(TOKEN_SUCCESS)) {
                    iWelcomeView.stepHomeView();
                    MyApp.getMycontext().addAlias(SharePreferenceUtils.getAccessUserID(), "userid");
                } else {
                    SharePreferenceUtils.clearAcecessToken();
                    iWelcomeView.stepLoginView();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The timer is already cancelled, so a reply that cannot be read opens the login
                // screen here.
                iWelcomeView.stepLoginView();
            }
        }
    }

    /**
     * A failed request leaves the timer running, so the user reaches the login screen when it
     * finishes.
     */
    @Override
    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        //无处理

    }

    //定义3秒的倒计时，启动视图的最长时间
    class MyCount extends CountDownTimer {
        /**
         * Set only in onFinish; cancel does not change it, so it is true only when the full three
         * seconds ran out.
         */
        public boolean over_staus = false;
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时结束
            over_staus = true;
            iWelcomeView.stepLoginView();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        }
    }

    public void gc() {
        if(mc != null) {
            mc.cancel();
            mc = null;
        }
    }
}
