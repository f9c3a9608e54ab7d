package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

/**
 * 阿里竖屏播放器（AliBigVideoPlayViewVertical）的界面：与 JalnorioJsonPlayPlayerFragmentVertical 是同一个界面。
 */
public class AliFragmentVertical extends JalnorioJsonPlayPlayerFragmentVertical {
}
