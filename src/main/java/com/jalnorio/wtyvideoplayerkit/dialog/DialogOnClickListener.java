package com.jalnorio.wtyvideoplayerkit.dialog;

public interface DialogOnClickListener {
    void OnPositiveBtnClick();
}
