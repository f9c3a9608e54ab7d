/*
 * Fetches a subtitle file on a new thread and stores the decoded text in BaseConstants.sub. Strict
 * UTF-8 decoding is tried first, and GBK is used when that fails. Any error is only logged.
 */
package com.jalnorio.wtyvideoplayerkit.srtnew;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.JalnorioVideoView;
import com.jalnorio.wtyvideoplayerkit.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 字幕编码：在后台读出字幕文件（SRT），是合法 UTF-8 时按 UTF-8、否则按 GBK 解码，
 * 放进 BaseConstants.sub，播放器按当前时间显示。
 */
public class SubtitlesCoding {
    public static void code_srt(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = JalnorioVideoView.readUrl(url);
                    String text;
                    try {
                        // A new decoder reports malformed input instead of replacing it, so bytes
                        // that are not UTF-8 throw and fall through to GBK.
                        text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
                    } catch (CharacterCodingException e) {
                        text = new String(bytes, Charset.forName("GBK"));
                    }
                    // Byte-order marks are removed wherever they appear, not just at the start.
                    BaseConstants.sub = text.replace("\uFEFF", "");
                } catch (Exception e) {
                    LogUtil.e("SubtitlesCoding", "subtitle " + url + ": " + e);
                }
            }
        }).start();
    }

}
