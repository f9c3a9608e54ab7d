package com.jalnorio.wtyvideoplayerkit.window.floatwindow;

import android.view.View;

public class PIPWindowManager {
    public static PIPWindowManager getInstance() {
        return null;
    }

    public View getIvClose() {
        return null;
    }

    public View getIvReturn() {
        return null;
    }

    public void removeViewLayout(View view) {
    }

}
