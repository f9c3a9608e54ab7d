/*
 * Immutable record of a chapter group's title and whether it is open;
 * BaseConstants.chapterGroupOpenList holds a shared list of these.
 */
package com.jalnorio.webkit.baselib.constant;

/**
 * 章节分组的展开状态，以分组标题为键。
 */
public class ChapterGroupModel {
    private final String title;
    private final boolean open;

    public ChapterGroupModel(String title, boolean open, boolean checked) {
        this.title = title;
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return open;
    }
}
