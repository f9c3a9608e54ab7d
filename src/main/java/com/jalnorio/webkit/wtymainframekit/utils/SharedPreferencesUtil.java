package com.jalnorio.webkit.wtymainframekit.utils;

/**
 * Course-space name of the player kit's preferences helper: both read and write one file.
 */
public class SharedPreferencesUtil extends com.jalnorio.wtyvideoplayerkit.utils.SharedPreferencesUtil {
}
