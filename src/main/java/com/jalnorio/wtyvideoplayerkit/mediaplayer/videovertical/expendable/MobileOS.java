package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable;

import com.jalnorio.wtyvideoplayerkit.expandable.models.ExpandableGroup;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;

public class MobileOS extends ExpandableGroup<VerticalVideoItemModel> {
}
