package com.jalnorio.wtyvideoplayerkit.dialog;

import android.app.Dialog;
import android.content.Context;

public class ContinueStudyDialog extends Dialog {
    public ContinueStudyDialog(Context context, DialogOnClickListener listener, String title) {
        super(context);
    }

}
