package com.jalnorio.webkit.wtymainframekit.config;

/**
 * 页面通过 setAppAttr 下发的应用属性。
 */
public class ConstantConfig {
    public static String Setting_color = "";
    public static String THEMECOLOR_STRING = "";
    public static String NAVATTRIBUTE_COLOR_STRING = "";
    public static String APPCODE_STRING = "";
}
