package com.jalnorio.wtyvideoplayerkit.srtnew;

public class SubtitlesCoding {
    public static void code_srt(String url) {
    }

}
