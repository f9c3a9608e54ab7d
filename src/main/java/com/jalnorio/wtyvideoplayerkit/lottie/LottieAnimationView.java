/*
 * Reads a small JSON animation description from assets and draws it as a single circle in the
 * first layer's colour, which grows and fades over one cycle. setAnimation must come before
 * playAnimation, because it stores the colour and the cycle length, and playAnimation does nothing
 * while the colour is 0. Any image set through setImageDrawable or setImageResource cancels the
 * running animator and clears the colour, so an image and the animation never show at once.
 */
package com.jalnorio.wtyvideoplayerkit.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 播放 assets 中的简易 Lottie 动画：setAnimation 读取 JSON（"fr" 帧率、"ip"/"op" 起止帧、"w"/"h"，
 * 第一个图层的纯色 "sc"），playAnimation 按 (op - ip) / fr 秒一周期画一个脉动的该色圆点，loop 决定是否循环。
 * 设过 setImageAssetsFolder 时，动画文件在该目录下找（如 images/status_play_#21c761.json）。
 * 找不到或读不了的文件不显示动画。设置普通图片（setImageResource 等）会停止并清除动画。
 */
public class LottieAnimationView extends ImageView {
    private static final String TAG = "LottieAnimationView";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String imageAssetsFolder;
    private boolean loop;
    /**
     * Parsed layer colour; 0 means no animation is loaded, and onDraw and playAnimation both test
     * it.
     */
    private int color;
    private long duration;
    /**
     * Current animator value in 0..1, written by the update listener and read by onDraw.
     */
    private float fraction;
    private ValueAnimator animator;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    public void setAnimation(String assetName) {
        String path = imageAssetsFolder == null ? assetName : imageAssetsFolder + "/" + assetName;
        try (InputStream in = getContext().getAssets().open(path)) {
            // The \A delimiter makes next() return the whole stream as one string; an empty file
            // throws and lands in the catch, leaving no animation.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            int sc = Color.parseColor(json.getJSONArray("layers").getJSONObject(0).getString("sc"));
            // Cycle length in milliseconds: op 60, ip 0 and fr 30 give 60 * 1000 / 30 = 2000.
            long ms = Math.round((json.getDouble("op") - json.getDouble("ip")) * 1000 / json.getDouble("fr"));
            // Must run before color is assigned, because the overridden setImageDrawable resets
            // color to 0.
            setImageDrawable(null);
            color = sc;
            duration = ms;
        } catch (Exception e) {
            Log.w(TAG, "no animation " + path + ": " + e);
            setImageDrawable(null);
        }
        invalidate();
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void playAnimation() {
        if (color == 0) {
            return;
        }
        // Only one animator runs; calling playAnimation again restarts the cycle from the
        // beginning.
        cancelAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        cancelAnimator();
        color = 0;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        cancelAnimator();
        color = 0;
        super.setImageResource(resId);
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pausing on detach and resuming on attach keeps the cycle position instead of restarting
        // it.
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.pause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (color != 0) {
            // 圆点半径在 60%..100% 之间起落，透明度随之变化
            float pulse = 1f - Math.abs(2f * fraction - 1f);
            paint.setColor(color);
            // pulse rises from 0 at fraction 0 to 1 at fraction 0.5 and falls back to 0, so alpha
            // runs from 127 to 255; for a 100x80 view the radius runs from 24 to 40.
            paint.setAlpha((int) (255 * (0.5f + 0.5f * pulse)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * (0.6f + 0.4f * pulse), paint);
        }
    }

}
