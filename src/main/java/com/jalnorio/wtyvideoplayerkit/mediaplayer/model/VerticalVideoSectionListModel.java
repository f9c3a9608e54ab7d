/*
 * One section of the directory: a section name and its items in order, both null until set; each
 * item is a full VerticalVideoItemModel.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the playlist directory with its items.
 */
public class VerticalVideoSectionListModel implements Serializable {
    private String itemName;
    private List<VerticalVideoItemModel> itemList;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<VerticalVideoItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<VerticalVideoItemModel> itemList) {
        this.itemList = itemList;
    }
}
