package com.jalnorio.wtyvideoplayerkit.expandable.viewholders;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }

}
