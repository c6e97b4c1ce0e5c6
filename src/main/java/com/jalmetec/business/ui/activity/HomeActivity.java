/*
 * Home screen. onCreate binds views, calls UploginLogModel.upLog and starts a shop-info request
 * through GetShopInfoModle, whose result arrives in showResult. It then stores the super-manager
 * flag from the server in SharePreferenceUtils and checks the server's AppInfo list to offer an
 * update through a market app. It also keeps the list from MarketTools.getInstalledMarketPkgs. The
 * background switches between two drawables according to an isChecked preference, which initView
 * reads and showResult rewrites. onClick opens one of five screens, and the back key needs two
 * presses within two seconds to exit.
 */
package com.jalmetec.business.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.ShopInfoOrder;
import com.jalmetec.business.iview.ShopInfo.GetShopInfoView;
import com.jalmetec.business.model.ShopInfoModle.GetShopInfoModle;
import com.jalmetec.business.model.UploginLogModel;
import com.jalmetec.business.ui.activity.MyIncome.IncomeShowActivity;
import com.jalmetec.business.ui.activity.MyOrders.ReceiverOrdersTypeActivity;
import com.jalmetec.business.ui.activity.Personage.PersonageActivity;
import com.jalmetec.business.ui.activity.ProductList.ProductListActivity;
import com.jalmetec.business.utils.AppInfo;
import com.jalmetec.business.utils.MarketTools;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.TCHttpUtil;
import com.jalmetec.business.utils.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity implements GetShopInfoView, UpdateUtils.OnUpdateListener {

    private final static String TAG = "xyz---------";

    @Bind(R.id.storeTitle)
    TextView storeTitle;
    @Bind(R.id.hone_notice)
    ImageView noticeButton;

    private Gson gson = new Gson();
    /**
     * Static, so every HomeActivity instance shares it; the first back press sets it and mHandler
     * clears it two seconds later.
     */
    private static boolean isExit = false;
    /**
     * Holds every AppInfo parsed from the version response; it is filled only in getAppinfo.
     */
    private List<AppInfo> appInfos = new ArrayList<AppInfo>();
    /**
     * Built once in initDialog; getAppinfo's callback may replace its No handler before showing
     * it.
     */
    private SimpleDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        new UploginLogModel().upLog();

        initView();
        // initDialog runs before getAppinfo so updateDialog is already set when the version
        // response is handled.
        initDialog();
        getUserRole();
        getAppinfo();

        //获取已安装的应用市场
        MarketTools.getTools();
        // Stored in the marketPkgs field declared further down; here it is only logged.
        marketPkgs = MarketTools.getInstalledMarketPkgs(this);
        Log.i(TAG, marketPkgs.toString());

        Log.i(TAG, "MainActivity onCreate end");
    }

    private void initDialog() {
        updateDialog = new SimpleDialog(this);
        updateDialog.setTitle(true, "温馨提示");
        updateDialog.setMessage(true, "有新版本啦！");
        // The default No button only closes the dialog; a forced update in getAppinfo swaps it for
        // one that exits the process.
        updateDialog.setOnNoClickListener("暂不更新", (View view) -> {
            updateDialog.dismiss();
        });
        updateDialog.setOnYesClickListener("立即更新", (View view) -> {
            MarketTools.getTools().startMarket(HomeActivity.this, HomeActivity.this.getPackageName(), "com.tencent.android.qqdownloader");
            updateDialog.dismiss();
        });
    }

    //判断当前用户权限
    private void getUserRole() {
        JSONObject jsObj = new JSONObject();

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.GET_SUPER_MANAGER,
                jsObj,
                new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onFailure(int i, String s) {
                        Log.e(TAG,"msg: "+s);
                    }

                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {

                        try {
                            Log.i(TAG, "获取用户权限信息：" + jsonObject.toString());
                            if (i == TCHttpUtil.STATUS_OK) {
                                // A data value of 1 marks a super manager and any other integer
                                // stores false. A missing data key throws JSONException, which is
                                // printed and leaves the stored flag unchanged.
                                int data = jsonObject.getInt("data");
                                if (data == 1) {
                                    SharePreferenceUtils.setSuperManager(true);
                                } else {
                                    SharePreferenceUtils.setSuperManager(false);
                                }
                            } else {
                                String errMsg = jsonObject.getString("msg");
                                Log.i(TAG, "获取用户权限信息：" + errMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFinish() {

                    }
                });
    }

    ArrayList<String> marketPkgs = new ArrayList<String>();

    private void getAppinfo() {

        JSONObject object = new JSONObject();
        try {
            object.put("appId", "003");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TCHttpUtil.httpPostJsonString(this,
                com.jalmetec.business.utils.ServerUrlUtils.GET_APP_INFO,
                object.toString(),
                new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseBody) {
                        try {
                            JSONObject object = new JSONObject(new String(responseBody));
                            String status = object.getString("returnCode");
                            Log.i(TAG, "app最新版本信息：" + object.toString());
                            if (status.equals("OK")) {
                                JSONArray array = object.getJSONArray("obj");
                                for (int i = 0; i < array.length(); i++) {
                                    AppInfo info = gson.fromJson(array.get(i).toString(), AppInfo.class);
                                    appInfos.add(info);
                                }

                                // An entry triggers the dialog only when its app store value is 1
                                // and its versionCode exceeds 1127. For example, versionCode 1130
                                // with force 1 shows the dialog with a No button that calls
                                // System.exit(0), while force 0 keeps the plain dismiss. Each
                                // matching entry calls show again.
                                for (AppInfo app : appInfos) {
                                    if (app.getAppStore() == 1 && app.getVersionCode() > 1127) {
                                        if (app.getForce() == 1) {
                                            updateDialog.setOnNoClickListener("暂不更新", (View view) -> {
                                                System.exit(0);
                                            });
                                        }
                                        updateDialog.show();
                                    }
                                }


                            } else {
                                String errMsg = object.getString("errMessage");
                                Log.i(TAG, "app最新版本信息：" + errMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i(TAG, "app最新版本信息：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                        Log.i(TAG, "app最新版本信息：" + error.getMessage());
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // initView repeats on every resume, so the shop info is requested again and the stored
        // background state is reapplied.
        initView();
        // Any requested orientation other than landscape, including unspecified, is replaced by
        // portrait on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        MobclickAgent.onPageStart("主页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(this);
    }

    /**
     * Mirrors the isChecked preference: true shows home_bg with home_bg_3 hidden, false shows
     * home_bg_02 with it visible.
     */
    boolean isChecked;

    /**
     * Looked up with findViewById in initView rather than bound by Butter Knife, and reassigned on
     * each call.
     */
    LinearLayout linearlayout;
    ImageView image;

    /**
     * 初始化界面
     */
    private void initView() {
        new GetShopInfoModle(this).OpenRequest();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext());
        // Defaults to true when nothing is stored, so a first launch shows the plain home_bg
        // layout until showResult answers.
        isChecked = settings.getBoolean("isChecked", true);
        Log.i("zhuye", "zhuye" + isChecked);

        linearlayout = (LinearLayout) findViewById(R.id.home_bg);
        image = (ImageView) findViewById(R.id.home_bg_3);

        if (!isChecked) {
            linearlayout.setBackgroundResource(R.drawable.home_bg_02);
            image.setVisibility(View.VISIBLE);
        } else {
            linearlayout.setBackgroundResource(R.drawable.home_bg);
            image.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.incomeManager, R.id.personalInfo, R.id.productListManager, R.id.orderManager, R.id.hone_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderManager:
                startActivity(new Intent(HomeActivity.this, ReceiverOrdersTypeActivity.class));
                break;
            case R.id.productListManager:
                startActivity(new Intent(HomeActivity.this, ProductListActivity.class));
                break;
            case R.id.incomeManager:
                startActivity(new Intent(HomeActivity.this, IncomeShowActivity.class));
                break;
            case R.id.personalInfo:
                startActivity(new Intent(HomeActivity.this, PersonageActivity.class));
                break;
            case R.id.hone_notice:
                startActivity(new Intent(HomeActivity.this, NoticeActivity.class));
                break;
        }
    }

    @Override
    public void showResult(ShopInfoOrder order) {
        // An isService of 1 maps to isChecked false and 0 maps to true. Any other value leaves the
        // background and flag as they were, but the current flag is still written back below.
        if (order.getIsService() == 1) {
            isChecked = false;
            linearlayout.setBackgroundResource(R.drawable.home_bg_02);
            image.setVisibility(View.VISIBLE);
        } else if (order.getIsService() == 0) {
            isChecked = true;
            linearlayout.setBackgroundResource(R.drawable.home_bg);
            image.setVisibility(View.GONE);
        }


        storeTitle.setText(order.getName());
        // commit writes synchronously, so the next initView, for example on resume, reads the
        // state just received.
        PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).edit().putBoolean("isChecked", isChecked).commit();
    }

    /**
     * Its only job is to clear isExit when the delayed message from onKeyDown arrives; the message
     * content is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isExit == false) {
                isExit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出应用",
                        Toast.LENGTH_SHORT).show();
                // Example: back at t=0 sets isExit and shows the toast, and a second back at t=1.5
                // s exits through MyApp. At t=2.5 s the handler has already reset isExit, so the
                // sequence starts over.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                MyApp.getInstance().exit();
            }
            // Consuming back stops the default finish; other keys return false without reaching
            // super.onKeyDown.
            return true;
        }
        return false;
    }

    @Override
    public void onShowVerName(String verName) {

    }

    @Override
    public void onNoVerName() {

    }
}
