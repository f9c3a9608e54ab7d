/*
 * Shows a WebView from layout_learnspace with the native back bar hidden, JavaScript and DOM
 * storage on, and a JsBridge exposed to the page as "local".
 */
package com.jalnorio.wtyvideoplayerkit.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorio.webkit.baselib.activity.BaseActivity;
import com.jalnorio.wtyvideoplayerkit.R;

import org.json.JSONObject;

/**
 * 课程空间打开的普通网页（答疑讨论等模块）：加载 "link"，网页发 closeWin 时关闭。FeedBackAc 同样如此。
 */
public class CommonModuleAc extends BaseActivity {
    private WebView mWebView;

    @Override
    public int setRootLayoutId() {
        return R.layout.layout_learnspace;
    }

    @Override
    public void onCreate() {
        mWebView = (WebView) findViewById(R.id.learnspace_webview);
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // The marker is appended with no separator, straight after the default agent text.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + "jalnorio-uni-app");
        mWebView.addJavascriptInterface(new JsBridge(), "local");
        mWebView.loadUrl(getIntent().getStringExtra("link"));
    }

    public class JsBridge {
        /**
         * WebView calls this on a background thread, not the main thread. A message that is not
         * valid JSON, or that has another type, does nothing.
         */
        @JavascriptInterface
        public void sendDataToAPP(String JsonString) {
            try {
                // 网页关闭本页面
                if ("closeWin".equals(new JSONObject(JsonString).optString("type"))) {
                    finish();
                }
            } catch (Exception e) {

            }
        }
    }
}
