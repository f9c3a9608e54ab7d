/*
 * Static, process-wide fields that the player classes read and write directly instead of passing
 * them as arguments. Nothing resets them, so values stay until they are overwritten. getComponent
 * builds the audio service's component from the host package name.
 */
package com.jalnorio.wtyvideoplayerkit.quantity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ComponentName;

import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayService;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.barrage.Barrage;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器的全局配置：学习记录地址、主题色、弹幕列表、音频服务组件。
 */
public class VideoConfig {
    public static Activity mainActivity;
    public static FragmentManager fragmentManager;
    public static String packageName;
    public static String THEMECOLOR_STRING = "";
    public static String loginId = "";
    public static String courseBusinessCode = "";
    public static String learnRecordUrl = "";
    public static String queryRecordUrl = "";
    public static String saveLearnRecordUrl = "";
    public static String saveBreakpointUrl = "";
    public static String saveAppFailedRecordsUrl = "";
    public static boolean videoShow;
    public static boolean audioFragmentIsPush;
    /**
     * setDanmuHasList copies this list, so fill it before that call.
     */
    public static List<Barrage> barrageList = new ArrayList<>();

    /**
     * 音频播放服务的组件：宿主应用的包名加上本插件的服务类。
     */
    public static ComponentName getComponent() {
        // An explicit packageName wins, and the main activity's package is used only when it is
        // null.
        String pkg = packageName;
        if (pkg == null && mainActivity != null) {
            pkg = mainActivity.getPackageName();
        }
        return new ComponentName(pkg, AudioPlayService.class.getName());
    }
}
