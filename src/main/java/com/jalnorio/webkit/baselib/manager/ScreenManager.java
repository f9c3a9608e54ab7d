/*
 * Each page is a Fragment added over the activity's content frame, so the page below stays in
 * place under it and comes back when the top is popped.
 */
package com.jalnorio.webkit.baselib.manager;

import android.app.Fragment;
import android.os.Bundle;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig;

/**
 * 页面栈：在当前 Activity（BaseConstants.mainActivity）之上压入全屏 Fragment、弹出栈顶；
 * 返回栈的 FragmentManager 记在 BaseConstants.fragmentManager 和 VideoConfig.fragmentManager，栈项以 Fragment 类名命名。
 */
public class ScreenManager {
    public static void pushScreen(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        BaseConstants.fragmentManager = BaseConstants.mainActivity.getFragmentManager();
        // 页面的 onKeyback 从 VideoConfig.fragmentManager 出栈
        VideoConfig.fragmentManager = BaseConstants.fragmentManager;
        Fragment fragment = Fragment.instantiate(BaseConstants.mainActivity, fragmentClass.getName(), bundle);
        // Commit is asynchronous, so the Fragment is not yet attached when this returns. Naming
        // the entry after the class lets it be popped by name.
        BaseConstants.fragmentManager.beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(fragmentClass.getName())
                .commit();
    }

    /**
     * Pops asynchronously; fragmentManager is null until the first pushScreen.
     */
    public static void pullScreen() {
        BaseConstants.fragmentManager.popBackStack();
    }

}
