/*
 * Shows one notice through a bundled HTML page. The Intent's title, body, creation time and
 * creator name are handed to that page's JavaScript function getNotice once the page has loaded.
 * JavaScript is enabled so that call can run, and each text argument goes through jsEscape so it
 * stays a single-quoted string literal.
 */
package com.jalmetec.business.ui.activity.Notice;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查看消息的详情
 */
public class NoticeDetailsWebsActivity extends BaseActivity {
    private WebView webView;
    private String title = "";
    private String noticeContent = "";
    private long createTime;
    private String createName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details_webs);
        setTitle(R.string.notice_xiangqin);
        webView = (WebView) findViewById(R.id.webViews);
        //web内容垂直滚动条覆盖
        webView.setVerticalScrollbarOverlay(true);
        WebSettings wsettings = webView.getSettings();
        wsettings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/index.html");
        webView.setWebChromeClient(new WebChromeClient());
        Intent intent = getIntent();
        try {
            title = intent.getStringExtra("title");
            noticeContent = intent.getStringExtra("noticeContent");
            // If reading the extras fails, the fields keep their initial empty text and zero time.
            createTime = intent.getLongExtra("createTime", 0);
            createName = intent.getStringExtra("createName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Date date = new Date(createTime);
        final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:getNotice('"+jsEscape(title)+"','"+jsEscape(noticeContent)+"','"+sDateFormat.format(date)+"','"+jsEscape(createName)+"')");
                super.onPageFinished(view, url);
            }
        });
    }

    // 转义后放入 JS 单引号字符串
    private static String jsEscape(String value) {
        // A null value becomes the text null inside the quotes, so the page receives the string
        // 'null'. Backslashes are doubled first so the backslashes added for quotes and line
        // breaks are not doubled again; for example it's becomes it\'s, and a line break becomes
        // \n.
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


}
