package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable;

public class RecyclerAdapter {
}
