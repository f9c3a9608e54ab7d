package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

public class VideoNoticeAdapter {
}
