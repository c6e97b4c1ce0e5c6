/*
 * Runs the merchant's profile screen. initView requests the shop info and sets up the service
 * switch and the update check. When the request answers through showResult, the shop record is
 * stored, and its name, address, contacts, introduction, opening hours and service state are
 * shown. The stored record gates both editing paths: toggling the switch and picking new opening
 * hours each send an update for its merchant id, and neither sends anything until showResult has
 * run. The switch state is also kept in the default shared preferences under isChecked, so it
 * appears before the request answers.
 */
package com.jalmetec.business.ui.activity.Personage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.business.R;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.ShopInfoOrder;
import com.jalmetec.business.iview.ShopInfo.GetShopInfoView;
import com.jalmetec.business.model.ShopInfoModle.GetShopInfoModle;
import com.jalmetec.business.model.ShopInfoModle.SetShopInfoModle;
import com.jalmetec.business.model.ShopInfoModle.UpdateShopInfoModle;
import com.jalmetec.business.ui.activity.LoginActivity;
import com.jalmetec.business.ui.activity.UpdateActivity;
import com.jalmetec.business.ui.widget.PickerView.DateTimePickerPopupWindow;
import com.jalmetec.business.ui.widget.SwitchButton;
import com.jalmetec.business.utils.SharePreferenceUtils;
import com.jalmetec.business.utils.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonageActivity extends Activity implements GetShopInfoView {
    @Bind(R.id.begin_time_text)
    TextView beginTimeText;
    /**
     * Opening hours from the last shop info, used as the picker's initial range when the picker is
     * first created.
     */
    long startDefultTime, endDefultTime;
    /**
     * True means the shop is in service, which is sent and stored as isService 0.
     */
    boolean isChecked;
    @Bind(R.id.personage_title)
    TextView personageTitle;
    @Bind(R.id.personage_titles)
    TextView personageTitles;
    @Bind(R.id.personage_addres)
    TextView personageAddres;
    @Bind(R.id.personage_phone)
    TextView personagePhone;
    @Bind(R.id.personage_linkman)
    TextView personageLinkman;
    @Bind(R.id.presonage_Introducing)
    TextView personageIntroducing;
    @Bind(R.id.app_version)
    TextView appVersion;
    @Bind(R.id.check_update)
    LinearLayout checkUpdate;
    @Bind(R.id.personage_backBtn)
    ImageView backBtn;
    /**
     * Null until showResult runs; the switch listener and openTime both check it before using the
     * merchant id.
     */
    private ShopInfoOrder shopInfoOrder;
    private DateTimePickerPopupWindow beginTimePickerPopup, beginTimePickerPopups;
    long startTime, endTime;
    /**
     * Kept as a field because the update click listener calls it after initView returns.
     */
    private UpdateUtils mUpdateUtils;
    SwitchButton sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the same literal name in onResume and onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("商户信息"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商户信息"); //统计页面
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // The reply arrives later through showResult, so the setup below must not depend on it.
        new GetShopInfoModle(this).OpenRequest();
        SharedPreferences loginMsg = PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext());
        // Shows the last saved state until the server's value arrives; on first run the value is
        // false.
        isChecked = loginMsg.getBoolean("isChecked", false);
        sb = (SwitchButton) findViewById(R.id.sb_text);
        sb.setChecked(isChecked);
        sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without the shop info there is no merchant id to send, so the switch goes back.
                if (shopInfoOrder == null) {
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // Switch on maps to isService 0 and switch off to 1, the reverse of the checked
                // flag; for example, turning it on sends 0.
                int isService = 1;
                if (isChecked) {
                    isService = 0;
                } else {
                    isService = 1;
                }
                new SetShopInfoModle().OpenRequest(isService, shopInfoOrder.getMerchantId());
                Log.i("dianji", "zhuye" + isChecked);
                PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).edit()
                        .putBoolean("isChecked", isChecked).commit();
            }
        });

        //检查是否有新版本
        mUpdateUtils = new UpdateUtils(this, true);
        mUpdateUtils.updateXml(new UpdateUtils.OnUpdateListener() {

            @Override
            public void onShowVerName(final String verName) {
                // Until this callback runs, the update row has no click listener and tapping it
                // does nothing; afterwards a tap installs from the path that getApk_path returns.
                appVersion.setText(Html.fromHtml("<font color=\"#FD4A2E\">新版本：" + verName));
                checkUpdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mUpdateUtils.updateApp(mUpdateUtils.getApk_path());
                    }
                });
            }

            @Override
            public void onNoVerName() {
                appVersion.setText("当前是最新版本！");
            }

        });
    }

    /**
     * One handler serves all five clickable views, told apart by id.
     */
    @OnClick({R.id.company_time, R.id.exit_login, R.id.personage_backBtn, R.id.updpwd, R.id.Introducing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personage_backBtn:
                finish();
                break;
            case R.id.updpwd:
                startActivity(new Intent(this, UpdateActivity.class));
                break;
            case R.id.company_time:
                Log.i("dianji", "zhuye");
                openTime(view);
                break;
            case R.id.exit_login:
                exitLogin();
                break;
            case R.id.Introducing:
                startActivity(new Intent(this, IntroducingActivity.class));
                break;
            default:
                break;
        }
    }

    public void openTime(View v) {
        Log.i("TanChu", "tanchu!!!!!!!!!!!!!!!!!!!!!!!");
        // The merchant id sent with the new hours comes from the shop record, so nothing opens
        // before showResult has run.
        if (shopInfoOrder == null) {
            return;
        }
        // The popup is built once and reused, so its initial range is whatever startDefultTime and
        // endDefultTime held at the first tap.
        if (beginTimePickerPopup == null) {
            Calendar calendar = Calendar.getInstance();
            beginTimePickerPopup = new DateTimePickerPopupWindow(v.getContext(), DateTimePickerPopupWindow.Type.HOURS_MINS, startDefultTime, endDefultTime);
            beginTimePickerPopup.setCyclic(false);
            beginTimePickerPopup.setOnFinishListener(new DateTimePickerPopupWindow.OnFinishListener() {
                @Override
                public void onFinished(String timeStr) {
                    String start = null, end = null;
                    Date startDate = null, endDate = null;
                    // Expects two HH:mm parts around the separator; for example, 08:00至22:00 gives
                    // 08:00 and 22:00.
                    String[] split = timeStr.split("至");
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    start = split[0];
                    end = split[1];
                    try {
                        startDate = sdf.parse(start);
                        endDate = sdf.parse(end);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Parsing HH:mm text gives that time on 1970-01-01 in the device time zone, so
                    // at UTC+8 the time 09:30 becomes 5,400,000 ms; the same formatter turns it
                    // back into 09:30.
                    startTime = startDate.getTime();
                    endTime = endDate.getTime();
                    beginTimeText.setText(sdf.format(startTime) + "\t至\t" + sdf.format(endTime));
                    new UpdateShopInfoModle().OpenRequest(startTime, endTime, shopInfoOrder.getMerchantId());
                }
            });

        }
        // Keeps the popup from being shown a second time while it is already open.
        if (!beginTimePickerPopup.isShowing()) {
            beginTimePickerPopup.show(v);
        }
    }


    @Override
    public void showResult(ShopInfoOrder shopInfoOrder) {
        this.shopInfoOrder = shopInfoOrder;
        // Merchant user type 0 hides the service switch; any other type shows it.
        if (shopInfoOrder.getMerchantUserType() == 0) {
            sb.setVisibility(View.GONE);
        } else {
            sb.setVisibility(View.VISIBLE);
        }
        // Service value 0 checks the switch and 1 clears it; any other value keeps the previous
        // state, which is then saved again.
        if (shopInfoOrder.getIsService() == 0) {
            isChecked = true;
        } else if (shopInfoOrder.getIsService() == 1) {
            isChecked = false;
        }
        sb.setChecked(isChecked);
        PreferenceManager.getDefaultSharedPreferences(MyApp.getMycontext()).edit()
                .putBoolean("isChecked", isChecked).commit();
        if (shopInfoOrder.getAddress() != null) {
            personageAddres.setText(shopInfoOrder.getAddress());
        }
        if (shopInfoOrder.getContacterName() != null) {
            personageLinkman.setText(shopInfoOrder.getContacterName());
        }
        // Mobile and telephone are joined by a line break; with only a telephone, for example
        // 1234, the text starts with a blank line before 1234.
        String telePhone = "";
        if (shopInfoOrder.getMobile() != null) {
            telePhone = shopInfoOrder.getMobile();
        }
        if (shopInfoOrder.getTelephone() != null) {
            telePhone = telePhone + "\n" + shopInfoOrder.getTelephone();
        }
        personagePhone.setText(telePhone);
        if (shopInfoOrder.getName() != null) {
            personageTitle.setText(shopInfoOrder.getName());
            personageTitles.setText(shopInfoOrder.getName());
        }
        if (shopInfoOrder.getIntroduction() != null) {
            personageIntroducing.setText(shopInfoOrder.getIntroduction());
        }


        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        startDefultTime = shopInfoOrder.getStartTime();
        endDefultTime = shopInfoOrder.getEndTime();
        // Shows the hours as HH:mm in the device time zone, with tabs around the separator.
        beginTimeText.setText(sdf.format(shopInfoOrder.getStartTime()) + "\t至\t" + sdf.format(shopInfoOrder.getEndTime()));
    }

    public void exitLogin() {
        // Removes the alias registered for the stored user id, then clears the access token, opens
        // the login screen and closes this one.
        MyApp.getMycontext().deleteAlias(SharePreferenceUtils.getAccessUserID(), "userid");
        SharePreferenceUtils.clearAcecessToken();
        startActivity(new Intent(PersonageActivity.this, LoginActivity.class));
        finish();
    }
}
