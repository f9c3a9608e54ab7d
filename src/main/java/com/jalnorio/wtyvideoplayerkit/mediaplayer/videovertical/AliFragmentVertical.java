package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

public class AliFragmentVertical extends BaseVerticalFragment {
}
