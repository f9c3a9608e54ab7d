package com.jalnorio.wtyvideoplayerkit.expandable.models;

public class ExpandableGroup<T> {
    public String getTitle() {
        return null;
    }

}
