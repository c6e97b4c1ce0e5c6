/*
 * Shows one notice: its title, an HTML body rendered in a WebView, its creation time and the
 * creator's name, all taken from the launching Intent's extras. The screen is reported as a page
 * to the analytics agent from resume until pause.
 */
package com.jalmetec.business.ui.activity.Notice;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查看消息的详情
 */
public class NoticeDetailsActivity extends BaseActivity {
    private String title = "";
    private String noticeContent = "";
    private long createTime;
    private String createName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        setTitle(R.string.notice_xiangqin);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Any failure while reading extras or filling views is printed, and the views not yet
        // reached keep what the layout defines.
        try {
            noticeContent = intent.getStringExtra("noticeContent");
            // A missing createTime defaults to 0, which shows as the start of the epoch in the
            // device time zone, for example 1970-01-01 08:00 at UTC+8.
            createTime = intent.getLongExtra("createTime", 0);
            createName = intent.getStringExtra("createName");
            TextView notice_details_title = (TextView) findViewById(R.id.notice_details_title);
            WebView notice_details_content = (WebView) findViewById(R.id.notice_details_content);
            TextView notice_create_time = (TextView) findViewById(R.id.notice_create_time);
            TextView notice_create_who = (TextView) findViewById(R.id.notice_create_who);
            notice_details_title.setText(title);
            // The body is rendered as HTML as it is; it is not read as a URL, so '#' and '%' stay.
            notice_details_content.loadDataWithBaseURL(null, noticeContent, "text/html", "UTF-8", null);
            Date date = new Date(createTime);
            // Uses the device's default locale and time zone, and reads the value as milliseconds
            // since the epoch.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            notice_create_time.setText(sDateFormat.format(date));
            notice_create_who.setText(createName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause with the same string, so each visible
        // period is counted once.
        MobclickAgent.onPageStart(getResources().getString(R.string.notice_xiangqin)); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.notice_xiangqin)); //统计页面
        MobclickAgent.onPause(this);
    }


}
