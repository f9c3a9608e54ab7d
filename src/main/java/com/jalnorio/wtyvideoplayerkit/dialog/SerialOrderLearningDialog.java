/*
 * Builds a titleless two-button dialog on the same layout as ContinueStudyDialog. It shows the
 * negative button and relabels the positive one. One click listener sends each button to its
 * callback, and the dialog never dismisses itself, so the listener must. setCancelable(false)
 * blocks both back and outside touches, so only the buttons can close it.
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
 * 顺序学习提示弹窗（开启顺序学习且当前条目 allowLearn 为 "0"）：“取消”交给 OnNegativeBtnClick，“返回目录”交给
 * OnPositiveBtnClick，由它们关闭弹窗；返回键和点弹窗外面都不会关闭。
 */
public class SerialOrderLearningDialog extends Dialog {
    public SerialOrderLearningDialog(Context context, final OnTwoBtnOnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vertical_dialog);
        // Also turns off cancel on outside touch, so no separate setCanceledOnTouchOutside call is
        // needed.
        setCancelable(false);
        ((TextView) findViewById(R.id.dialog_message)).setText(R.string.dialog_serial_order);
        Button negative = findViewById(R.id.dialog_negative);
        Button positive = findViewById(R.id.dialog_positive);
        negative.setVisibility(View.VISIBLE);
        positive.setText(R.string.dialog_back_to_list);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the negative button goes to the positive callback.
                if (v.getId() == R.id.dialog_negative) {
                    listener.OnNegativeBtnClick();
                } else {
                    listener.OnPositiveBtnClick();
                }
            }
        };
        negative.setOnClickListener(click);
        positive.setOnClickListener(click);
    }

}
