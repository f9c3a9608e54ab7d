/*
 * Flattens a list of groups into one adapter list, where each group header is followed by its
 * items only while that group is expanded. One boolean per group holds the expansion state. locate
 * maps an adapter position back to a group and item index, and item counting, view types, binding
 * and item clicks all go through it. A header click flips the flag and notifies the rows below, so
 * positions stay consistent with locate.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.constant.ChapterGroupModel;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.expandable.viewholders.GroupViewHolder;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节目录弹窗的列表适配器：每节一行分组头（OSViewHolder），展开的节下每个课件一行（PhoneViewHolder）。
 * 分组的展开状态在创建时按标题取自 BaseConstants.chapterGroupOpenList（为 null 时重建为空表），
 * 点击分组头时切换；点击课件行时通过 OnItemClickListener 告诉持有者选中了哪个课件。
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements GroupViewHolder.OnGroupClickListener {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    public interface OnItemClickListener {
        void onItemClick(VerticalVideoItemModel item);
    }

    private final List<MobileOS> groups;
    /**
     * Sized once from groups, so the group list must keep its size while this adapter uses it.
     */
    private final boolean[] expanded;
    private OnItemClickListener onItemClickListener;

    public RecyclerAdapter(List<MobileOS> groups) {
        this.groups = groups;
        expanded = new boolean[groups.size()];
        // CompositeActivity.onDestroy 会把它置为 null，新的目录从空的展开表开始
        if (BaseConstants.chapterGroupOpenList == null) {
            BaseConstants.chapterGroupOpenList = new ArrayList<>();
        }
        // A group is expanded if any open entry in the shared list has an equal title. An entry
        // that is not open never collapses a group, and all groups with the same title match.
        for (int i = 0; i < groups.size(); i++) {
            for (ChapterGroupModel model : BaseConstants.chapterGroupOpenList) {
                if (model.isOpen() && model.getTitle().equals(groups.get(i).getTitle())) {
                    expanded[i] = true;
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 平铺位置 → {分组下标, 子项下标}，分组头的子项下标为 -1。 */
    private int[] locate(int position) {
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            // Example: A is expanded with 3 items, B is collapsed, C is expanded with 2. Position
            // 4 passes A (subtract 4) and lands on B's header {1,-1}; position 5 lands on C's
            // header {2,-1}; position 7 is {2,1}; positions past 7 throw.
            int count = expanded[i] ? groups.get(i).getItemCount() : 0;
            if (position <= count) {
                return new int[]{i, position - 1};
            }
            position -= count + 1;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        // Headers plus the items of expanded groups; the example above gives 3 + 3 + 2 = 8.
        int count = groups.size();
        for (int i = 0; i < groups.size(); i++) {
            if (expanded[i]) {
                count += groups.get(i).getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            OSViewHolder holder = new OSViewHolder(inflater.inflate(R.layout.item_chapter_group, parent, false));
            holder.setOnGroupClickListener(this);
            return holder;
        }
        final PhoneViewHolder holder = new PhoneViewHolder(inflater.inflate(R.layout.item_chapter_child, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because
                // expanding or collapsing a group above shifts rows. NO_POSITION during a pending
                // layout is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    int[] at = locate(position);
                    onItemClickListener.onItemClick(groups.get(at[0]).getItems().get(at[1]));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        MobileOS group = groups.get(at[0]);
        if (at[1] < 0) {
            OSViewHolder osViewHolder = (OSViewHolder) holder;
            osViewHolder.setGroupName(group);
            if (expanded[at[0]]) {
                osViewHolder.expand();
            } else {
                osViewHolder.collapse();
            }
        } else {
            // 序号按节内顺序，从 1 开始
            PhoneViewHolder phoneViewHolder = (PhoneViewHolder) holder;
            phoneViewHolder.onBind(phoneViewHolder, group.getItems().get(at[1]), group, at[1]);
        }
    }

    @Override
    public boolean onGroupClick(int flatPosition) {
        int index = locate(flatPosition)[0];
        // The flag is flipped before notifying, so getItemCount already counts the inserted or
        // removed rows when the RecyclerView asks for it.
        expanded[index] = !expanded[index];
        // Only this adapter's array changes; BaseConstants.chapterGroupOpenList is not updated
        // here.
        int count = groups.get(index).getItemCount();
        if (expanded[index]) {
            notifyItemRangeInserted(flatPosition + 1, count);
        } else {
            notifyItemRangeRemoved(flatPosition + 1, count);
        }
        // Returns the new state: true when the group is now expanded.
        return expanded[index];
    }

}
