/*
 * A chapter-directory group: a section title and its course items, passed unchanged to the
 * ExpandableGroup constructor.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable;

import com.jalnorio.wtyvideoplayerkit.expandable.models.ExpandableGroup;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;

import java.util.List;

/**
 * 章节目录的一个分组：一节（标题为节名）及其下的课件。
 */
public class MobileOS extends ExpandableGroup<VerticalVideoItemModel> {
    public MobileOS(String title, List<VerticalVideoItemModel> items) {
        super(title, items);
    }
}
