/*
 * Hosts a JavaScript-enabled WebView that shows a courseware page and tells a registered listener
 * when the device turns to landscape. onCreateView must run before setCourseWarePath, which builds
 * the page address from a stored domain prefix and loads it into the WebView. onDestroy releases
 * the WebView and clears the reference to it.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil;

public class CourseWareFragment extends Fragment {
    protected FrameLayout mRootView;
    private WebView courseWareWebView;
    protected FullScreenListener mFullScreenListener;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation is read from the shared main activity, not from newConfig. Only landscape
        // triggers the callback, and having no listener is allowed.
        if (BaseConstants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullScreenListener != null) mFullScreenListener.configurationChangedFullScreen();
        }
    }

    public void setFullScreenListener(FullScreenListener listener) {
        mFullScreenListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here because the framework adds the returned root to the
        // container itself. The WebView is then made to fill the frame and sit centred.
        mRootView = (FrameLayout) inflater.inflate(R.layout.fragment_courseware, container, false);
        courseWareWebView = (WebView) mRootView.findViewById(R.id.webview);
        WebSettings webSettings = courseWareWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webParams.gravity = Gravity.CENTER;
        courseWareWebView.setLayoutParams(webParams);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled at the end, so a repeat call does nothing. Loading is stopped and
        // history cleared before destroy, because the WebView must not be used after destroy.
        if (courseWareWebView != null) {
            courseWareWebView.stopLoading();
            courseWareWebView.clearHistory();
            courseWareWebView.destroy();
            mRootView.removeView(courseWareWebView); // detach the destroyed WebView from the layout
            courseWareWebView = null;
        }
    }

    public interface FullScreenListener {
        void configurationChangedFullScreen();
    }

    /**
     * Needs a WebView that onCreateView has made and that is not yet destroyed. A stored prefix
     * "P" and url "/a/index.html" load "P/a/index.html". With no stored prefix, a fixed fallback
     * page loads and url is ignored. section_index is not read.
     */
    public void setCourseWarePath(int section_index, String url) {
        String mainurl = SharedPreferencesUtil.getStringData(BaseConstants.mainActivity, "domainUrl", "");
        if (!TextUtils.isEmpty(mainurl)) {
            courseWareWebView.loadUrl(mainurl + url);
        } else {
            courseWareWebView.loadUrl("http://courseware.example/learnspace/CourseImports/kckj/1102\u89c6\u9891\u64ad\u653e/0002/001/index.html");
        }

        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(mainurl)) {
                courseWareWebView.loadUrl(mainurl + url);
            }
        }
    }
}
