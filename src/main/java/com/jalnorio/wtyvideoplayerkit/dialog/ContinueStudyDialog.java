/*
 * Builds a titleless reminder dialog whose message formats title into a string resource. Its only
 * button calls listener.OnPositiveBtnClick and never dismisses the dialog itself, so the listener
 * has to. Touching outside cannot cancel it, but back still can, since only
 * setCanceledOnTouchOutside is set.
 */
package com.jalnorio.wtyvideoplayerkit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalnorio.wtyvideoplayerkit.R;

/**
 * 学习时长提醒弹窗（页面的 playLearnDurationReminder）：提示已连续学习 title 分钟；唯一的“继续学习”按钮交给
 * DialogOnClickListener.OnPositiveBtnClick，由它决定是否关闭。点弹窗外面不会关闭。
 */
public class ContinueStudyDialog extends Dialog {
    public ContinueStudyDialog(Context context, final DialogOnClickListener listener, String title) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vertical_dialog);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_message)).setText(context.getString(R.string.dialog_continue_study, title));
        Button positive = findViewById(R.id.dialog_positive);
        positive.setText(R.string.dialog_continue);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnPositiveBtnClick();
            }
        });
    }

}
