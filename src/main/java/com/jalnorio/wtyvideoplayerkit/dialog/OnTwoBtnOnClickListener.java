package com.jalnorio.wtyvideoplayerkit.dialog;

public interface OnTwoBtnOnClickListener {
    void OnNegativeBtnClick();
    void OnPositiveBtnClick();
}
