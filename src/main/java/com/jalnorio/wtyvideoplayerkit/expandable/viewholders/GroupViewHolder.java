package com.jalnorio.wtyvideoplayerkit.expandable.viewholders;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void onClick(View v) {
    }

    public void expand() {
    }

    public void collapse() {
    }

}
