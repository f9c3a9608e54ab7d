package com.jalnorio.wtyvideoplayerkit.window.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;

/**
 * 画中画（小窗）：应用之外的悬浮窗（半个屏宽、16:9，右下角），装着播放器视图，
 * 上面是关闭和返回两个按钮，点击做什么由 CompositeActivity 设置。
 */
public class PIPWindowManager {
    private static PIPWindowManager sInstance;
    private final Context mContext;
    private final View mRoot;
    private final ViewGroup mContainer;
    private boolean mShowing;

    public static synchronized PIPWindowManager getInstance() {
        Context app = BaseConstants.mainActivity.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PIPWindowManager(app);
        }
        return sInstance;
    }

    private PIPWindowManager(Context context) {
        mContext = context;
        mRoot = LayoutInflater.from(context).inflate(R.layout.player_pip_window, null);
        mContainer = mRoot.findViewById(R.id.pip_container);
    }

    public View getIvClose() {
        return mRoot.findViewById(R.id.pip_close);
    }

    public View getIvReturn() {
        return mRoot.findViewById(R.id.pip_return);
    }

    /**
     * 把视图放进小窗，窗口没显示时显示出来。
     */
    public void addViewLayout(View view) {
        mContainer.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
        if (!mShowing) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels * 9 / 32,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mRoot, lp);
            mShowing = true;
        }
    }

    /**
     * 把视图移出小窗（不在小窗里时什么也不做），小窗空了就关掉窗口。
     */
    public void removeViewLayout(View view) {
        mContainer.removeView(view);
        if (mShowing && mContainer.getChildCount() == 0) {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mRoot);
            mShowing = false;
        }
    }

}
