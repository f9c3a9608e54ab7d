/*
 * Program-wide mutable state kept in public static fields, read and written from many classes with
 * no locking or reset. Some of it must be set before other code runs: ScreenManager.pushScreen
 * needs mainActivity, while MCDownloadHelper, ContextUtils and WebViewFileUtils read mContext.
 * Each field keeps its starting value until something assigns it, and the string fields start as
 * empty or fixed text rather than null.
 */
package com.jalnorio.webkit.baselib.constant;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享状态：当前页面、屏幕尺寸、播放器与页面之间传递的开关和数值。
 */
public class BaseConstants {
    /**
     * ScreenManager.pushScreen gets its FragmentManager from this, so it must hold a live Activity
     * before any page is pushed.
     */
    public static Activity mainActivity;
    /**
     * ContextUtils.getContext returns this when it has no activity, and the download table and
     * picture folders are reached through it; it is null until assigned.
     */
    public static Context mContext;
    public static WebView webView;
    /**
     * Null until the first ScreenManager.pushScreen, and ScreenManager.pullScreen pops from it.
     */
    public static FragmentManager fragmentManager;

    /*************************屏幕*************************/
    public static int DisPlayWidth;
    public static int DisPlayHeight;
    public static boolean isHasBottomBar;
    public static boolean isHorizontalScreen;
    public static boolean isVerticalFull;
    public static boolean isVerticalConfigurationChanged;
    public static boolean isAppOnForeground = true;

    /*************************主题*************************/
    public static String THEMECOLOR_STRING = "";
    public static String NAVATTRIBUTE_COLOR_STRING = "";

    /*************************播放器*************************/
    public static String WaterMark = "";
    public static String errorInfo = "";
    public static String sub = "";
    public static String LoginId = "";
    public static String itemID = "";
    public static String currentItemId = "";
    /**
     * Kept as text starting at "0.0", not as a number.
     */
    public static String progress = "0.0";
    public static String completeStatus = "";
    public static String saveItemPath = "";
    public static int seekTime;
    public static long LargestTime;
    public static boolean userStatus;
    public static boolean isPaused;
    public static boolean isFeedBack;
    public static boolean dragControl = true;
    public static boolean dragControl_Video = true;
    public static boolean setNewStartTime;
    public static boolean watchFromCache;
    public static boolean isSupportPIP;
    public static boolean isInPip;
    public static boolean isInOfflinePip;
    public static boolean is_sfp;
    public static boolean isFileVideo;
    public static boolean isZHKT;
    public static boolean isZHKS;
    public static boolean isNewCourseSpace;
    public static boolean ThreeVideoIsShow;
    public static boolean audioFragmentIsHidden;

    /*************************片头片尾*************************/
    public static boolean hasVideoHead;
    public static boolean hasVideoFoot;
    public static boolean isPlayingVideoHead;
    public static boolean isPlayingVideoFoot;
    public static boolean isSkippedHead;
    public static boolean isSkippedFoot;
    public static boolean isAllowSikp;
    public static int isArchiveHead;
    public static int isArchivedFoot;

    /*************************竖屏列表*************************/
    public static int viewPagerPosition = -1;
    public static int viewPagerVideoSize;
    public static int clickPosition;
    public static boolean isNewVertical;
    public static boolean isPageSelect;
    public static boolean isClickChapter;
    public static boolean isDirectoryFail;
    public static boolean isTryWatch;
    public static boolean isCanTryLessonAll;
    public static boolean sequentialLearn;
    public static String allowLearn = "";
    public static boolean continueStudyDialogIsShow;
    public static boolean isShowCompletionProgress;
    /**
     * These three lists are each one instance shared by every reader, so a change made through one
     * reference is seen through all the others.
     */
    public static List<ChapterGroupModel> chapterGroupOpenList = new ArrayList<>();
    public static List<String> itemIdList = new ArrayList<>();
    public static List<String> completeStatusList = new ArrayList<>();

    /*************************点赞评论弹幕*************************/
    public static String likeStatus = "0";
    public static String likeNumber = "";
    public static String discussNumber = "";
    public static String commentUrl = "";
    public static boolean bulletSwitch;
    public static boolean isShowCommentPopup;

    /*************************人脸抓拍*************************/
    public static boolean isSnapInited;
    public static boolean misFaceDetectionTimerOver;
}
