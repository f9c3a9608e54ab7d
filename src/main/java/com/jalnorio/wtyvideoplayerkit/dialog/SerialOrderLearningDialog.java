package com.jalnorio.wtyvideoplayerkit.dialog;

import android.app.Dialog;
import android.content.Context;

public class SerialOrderLearningDialog extends Dialog {
    public SerialOrderLearningDialog(Context context, OnTwoBtnOnClickListener listener) {
        super(context);
    }

}
