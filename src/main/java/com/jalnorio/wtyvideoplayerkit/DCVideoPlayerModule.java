package com.jalnorio.wtyvideoplayerkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.manager.ThreadManager;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.base.MCDownloadHelper;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.download.db.MoocContentProvider;
import com.jalnorio.webkit.wtymainframekit.downloadresourse.maneger.DownloadManager;
import com.jalnorio.webkit.wtymainframekit.utils.AppUtils;
import com.jalnorio.wtyvideoplayerkit.activity.LearnSpaceAc;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;

/**
 * 课程空间入口类
 */
public class DCVideoPlayerModule extends UniDestroyableModule {


    private VideoItemModel mCurrentModel;
    public static UniJSCallback jsCallback;

    public Activity mContext;

    public DCVideoPlayerModule() {
    }

    public Activity getContext() {
        // The first Activity found is cached and also published to the shared constants. If the
        // instance context is not an Activity, this returns null.
        if (mContext == null) {
            if (mUniSDKInstance.getContext() != null && mUniSDKInstance.getContext() instanceof Activity) {
                mContext = (Activity) mUniSDKInstance.getContext();
                BaseConstants.mainActivity = mContext;
                BaseConstants.mContext = mContext;
                VideoConfig.mainActivity = mContext;
            }
        }
        return mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10011 are handled, so this must match the code passed to
        // startActivityForResult when the course space is opened.
        if (requestCode == 10011) {
            if (jsCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "close");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback reports "close" whatever the result code or intent data.
                jsCallback.invoke(object);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void destroy() {
    }

    /**
     * 打开课程空间
     *
     * @param url        参数，其中 "url" 字段为课程空间链接
     * @param jsCallback 课程空间关闭时回调
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @UniJSMethod(uiThread = true)
    public void openCourseSpaceURL(JSONObject url, UniJSCallback jsCallback) {
        // The callback is kept statically so that onActivityResult can reach it. Each call
        // replaces the callback from any earlier call.
        DCVideoPlayerModule.jsCallback = jsCallback;
        com.jalnorio.webkit.wtymainframekit.downloadresourse.quantity.VideoConfig.packageName = getContext().getPackageName();

        //开启线程池
        ThreadManager.init();
        // 应用进入后台时，抓拍等不再开始
        AppUtils.watchAppOnForeground(getContext());
        // The screen size is stored in the shared constants before the activity starts.
        DisplayMetrics dm = new DisplayMetrics();
        getContext().getWindowManager().getDefaultDisplay().getMetrics(dm);
        BaseConstants.DisPlayWidth = dm.widthPixels;
        BaseConstants.DisPlayHeight = dm.heightPixels;
        MoocContentProvider.initMatchUri();
        MCDownloadHelper.getInstance();
        //直接设置sd监听
        DownloadManager.getInstance(getContext()).setSDListener();
        AppUtils.setGlobalLayoutListener(getContext());
        // The navigation bar flag is both stored globally and passed to the activity.
        boolean isNavigationBarExist = AppUtils.isNavigationBarExist(getContext());
        BaseConstants.isHasBottomBar = isNavigationBarExist;
        Intent intent = new Intent(getContext(), LearnSpaceAc.class);
        intent.putExtra("isNavigationBarExist", isNavigationBarExist);
        intent.putExtra("link", url.getString("url"));
        getContext().startActivityForResult(intent, 10011);
    }

}
