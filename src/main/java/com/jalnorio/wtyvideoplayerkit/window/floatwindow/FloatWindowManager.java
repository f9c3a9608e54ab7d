package com.jalnorio.wtyvideoplayerkit.window.floatwindow;

import android.view.View;
import android.view.WindowManager;

import org.json.JSONObject;

public class FloatWindowManager {
    public static FloatWindowManager getInstance() {
        return null;
    }

    public void init(JSONObject params) {
    }

    public View getmDisplayView() {
        return null;
    }

    public View getmCoverageDisplayView() {
        return null;
    }

    public View getRlRootDisplay() {
        return null;
    }

    public void setCodeOrigin(int code) {
    }

    public int getCodeOrigin() {
        return 0;
    }

    public void setIsContentTextShow(boolean show) {
    }

    public boolean getIsContentTextShow() {
        return false;
    }

    public void updateLayout(JSONObject params) {
    }

    public void setmDisplayViewNull() {
    }

    public void snapToogleScreen(int flag, boolean isVertical) {
    }

}
