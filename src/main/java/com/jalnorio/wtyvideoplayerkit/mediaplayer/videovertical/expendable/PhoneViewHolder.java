/*
 * Binds one child row of the chapter list: a numbered title, a duration, and either a lock, a
 * progress ring or a status icon. The choice depends on the item's completion state and on whether
 * it is locked (status 0 while BaseConstants.userStatus is false). Each bind then posts a pass
 * that runs 500 ms later. That pass applies one pending update from the shared BaseConstants
 * itemIdList, completeStatusList and progress, then clears them. Last, if the row is
 * BaseConstants.currentItemId, it is recoloured with the theme colour, plays a looping animation
 * and stores its adapter position in BaseConstants.clickPosition.
 */
package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.expendable;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorio.webkit.baselib.constant.BaseConstants;
import com.jalnorio.wtyvideoplayerkit.R;
import com.jalnorio.wtyvideoplayerkit.expandable.models.ExpandableGroup;
import com.jalnorio.wtyvideoplayerkit.expandable.viewholders.ChildViewHolder;
import com.jalnorio.wtyvideoplayerkit.lottie.LottieAnimationView;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.ChapterProgressBarView;

public class PhoneViewHolder extends ChildViewHolder {

  public TextView tv_try_lesson,  section_time;
  public TextView section_name;

    public LottieAnimationView iv_study_status;

    public ImageView iv_buy_lock;

    public ImageView iv_study_status_progress;

    public ChapterProgressBarView progressBarView;

    // The item this row shows now. A delayed update for an item the row no longer shows is skipped.
    private VerticalVideoItemModel boundItem;
  /**
   * Views are looked up once per holder and reused on every bind. A view missing from the layout
   * stays null and fails at its first use in onBind.
   */
  public PhoneViewHolder(View itemView) {
    super(itemView);
    tv_try_lesson = (TextView) itemView.findViewById(R.id.tv_try_lesson);
    section_name = (TextView) itemView.findViewById(R.id.section_name);
    section_time = (TextView) itemView.findViewById(R.id.tv_time);
    iv_study_status = (LottieAnimationView) itemView.findViewById(R.id.iv_study_status);
    iv_buy_lock = (ImageView) itemView.findViewById(R.id.iv_lock_tobuy);
    iv_study_status_progress = (ImageView) itemView.findViewById(R.id.iv_study_status_progress);
    progressBarView = (ChapterProgressBarView) itemView.findViewById(R.id.circularProgress_adapter);
  }

