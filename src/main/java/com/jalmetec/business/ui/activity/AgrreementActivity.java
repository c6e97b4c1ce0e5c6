/*
 * Shows the privacy policy and user agreement in a WebView inside the BaseActivity title-bar
 * frame. onCreate sets the layout and title, configures the WebView, and loads the agreement URL
 * only when both network checks pass. Links that start with mailto:, geo: or tel: go to the system
 * through an ACTION_VIEW intent, and every other link loads in the same WebView.
 */
package com.jalmetec.business.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.mcssdk.utils.LogUtil;
import com.jalmetec.business.R;
import com.jalmetec.business.utils.NetWorkUtils;
import com.jalmetec.business.utils.SharePreferenceUtils;

public class AgrreementActivity extends BaseActivity {
    private WebView wv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regiat_agreen_layout);
        setTitle("隐私政策和用户协议");
        // The lookup finds the view because BaseActivity's setContentView has already inflated the
        // layout into its content frame.
        wv = (WebView) findViewById(R.id.wv);
        initwebview();
        initweb();
    }
    private void initwebview() {
        WebSettings webSettings = wv.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport together with overview mode lets the page lay out at its own width and
        // then scale to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        //请求获取焦点
        wv.requestFocus();

        //电话、邮件和地图链接交给系统处理，其余链接在本页面内打开
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else {
                    // Any other URL, including plain http or https links, is loaded here instead
                    // of in an external browser.
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the app handled the URL, so navigation
                // happens only through the explicit loadUrl above.
                return true;
            }
        });
    }
    private void initweb() {
        // Both checks must pass. If either fails, the page stays blank and nothing is shown to the
        // user.
        if (NetWorkUtils.isNetworkConnected(this)) {
            if (NetWorkUtils.isNetWorkAvailable(this)) {
                LogUtil.d(SharePreferenceUtils.getAccessUserID());
                wv.loadUrl(com.jalmetec.business.utils.ServerUrlUtils.AGREE_URL);

            }
        }
    }
}
