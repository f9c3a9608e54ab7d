/*
 * Callbacks for the cancel and confirm buttons of a two-button dialog.
 */
package com.jalnorio.wtyvideoplayerkit.dialog;

/**
 * 双按钮弹窗（SerialOrderLearningDialog）的按钮回调：取消与确认。
 */
public interface OnTwoBtnOnClickListener {
    void OnNegativeBtnClick();
    void OnPositiveBtnClick();
}
