package com.jalnorio.webkit.baselib.manager;

import android.app.Fragment;
import android.os.Bundle;

public class ScreenManager {
    public static void pushScreen(Class<? extends Fragment> fragmentClass, Bundle bundle) {
    }

    public static void pullScreen() {
    }

}