  /**
   * Views are set through this holder's fields; the holder argument is used only for its adapter
   * position. Branches that match no case leave a view as a recycled row left it.
   */
  @SuppressLint("ResourceAsColor")
  public void onBind(final PhoneViewHolder holder, final VerticalVideoItemModel videoItemModel, ExpandableGroup group,
                     int flatPosition) {
    // Set before anything else, so a pass posted by an earlier bind of this row for another item
    // sees a mismatch and does nothing.
    boundItem = videoItemModel;
    // Example: flatPosition 0 and item name "Intro" produce "1.Intro".
    String itemNumber = "" + (flatPosition+1);
    StringBuilder stringBuilder = new StringBuilder(itemNumber);

    // Every branch ends with the label hidden; the type and lock state only change its text.
    if(videoItemModel.getType().equals("audio")){
      if (videoItemModel.getStatus()==0&&!BaseConstants.userStatus){
        tv_try_lesson.setVisibility(View.GONE);
      }else {
        tv_try_lesson.setVisibility(View.GONE);
        tv_try_lesson.setText("试听");

      }

    }else {
      if (videoItemModel.getStatus()==0&&!BaseConstants.userStatus){
        tv_try_lesson.setVisibility(View.GONE);
      }else {
        tv_try_lesson.setVisibility(View.GONE);
        tv_try_lesson.setText("试看");
      }
    }
    stringBuilder.append(".").append(videoItemModel.getItemName());
    section_name.setText(stringBuilder.toString());


    // Types video_video, video_image and courseware always hide the duration. Other types show the
    // time, or "--:--:--" when it is empty. A time of "0" for another type leaves visibility
    // unchanged.
    if (!TextUtils.isEmpty(videoItemModel.getResTotalTime())){
      if (videoItemModel.getResTotalTime().equals("0")){
        if (videoItemModel.getType().equals("video_video") || videoItemModel.getType().equals("video_image") || videoItemModel.getType().equals("courseware")){
          section_time.setVisibility(View.INVISIBLE);
        }
      }else{
        if (videoItemModel.getType().equals("video_video") || videoItemModel.getType().equals("video_image") || videoItemModel.getType().equals("courseware")){
          section_time.setVisibility(View.INVISIBLE);
        }else {
          section_time.setVisibility(View.VISIBLE);
          section_time.setText(videoItemModel.getResTotalTime());
        }
      }
    }else{
      if (videoItemModel.getType().equals("video_video") || videoItemModel.getType().equals("video_image") || videoItemModel.getType().equals("courseware")){
        section_time.setVisibility(View.INVISIBLE);
      }else{
        section_time.setVisibility(View.VISIBLE);
        section_time.setText("--:--:--");
      }
    }



    // An empty or unrecognised completion state changes no colours or icons here.
    if (!TextUtils.isEmpty(videoItemModel.getCompleteStatus())){
      if (videoItemModel.getCompleteStatus().equals("incomplete")){
        section_name.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white));
        section_time.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white50));
        tv_try_lesson.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white70_incompleted));


        if (videoItemModel.getStatus()==0&&!BaseConstants.userStatus){
          iv_study_status.setVisibility(View.GONE);
          progressBarView.setVisibility(View.GONE);
          iv_buy_lock.setVisibility(View.VISIBLE);
        }else {
          iv_buy_lock.setVisibility(View.GONE);
          iv_study_status.setVisibility(View.GONE);
          iv_study_status_progress.setImageResource(R.mipmap.studyprogress);

          progressBarView.setVisibility(View.VISIBLE);
          iv_study_status.setVisibility(View.GONE);
          iv_study_status_progress.setVisibility(View.GONE);
          // learnPercent must be a whole-number string such as "45"; anything else makes parseInt
          // throw a NumberFormatException.
          progressBarView.setProgress(Integer.parseInt(videoItemModel.getLearnPercent()));
          progressBarView.invalidate();
        }


      }else if(videoItemModel.getCompleteStatus().equals("completed")){
        if (videoItemModel.getStatus()==0&&!BaseConstants.userStatus){
          section_name.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white30));
          section_time.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
          tv_try_lesson.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_completed));
          iv_study_status.setVisibility(View.GONE);
          progressBarView.setVisibility(View.GONE);
          iv_buy_lock.setVisibility(View.VISIBLE);
        }else {
          iv_buy_lock.setVisibility(View.GONE);
          iv_study_status.setVisibility(View.VISIBLE);
          iv_study_status_progress.setVisibility(View.GONE);
          section_name.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white30));
          section_time.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
          tv_try_lesson.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_completed));
          iv_study_status.setImageResource(R.mipmap.studycomplete);
          progressBarView.setVisibility(View.GONE);
          iv_study_status.setVisibility(View.VISIBLE);
          iv_study_status_progress.setVisibility(View.GONE);
        }

      }
    }

    // Apply pending progress updates for this item shortly after binding.
  new Handler().postDelayed(new Runnable() {

    @Override
    public void run() {

      // The row was rebound to another item within the 500 ms, so this pending pass is dropped.
      if (boundItem != videoItemModel){
        return;
      }
      // itemIdList and completeStatusList are read as parallel lists: index i of one must match
      // index i of the other.
      if (BaseConstants.itemIdList.size()>0){
        for (int i = 0; i < BaseConstants.itemIdList.size(); i++) {
          if (videoItemModel.getItemId().equals(BaseConstants.itemIdList.get(i))){
            String[] spl=null;
            if (!TextUtils.isEmpty(BaseConstants.progress)){
              // The split is on a literal dot. Progress "37.5" gives spl[0] "37", and the reset
              // value "0.0" gives "0".
              spl = BaseConstants.progress.split("\\.");
            }
            // The current item is styled synchronously at the end of onBind. Breaking here leaves
            // the pending lists uncleared for a later pass.
            if (videoItemModel.getItemId().equals(BaseConstants.currentItemId)){
              break;
            }else{

                // Only the unlocked branch writes "completed" back into the model, so a later bind
                // of an unlocked item keeps the completed look.
                if (BaseConstants.completeStatusList.get(i).equals("completed")){
                  if (videoItemModel.getStatus()==0&&!BaseConstants.userStatus){
                    section_name.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white30));
                    section_time.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
                    tv_try_lesson.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
                    tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_completed));
                    iv_study_status.setVisibility(View.GONE);
                    progressBarView.setVisibility(View.GONE);
                    iv_buy_lock.setVisibility(View.VISIBLE);

                  }else {
                    iv_buy_lock.setVisibility(View.GONE);
                    iv_study_status.setVisibility(View.VISIBLE);
                    iv_study_status_progress.setVisibility(View.GONE);
                    section_name.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white30));
                    section_time.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
                    tv_try_lesson.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white20_completed));
                    tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_completed));
                    iv_study_status.setImageResource(R.mipmap.studycomplete);
                    progressBarView.setVisibility(View.GONE);
                    iv_study_status.setVisibility(View.VISIBLE);
                    iv_study_status_progress.setVisibility(View.GONE);
                    videoItemModel.setCompleteStatus("completed");
                  }

                }else{
                  if (videoItemModel.getStatus()==0&&!BaseConstants.userStatus){
                    section_name.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white));
                    section_time.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white50));
                    tv_try_lesson.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white70_incompleted));
                    iv_study_status.setVisibility(View.GONE);
                    progressBarView.setVisibility(View.GONE);
                    iv_buy_lock.setVisibility(View.VISIBLE);
                  }else {
                    section_name.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white));
                    section_time.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white50));
                    tv_try_lesson.setTextColor(BaseConstants.mainActivity.getResources().getColor(R.color.white70_incompleted));
                    iv_buy_lock.setVisibility(View.GONE);
                    iv_study_status.setVisibility(View.GONE);
                    iv_study_status_progress.setImageResource(R.mipmap.studyprogress);

                    progressBarView.setVisibility(View.VISIBLE);
                    iv_study_status.setVisibility(View.GONE);
                    iv_study_status_progress.setVisibility(View.GONE);
                    // A pending progress also replaces the model's learnPercent, so later binds
                    // draw the same value. Without one, the stored percent is redrawn.
                    if (spl != null && !TextUtils.isEmpty( spl[0])){
                      progressBarView.setProgress(Integer.parseInt(spl[0]));
                      videoItemModel.setLearnPercent(spl[0]);
                      progressBarView.invalidate();
                    }else {
                      progressBarView.setProgress(Integer.parseInt(videoItemModel.getLearnPercent()));
                      progressBarView.invalidate();
                    }
                  }
                }
              // Runs after the first matching item. Clearing the lists drops every pending entry,
              // including entries for other items. The loop then ends because size() is 0.
              BaseConstants.progress = "0.0";
              BaseConstants.itemID = "";
              BaseConstants.itemIdList.clear();
              BaseConstants.completeStatusList.clear();
              }

          }
        }

      }
    }
  }, 500);




    // The highlight runs synchronously on every bind of the current item. getAdapterPosition may
    // return RecyclerView.NO_POSITION (-1) if the adapter has pending updates.
    if (videoItemModel.getItemId().equals(BaseConstants.currentItemId)){
      BaseConstants.clickPosition = holder.getAdapterPosition();

      if (videoItemModel.getStatus()==0&&!BaseConstants.userStatus){
        iv_study_status.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        iv_buy_lock.setVisibility(View.VISIBLE);
      }else {
        iv_buy_lock.setVisibility(View.GONE);
        iv_study_status.setVisibility(View.VISIBLE);
        iv_study_status_progress.setVisibility(View.GONE);
        iv_study_status.setImageAssetsFolder("images");
        String colorStr="";
        // Only a "#RRGGBB" value is used; any other theme string, such as "#FFF" or an 8-digit
        // colour, falls back to the default.
        if (BaseConstants.THEMECOLOR_STRING.startsWith("#") && BaseConstants.THEMECOLOR_STRING.length()==7){
          colorStr = BaseConstants.THEMECOLOR_STRING;
        }else {
          colorStr = "#21c761";
        }

        section_name.setTextColor(Color.parseColor(colorStr));
        String colorStrTemp = colorStr.replace("#", "");
        // Putting alpha digits before the hex makes an #AARRGGBB string. Example: "#21c761"
        // becomes "#5021c761" here and "#7021c761" below.
        section_time.setTextColor(Color.parseColor("#50" + colorStrTemp));
        tv_try_lesson.setTextColor(Color.parseColor("#70" + colorStrTemp));

        // The first matching substring picks the label background. When none matches, the
        // background stays as it was.
        if (colorStrTemp.contains("0e9")) {
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_0e90ec));
        } else if (colorStrTemp.contains("12a")) {
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_12a197));
        } else if (colorStrTemp.contains("21c")) {
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_21c716));
        } else if (colorStrTemp.contains("509")) {
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_509bfb));
        } else if (colorStrTemp.contains("bd1")) {
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_bd1a2d));
        } else if (colorStrTemp.contains("f01")) {
          tv_try_lesson.setBackground(BaseConstants.mainActivity.getResources().getDrawable(R.drawable.shape_tye_f01400));
        }
        // The name keeps the '#', so the default colour loads "status_play_#21c761.json"; a file
        // must exist for each theme colour in use.
        String filename = "status_play_" + colorStr + ".json";
        iv_study_status.setAnimation(filename);
        iv_study_status.loop(true);
        iv_study_status.playAnimation();
        // The progress ring is hidden so that only the playing animation shows on the current row.
        progressBarView.setVisibility(View.GONE);
      }


    }
  }

}
