/*
 * Public static strings shared program-wide; all start empty except LEARN_HOST_STRING, which holds
 * a fixed host.
 */
package com.jalnorio.webkit.wtymainframekit.config;

/**
 * 页面通过 setAppAttr 下发的应用属性。
 */
public class ConstantConfig {
    public static String Setting_color = "";
    public static String THEMECOLOR_STRING = "";
    public static String NAVATTRIBUTE_COLOR_STRING = "";
    public static String APPCODE_STRING = "";
    /** 课程空间站点：其微信端首页显示返回箭头（测试时指向本机） */
    public static String LEARN_HOST_STRING = "learn-cs.icve.com.cn";
}
