/*
 * Callback for the one button of a single-button dialog; the implementer decides on dismissal.
 */
package com.jalnorio.wtyvideoplayerkit.dialog;

/**
 * 单按钮弹窗（ContinueStudyDialog）的按钮回调。
 */
public interface DialogOnClickListener {
    void OnPositiveBtnClick();
}
