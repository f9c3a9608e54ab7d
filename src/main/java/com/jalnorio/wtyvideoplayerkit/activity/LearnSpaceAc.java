/*
 * Hosts a learning-space web page in a WebView and connects it to native screens. onCreate reads
 * the "link" and "isNavigationBarExist" extras and places views below the notch. initWebView then
 * installs the page clients, the "local" JavaScript bridge and the settings, and loads the link.
 * Messages the page sends through JsBridge.sendDataToAPP close this screen, open other activities
 * or push theme values into shared static configuration. onActivityResult completes two round
 * trips started here: a file or camera pick, answered through the stored WebView callback, and a
 * video item choice, which comes back with result code 6006 and is handed to the page's
 * receiveAPPData function.
 */
package com.jalnorio.wtyvideoplayerkit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.jalnorio.webkit.baselib.activity.BaseActivity;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.utils.AndroidLiuHaiUtils;
import com.jalnorio.webkit.baselib.widget.AndroidBug5497Workaround;
import com.jalnorio.webkit.wtymainframekit.config.ConstantConfig;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.quantity.VideoConfig;
import com.jalnorio.webkit.wtymainframekit.utils.AppUtils;
import com.jalnorio.webkit.wtymainframekit.utils.LogUtil;
import com.jalnorio.webkit.wtymainframekit.utils.SharedPreferencesUtil;
import com.jalnorio.webkit.wtymainframekit.utils.WebViewFileUtils;
import com.jalnorio.wtyvideoplayerkit.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnSpaceAc extends BaseActivity {
    /**
     * Request code shared by every file chooser launch; onActivityResult only delivers picked
     * files when the request carries this code.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Single-Uri callback stored by the openFileChooser overloads and answered in the non-Lollipop
     * branch of onActivityResult, then cleared after one reply.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it gets exactly one reply, null on cancel, and is
     * then cleared so the page can open the chooser again.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    private WebView mWebView;
    private String webUrl;
    /**
     * Whether the caller reported a navigation bar; passed on unchanged as the
     * "isNavigationBarExist" extra to the activities this page opens.
     */
    public boolean hasDaoHang;
    /**
     * Absolute path of the last camera output file, handed to WebViewFileUtils.afterChosePic when
     * the camera returns without data.
     */
    private String filePath = "";
    /**
     * The same camera path with a "file:" prefix; a non-null value marks that a camera file was
     * prepared, and onActivityResult checks this before using filePath.
     */
    private String cameraPhotoPath = null;
    public RelativeLayout rl_back;
    public ImageView iv_back;
    /**
     * Last "type" and optional "message" received from the page bridge; written on the bridge
     * thread and reset for each message.
     */
    private String messageType;
    private String moduleContext;

    /**
     * Returns the navigation bar height in pixels, or 0. getIdentifier returns 0 when the
     * framework defines no config_showNavigationBar resource; any non-zero id makes the method
     * read the navigation_bar_height dimension, converted to pixels for this device.
     */
    public static int getBottomBarHeight(Context context) {
        int naviBarHeight = 0;
        //获取NavigationBar是否存在
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            //存在NavigationBar
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            naviBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return naviBarHeight;
    }


    /**
     * Installs the view client, chrome client, bridge and settings, then loads webUrl, so webUrl
     * must already be set when this runs.
     */
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Returning false lets the WebView load every navigation itself, keeping it inside
                // this page instead of handing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 返回按钮已显示时再次进入该页面会被隐藏
                if (url.contains("normal/h5_index") && rl_back != null && rl_back.getVisibility() != View.VISIBLE) {
                    rl_back.setVisibility(View.VISIBLE);
                } else {
                    rl_back.setVisibility(View.GONE);
                }
                // The image back button appears only on the full learn-host h5_index path built
                // from ConstantConfig.LEARN_HOST_STRING, which is a narrower match than the bar
                // check above.
                if (url.contains(ConstantConfig.LEARN_HOST_STRING + "/learnspace/learn/weixin/normal/h5_index")) {
                    iv_back.setVisibility(View.VISIBLE);
                } else {
                    iv_back.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }


        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * js调用本地相机权限：只授给与打开的链接同源的页面，其他页面拒绝
             * @param request
             */
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compares scheme and authority (host plus any port) of webUrl with the
                    // requesting origin. An origin with the same host but another scheme or port
                    // has a different pair and is denied.
                    Uri page = Uri.parse(webUrl);
                    if (page.getScheme() != null && page.getScheme().equals(request.getOrigin().getScheme())
                            && page.getAuthority() != null && page.getAuthority().equals(request.getOrigin().getAuthority())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            /**
             * 启动本地照片选择
             * @param webView
             * @param filePathCallback
             * @param fileChooserParams
             * @return
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {//js调起本地照片
                WebViewFileUtils.selectImage();
                // Any earlier callback is answered with null first, because the WebView waits for
                // one reply per chooser; the new callback is then kept for onActivityResult.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }
                uploadMessageArray = filePathCallback;
                //     手机拍照上传
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is offered only if some activity handles image capture and an output
                // file could be created; otherwise takePictureIntent becomes null and only the
                // content picker remains.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = WebViewFileUtils.createImageFile();
                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // Both camera fields are recorded before launch because a capture result
                        // usually comes back without data; onActivityResult then rebuilds the
                        // picture from filePath.
                        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        filePath = photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));//taking a picture will use the custom filename provided in photoFile.
                    } else {
                        takePictureIntent = null;
                    }

                }
                //      Android 手机相册上传：
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");


                // The camera intent is added as an extra initial option of a chooser whose main
                // intent picks any openable file type, so both sources appear in one list.
                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);

                // Returning true tells the WebView that this activity owns filePathCallback and
                // will answer it.
                return true;
            }

            // Single-Uri chooser entry points that the public WebChromeClient API does not
            // declare; each stores the callback and opens a plain any-type content picker, with no
            // camera option, under the same request code.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                WebViewFileUtils.selectImage();
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                LearnSpaceAc.this.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILE_CHOOSER_REQUEST_CODE);

            }


            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                WebViewFileUtils.selectImage();

                uploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                LearnSpaceAc.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILE_CHOOSER_REQUEST_CODE);


            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                WebViewFileUtils.selectImage();

                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                LearnSpaceAc.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);


            }


        });
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript must be on for the page to reach the bridge registered next.
        mWebSettings.setJavaScriptEnabled(true);
        JsBridge mJsBridge = new JsBridge();
        // Page script calls the bridge as window.local, for example
        // local.sendDataToAPP(jsonString).
        mWebView.addJavascriptInterface(mJsBridge, "local");

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        mWebSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setSaveFormData(false);
        // LOAD_NO_CACHE fetches every resource from the network and ignores cached copies.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /*** 将图片调整到适合Webview的大小 */
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.loadUrl(webUrl);
        String currentua = mWebView.getSettings().getUserAgentString();//获取WebView 当前的UA值
        // The suffix is appended with no separator, so the result is the current agent string
        // followed directly by the suffix, which pages can check to detect this app.
        mWebView.getSettings().setUserAgentString(currentua + "jalnorio-uni-app");//更新UA值
    }

    /**
     * Copies the page's theme values into static fields of ConstantConfig, BaseConstants and
     * VideoConfig, which other screens read, and persists only the theme color under the
     * "THEMECOLOR" preference key. optString yields an empty string for a missing key, so a
     * payload without textColor blanks both navigation text color fields.
     */
    public void jsmethod_setAppAttr(JSONObject data) {

        ConstantConfig.Setting_color = data.optString("settingColor");
        ConstantConfig.THEMECOLOR_STRING = data.optString("themeColor");
        ConstantConfig.NAVATTRIBUTE_COLOR_STRING = data.optString("textColor");
        ConstantConfig.APPCODE_STRING = data.optString("appCode");
        BaseConstants.THEMECOLOR_STRING = data.optString("themeColor");
        BaseConstants.NAVATTRIBUTE_COLOR_STRING = data.optString("textColor");
        VideoConfig.THEMECOLOR_STRING= data.optString("themeColor");
        SharedPreferencesUtil.saveStringData(LearnSpaceAc.this, "THEMECOLOR", ConstantConfig.THEMECOLOR_STRING);
    }


    /**
     * Methods exposed to page script as window.local; the WebView calls them on its own background
     * thread, not on the UI thread.
     */
    public class JsBridge {
        /**
         * Expects a JSON string such as {"type":"openWin","message":"<page url>"}. A missing
         * "type" makes getString throw, and the catch below drops the whole message; "message" is
         * optional and stays null when it is absent or empty.
         */
        @JavascriptInterface
        @SuppressLint("NewApi")
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void sendDataToAPP(String JsonString) {
            if (TextUtils.isEmpty(JsonString)) {
                return;
            }
            JSONObject message;

            try {
                message = new JSONObject(JsonString);
                messageType = message.getString("type");
                moduleContext = null;
                if (!TextUtils.isEmpty(message.optString("message"))) {
                    moduleContext = message.getString("message");
                }
                if (TextUtils.isEmpty(messageType)) {
                    return;
                }
                if (messageType.equals("closeWin")) {
                    // app关闭webView
                    Intent data = new Intent();
                    // closeWin returns result code 10011 with an empty Intent to whoever started
                    // this screen, then closes it.
                    setResult(10011, data);
                    finish();
                } else if (messageType.equals("openWin")) {
                    // app打开webView
                    if (moduleContext.contains("feed-back")){
                        // Checks run in order and the first substring match wins: feed-back,
                        // video_index, exam-module, the discussion entrance, then everything else.
                        // A link holding both feed-back and video_index therefore opens
                        // FeedBackAc.
                        Intent it = new Intent(LearnSpaceAc.this, FeedBackAc.class);
                        it.putExtra("link", moduleContext);
                        startActivity(it);
                    }else if (moduleContext.contains("video_index")) {
                        Intent mIntent = new Intent(LearnSpaceAc.this, CompositeActivity.class);
                        mIntent.putExtra("link", moduleContext);
                        mIntent.putExtra("isNavigationBarExist", hasDaoHang);
                        // Started for result under request 6006; onActivityResult relays the
                        // "itemId" extra to the page when the answer carries result code 6006.
                        startActivityForResult(mIntent, 6006);
                    }else if (moduleContext.contains("exam-module")){
                        //作业考试
                        Intent it = new Intent(LearnSpaceAc.this, FeedBackAc.class);
                        it.putExtra("link", moduleContext);
                        startActivity(it);
                    }else if (moduleContext.contains("subjectTitle=%E8%AF%BE%E7%A8%8B%E7%AD%94%E7%96%91") && moduleContext.contains("/discuss/mobile.html#/signatureEntrance")){
                        //答疑讨论--立即进入
                        Intent it = new Intent(LearnSpaceAc.this, CommonModuleAc.class);
                        // Matches only a discussion-entrance link that contains both the encoded
                        // subjectTitle parameter and the signatureEntrance path.
                        it.putExtra("link", moduleContext);
                        it.putExtra("isNavigationBarExist", hasDaoHang);
                        startActivity(it);
                    }else{
                        Intent intent = new Intent(LearnSpaceAc.this, CommonModuleAc.class);
                        intent.putExtra("link",moduleContext);
                        intent.putExtra("isNavigationBarExist",hasDaoHang);
                        startActivity(intent);
                    }

                } else if (messageType.equals("setAppAttr")) {
                    // For setAppAttr the message is itself a JSON string and is parsed a second
                    // time here; a malformed one throws and is dropped by the catch.
                    if (!TextUtils.isEmpty(moduleContext)) {
                        jsmethod_setAppAttr(new JSONObject(moduleContext));
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Branches on resultCode, not requestCode, so a 6006 result from any launched screen takes
        // this path and skips the file chooser handling.
        if (resultCode == 6006) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 获取选中的条目ID
                    String itemId = intent.getStringExtra("itemId");
                    // 回传给前端的json数据
                    JSONObject result = new JSONObject();
                    // Builds {"type":"selectIndexVideo","message":itemId}; with itemId "42" the
                    // page runs receiveAPPData({"type":"selectIndexVideo","message":"42"}). A null
                    // itemId leaves the message key out, because org.json's put removes a key
                    // given null.
                    try {
                        JSONObject args = new JSONObject();
                        args.put("itemID", itemId);
                        result.put("type", "selectIndexVideo");
                        result.put("message", itemId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl("javascript:receiveAPPData("
                            + result + ")");

                }
            });

        } else {
            // Lollipop and later answer the array callback from onShowFileChooser; older versions
            // answer the single-Uri callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] results = null;
                // results stays null on cancel or for another request code, and that null is still
                // delivered below so the page sees the chooser close.
                if (resultCode == RESULT_OK && requestCode == FILE_CHOOSER_REQUEST_CODE) {
                    if (uploadMessageArray == null) {
                        return;
                    }

                    if (intent == null || intent.getData() == null) { // 拍照返回时 intent 为空或不带数据
                        // A non-null cameraPhotoPath shows that a capture file was prepared;
                        // afterChosePic receives filePath and WebViewFileUtils.compressPath, and
                        // the Uri it returns is the one sent to the page.
                        if (cameraPhotoPath != null) {
                            results = new Uri[]{WebViewFileUtils.afterChosePic(filePath, WebViewFileUtils.compressPath)};
                        }
                    } else {
                        // A picker result passes its content Uri string through unchanged as a
                        // one-element array.
                        String dataString = intent.getDataString();//选择照片
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                            LogUtil.d("tag", intent.toString());
                        }
                    }
                }
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(results);
                    // Clearing the callback after its reply keeps onShowFileChooser from answering
                    // it a second time.
                    uploadMessageArray = null;
                }
            } else {
                if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                    if (uploadMessage == null) return;

                    if (uploadMessage != null) {
                        // On cancel or missing data the single-Uri callback receives null.
                        Uri result = intent == null || resultCode != RESULT_OK ? null
                                : intent.getData();

                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate() {


        mWebView = (WebView) findViewById(R.id.learnspace_webview);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_back.getLayoutParams();
        // rl_back and the WebView both get a top margin equal to the notch height from
        // AndroidLiuHaiUtils, so neither sits under the cutout; rl_back starts hidden until
        // onPageFinished shows it.
        params.topMargin = AndroidLiuHaiUtils.getNotchScreenHeight(this);
        rl_back.setLayoutParams(params);
        rl_back.setVisibility(View.GONE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Publishes this activity as the shared main activity and context in BaseConstants static
        // fields, along with the screen size in pixels below; other code reading those fields sees
        // this screen from here on.
        BaseConstants.mainActivity = this;
        BaseConstants.mContext = this;
        AppUtils.setGlobalLayoutListener(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        BaseConstants.DisPlayWidth = metric.widthPixels;     // 屏幕宽度（像素）
        BaseConstants.DisPlayHeight = metric.heightPixels;  // 屏幕高度（像素）
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        webViewParams.topMargin = AndroidLiuHaiUtils.getNotchScreenHeight(LearnSpaceAc.this);
        mWebView.setLayoutParams(webViewParams);
        // Both extras must be read before initWebView, which loads webUrl, and before any
        // permission request, which parses it.
        webUrl = getIntent().getStringExtra("link");
        hasDaoHang = getIntent().getBooleanExtra("isNavigationBarExist", false);
        initWebView();
        if (AndroidLiuHaiUtils.isHUAWEI() || AndroidLiuHaiUtils.getSystemModel().contains("2202")) {
            AndroidBug5497Workaround.assistActivity(this);
        } else {
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    @Override
    public int setRootLayoutId() {
        return R.layout.layout_learnspace;
    }
}
