/*
 * Group row of the expandable list. A click asks the adapter to toggle the group and then calls
 * expand() or collapse() according to the returned state. Both hooks do nothing here, so
 * subclasses override them to change the row's look.
 */
package com.jalnorio.wtyvideoplayerkit.expandable.viewholders;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可展开列表的分组行：点击时交给适配器切换分组的展开状态，再按新状态调用 expand()/collapse()。
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** 适配器实现：切换 flatPosition 处分组的展开状态，返回切换后是否展开。 */
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        int position = getAdapterPosition();
        // Clicks during a layout change have no position and are dropped, as are clicks before a
        // listener is set.
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener.onGroupClick(position)) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
    }

    public void collapse() {
    }

}
