/*
 * Group header row of an expandable list. It shows a title with a 70-pixel icon on its right and
 * changes backgrounds, text colour and icon when the group collapses or expands. On click it
 * records the title in the shared BaseConstants.chapterGroupOpenList, then hands the click to
 * GroupViewHolder.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.webkit.baselib.constant.ChapterGroupModel;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.expandable.models.ExpandableGroup;
import com.jalnorio.wtyvideoplayerkit.expandable.viewholders.GroupViewHolder;

public class OSViewHolder extends GroupViewHolder {

  private final TextView osName;
  private final View view;

  public OSViewHolder(View itemView) {
    super(itemView);
    osName = (TextView) itemView.findViewById(R.id.mobile_os);
    view = itemView.findViewById(R.id.view_header);
    // setCompoundDrawables draws a drawable only inside bounds already set on it, so setBounds
    // must come first. BaseConstants.mainActivity must be set before any holder is built.
    Drawable drawable = BaseConstants.mainActivity.getResources().getDrawable(R.mipmap.collapse_section);
    drawable.setBounds(0, 0, 70, 70);
    osName.setCompoundDrawables(null, null, drawable, null);
  }

  @Override
  public void collapse() {
    // The text colour is not reset here; it keeps whatever expand or setTextColor last set.
    view.setBackgroundResource(R.color.popwindowchapter);
    osName.setBackgroundResource(R.drawable.bg_item_half_all_new);

    Drawable drawable = BaseConstants.mainActivity.getResources().getDrawable(R.mipmap.collapse_section);
    drawable.setBounds(0, 0, 70, 70);
    osName.setCompoundDrawables(null, null, drawable, null);
  }

  @Override
  public void expand() {
    view.setBackgroundResource(R.drawable.bg_item_white_half_top);
    osName.setBackgroundResource(R.drawable.bg_item_white_half_top);
    osName.setTextColor(Color.WHITE);

    Drawable drawable = BaseConstants.mainActivity.getResources().getDrawable(R.mipmap.expend_section);
    drawable.setBounds(0, 0, 70, 70);
    osName.setCompoundDrawables(null, null, drawable, null);
  }

  @Override
  public void onClick(View v) {
    // Works as a toggle by title. An open entry whose title matches the header text is removed; if
    // none was removed, a new open entry is added. Example: the list holds open "A", one click on
    // "A" empties it, and a second click adds it back. A matching entry that is not open stays and
    // does not stop the add.
    boolean removedFromOpenList = false;
    for (int i = 0; i < BaseConstants.chapterGroupOpenList.size(); i++) {
      ChapterGroupModel model = BaseConstants.chapterGroupOpenList.get(i);
      if (model.getTitle().equals(osName.getText().toString())){
        if (model.isOpen()){
          BaseConstants.chapterGroupOpenList.remove(i);
          removedFromOpenList = true;
        }
      }
    }
    if (removedFromOpenList == false){
      ChapterGroupModel model = new ChapterGroupModel(osName.getText().toString(), true, false);
      BaseConstants.chapterGroupOpenList.add(model);
    }
    super.onClick(v);
  }

  public void setGroupName(ExpandableGroup group) {
    osName.setText(group.getTitle());
  }

  /**
   * The colour is read through the header view's context, not through BaseConstants.mainActivity.
   */
  public void setTextColor(){
    osName.setTextColor(view.getContext().getResources().getColor(R.color.green));
  }

}
