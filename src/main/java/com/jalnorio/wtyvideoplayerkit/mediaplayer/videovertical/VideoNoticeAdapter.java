/*
 * Shows short text notices in a list. addNotice appends one and schedules its removal SHOW_MS
 * later on a main-thread Handler, so each notice stays for about five seconds after it was added.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏播放器左上角的提示列表（BaseVerticalFragment.rvNotices）：每条提示一行文字，加入后显示 SHOW_MS 毫秒。
 */
public class VideoNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final long SHOW_MS = 5000;
    private final List<String> mNotices = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Changes the list and notifies the RecyclerView, so call it on the main thread, the same
     * thread the removal runs on.
     */
    public void addNotice(final String notice) {
        mNotices.add(notice);
        notifyItemInserted(mNotices.size() - 1);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looks the notice up by equal text when it is removed, because earlier removals
                // shift indices. With duplicate texts the first match is removed, which leaves the
                // same texts on screen.
                int index = mNotices.indexOf(notice);
                if (index >= 0) {
                    mNotices.remove(index);
                    notifyItemRemoved(index);
                }
            }
        }, SHOW_MS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setBackgroundColor(0x99000000);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(12, 6, 12, 6);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mNotices.get(position));
    }

    @Override
    public int getItemCount() {
        return mNotices.size();
    }
}
