/*
 * Callback through which sub-modules ask the hosting page to act by numeric id.
 */
package com.jalnorio.wtyvideoplayerkit.quantity;

import android.os.Bundle;

/**
 * 模块回调：子模块（三分屏、音频）通过 id 调用页面。
 */
public interface UZModuleListener {
    void onController(int id, Bundle bundle);

    void onKeyback();
}
