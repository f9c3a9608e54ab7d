package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

public class JalnorioJsonPlayPlayerFragmentVertical extends BaseVerticalFragment {
}
