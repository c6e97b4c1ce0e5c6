/*
 * Entry screen that first checks storage permissions, then lets WelcomeModel decide which screen
 * follows. A grant starts welcomeModel.initWelcome and a denial finishes the activity. Each step
 * method opens home, login or guide and finishes this one.
 */
package com.jalmetec.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalmetec.business.R;
import com.jalmetec.business.iview.IWelcomeView;
import com.jalmetec.business.model.WelcomeModel;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends CheckPermissionsActivity implements IWelcomeView {

    private WelcomeModel welcomeModel;

    public WelcomeActivity() {
        welcomeModel = new WelcomeModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        showTitleBar(false);
        // Nothing else happens in onCreate; the result arrives in permissionsGrantededNext or
        // permissionsDeniedNext.
        checkPermissions(REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE); // 判断所需权限
    }

    @Override
    protected void permissionsGrantededNext(int request) {
        super.permissionsGrantededNext(request);
        welcomeModel.initWelcome();
    }

    @Override
    protected void permissionsDeniedNext(int request) {
        super.permissionsDeniedNext(request);
        finish(); // 没有权限,关闭应用
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("欢迎页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("欢迎页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void stepHomeView() {
        // 跳转至主界面
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);

        // finish removes the welcome screen from the back stack, so Back from the next screen does
        // not return here. The same holds for the other two step methods.
        finish();
    }

    @Override
    public void stepLoginView() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void stepGuideView() {
        // 跳转至引导界面
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);

        finish();
    }
}
