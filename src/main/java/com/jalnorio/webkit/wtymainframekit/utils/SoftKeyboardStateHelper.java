package com.jalnorio.webkit.wtymainframekit.utils;

public class SoftKeyboardStateHelper {
}
