/*
 * TextView that switches between an ellipsized view of FOLD_LINES lines and the full text. canFold
 * reports, after layout, whether the text is longer than the folded size.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可折叠的文字：折叠时最多显示 FOLD_LINES 行，超出部分以省略号结尾；setFold(false) 展开全文。
 * canFold() 在布局后告诉持有者文字是否超出折叠行数（据此显示“展开/收起”）。
 */
public class SpannableFoldTextView extends TextView {
    public static final int FOLD_LINES = 2;
    private boolean fold;

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts folded, overriding any maxLines or ellipsize set in XML.
        setFold(true);
    }

    public void setFold(boolean fold) {
        this.fold = fold;
        setMaxLines(fold ? FOLD_LINES : Integer.MAX_VALUE);
        setEllipsize(fold ? TextUtils.TruncateAt.END : null);
    }

    public boolean isFold() {
        return fold;
    }

    public boolean canFold() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        // While folded, overflow appears as ellipsized characters on the last line; while
        // unfolded, it appears as more than FOLD_LINES lines. Before the first layout, getLayout()
        // is null and this returns false.
        return layout.getLineCount() > FOLD_LINES || layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

}
