/*
 * Row holder for a child item of the expandable list; it only passes the row view to RecyclerView.
 */
package com.jalnorio.wtyvideoplayerkit.expandable.viewholders;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可展开列表的子项行。
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }

}
