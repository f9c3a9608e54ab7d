package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.util;

/**
 * The three-screen module's name of the kit's Tools: getInstance() is inherited, so both names
 * reach one instance and one listener.
 */
public class Tools extends com.jalnorio.wtyvideoplayerkit.utils.Tools {
}
