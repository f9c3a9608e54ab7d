package com.jalnorio.webkit.wtymainframekit.utils;

/**
 * Course-space name of the player kit's AppUtils.
 */
public class AppUtils extends com.jalnorio.wtyvideoplayerkit.utils.AppUtils {
}
