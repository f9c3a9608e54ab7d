package com.jalnorio.webkit.wtymainframekit.downloadresourse.quantity;

/**
 * The same configuration as the player kit's VideoConfig: its static fields are inherited, so a
 * value set through either name is read through the other.
 */
public class VideoConfig extends com.jalnorio.wtyvideoplayerkit.quantity.VideoConfig {
}
