package com.jalnorio.webkit.wtymainframekit.utils;

/**
 * Course-space name of the player kit's log helper.
 */
public class LogUtil extends com.jalnorio.wtyvideoplayerkit.utils.LogUtil {
}
