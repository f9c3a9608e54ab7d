/*
 * One group of an expandable list, a title over its child items; the list is kept as passed in,
 * not copied.
 */
package com.jalnorio.wtyvideoplayerkit.expandable.models;

import java.util.List;

/**
 * 可展开列表的一个分组：标题与其下的子项。
 */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        // A null list counts as zero children.
        return items == null ? 0 : items.size();
    }

}
