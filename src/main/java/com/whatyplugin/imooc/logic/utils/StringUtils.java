package com.whatyplugin.imooc.logic.utils;

/**
 * 资源地址处理。
 */
public class StringUtils {
    /**
     * 给资源地址附上访问令牌。本插件不签发令牌（登录由宿主负责），地址按原样使用。
     */
    public static String wrapUrlWithToken(String url) {
        return url;
    }
}
