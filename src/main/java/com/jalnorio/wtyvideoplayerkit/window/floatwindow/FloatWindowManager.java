package com.jalnorio.wtyvideoplayerkit.window.floatwindow;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;
import com.whatyplugin.base.utils.DensityUtil;

import org.json.JSONObject;

/**
 * 人脸抓拍悬浮窗：显示层（snap_float_window_layout：相机预览、默认头像、提示行）和盖在头像上的
 * 透明点击层（snap_coverage_layout），按页面给的位置 {"x":..,"y":..}（dp，屏幕左上角起）加到窗口上。
 * 显示层不接收触摸，页面照常可点。也记下抓拍状态码和提示行是否显示。
 */
public class FloatWindowManager {
    private static FloatWindowManager sInstance;
    private WindowManager mWindowManager;
    private View mDisplayView;
    private View mCoverageDisplayView;
    private final WindowManager.LayoutParams mDisplayParams = params(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    private final WindowManager.LayoutParams mCoverageParams = params(0,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    // 页面给的位置（px）
    private int mX;
    private int mY;
    private int mCodeOrigin;
    private boolean mIsContentTextShow;

    public static synchronized FloatWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new FloatWindowManager();
        }
        return sInstance;
    }

    private static WindowManager.LayoutParams params(int size, int flags) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION, flags, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        return lp;
    }

    /**
     * 建好显示层和点击层，放到页面给的位置；之前的悬浮窗先移除。
     */
    public void init(JSONObject params) {
        setmDisplayViewNull();
        updateLayout(params);
        Activity activity = BaseConstants.mainActivity;
        mWindowManager = activity.getWindowManager();
        mDisplayView = LayoutInflater.from(activity).inflate(R.layout.snap_float_window_layout, null);
        mCoverageDisplayView = LayoutInflater.from(activity).inflate(R.layout.snap_coverage_layout, null);
        mCoverageParams.width = mCoverageParams.height = DensityUtil.dip2px(activity, 50);
        mWindowManager.addView(mDisplayView, mDisplayParams);
        mWindowManager.addView(mCoverageDisplayView, mCoverageParams);
    }

    public View getmDisplayView() {
        return mDisplayView;
    }

    public View getmCoverageDisplayView() {
        return mCoverageDisplayView;
    }

    /**
     * 抓拍窗口的根视图，章节列表打开时把它移开；窗口没有打开时给一个不在窗口上的空视图，动画落在它上面什么也不显示。
     */
    public View getRlRootDisplay() {
        return mDisplayView == null ? new View(BaseConstants.mainActivity) : mDisplayView.findViewById(R.id.rl_root_display);
    }

    public void setCodeOrigin(int code) {
        mCodeOrigin = code;
    }

    public int getCodeOrigin() {
        return mCodeOrigin;
    }

    public void setIsContentTextShow(boolean show) {
        mIsContentTextShow = show;
    }

    public boolean getIsContentTextShow() {
        return mIsContentTextShow;
    }

    /**
     * 移到页面给的新位置 {"x":..,"y":..}（dp）。
     */
    public void updateLayout(JSONObject params) {
        mX = DensityUtil.dip2px(BaseConstants.mainActivity, params.optInt("x"));
        mY = DensityUtil.dip2px(BaseConstants.mainActivity, params.optInt("y"));
        move(mX, mY);
    }

    private void move(int x, int y) {
        mDisplayParams.x = mCoverageParams.x = x;
        mDisplayParams.y = mCoverageParams.y = y;
        // 悬浮窗已在窗口上时立刻更新位置
        if (mDisplayView != null) {
            mWindowManager.updateViewLayout(mDisplayView, mDisplayParams);
            mWindowManager.updateViewLayout(mCoverageDisplayView, mCoverageParams);
        }
    }

    /**
     * 从窗口上移除悬浮窗。
     */
    public void setmDisplayViewNull() {
        if (mDisplayView != null) {
            mWindowManager.removeView(mDisplayView);
            mWindowManager.removeView(mCoverageDisplayView);
        }
        mDisplayView = null;
        mCoverageDisplayView = null;
    }

    /**
     * 播放器全屏（flag 为 1）时悬浮窗移到屏幕左上角（留 10dp），退出全屏回到页面给的位置。
     */
    public void snapToogleScreen(int flag, boolean isVertical) {
        if (mDisplayView == null) {
            return;
        }
        int margin = DensityUtil.dip2px(BaseConstants.mainActivity, 10);
        if (flag == 1) {
            move(margin, margin);
        } else {
            move(mX, mY);
        }
    }

}
