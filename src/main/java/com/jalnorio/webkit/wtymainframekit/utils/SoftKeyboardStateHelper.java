package com.jalnorio.webkit.wtymainframekit.utils;

/**
 * 软键盘状态的监听者。BaseVerticalFragment 只声明了它的字段（helper），没有调用任何成员。
 */
public class SoftKeyboardStateHelper {
}
