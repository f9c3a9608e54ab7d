package com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play;

import android.content.Context;
import android.widget.RelativeLayout;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.model.SFPItemModel;
import com.jalnorio.wtyvideoplayerkit.newthreevideomodule.play.common.ThreeVideoBaseViewVertical;

public class SmThreeVideoPlayViewVertical extends RelativeLayout {
    public SmThreeVideoPlayViewVertical(Context context) {
        super(context);
    }

    public void dismissChapterPopwindow() {
    }

    public String getItemID() {
        return null;
    }

    public boolean getRL_ToBuyVisibility() {
        return false;
    }

    public String getTotalTime() {
        return null;
    }

    public void onDestroy() {
    }

    public void pause() {
    }

    public void release() {
    }

    public void seekTo(int position) {
    }

    public void setBigVideoView(SmThreeVideoPlayViewVertical view, boolean isAudio) {
    }

    public void setBuyStatus(buyStatus buyStatus) {
    }

    public void setCallBackState(ThreeVideoBaseViewVertical.CallBackState callBackState) {
    }

    public void setCallBackTime(ThreeVideoBaseViewVertical.CallBackTime callBackTime) {
    }

    public void setCall_position(Call_Position callPosition) {
    }

    public void setCommentNumbers(String number) {
    }

    public void setCommentUrl(String url) {
    }

    public void setDanmuDisplay(boolean state, String content, String message) {
    }

    public void setDanmuHasList() {
    }

    public void setData(boolean isLocal, SFPItemModel model, String itemId) {
    }

    public void setDirectoryModel(VerticalVideoDirectoryModel model) {
    }

    public void setFeedBack(FeedBack feedBack) {
    }

    public void setFileVideo() {
    }

    public void setHideChapter(hideChapter hideChapter) {
    }

    public void setLikeStatus(LikeStatus likeStatus) {
    }

    public void setOrientation(ScreenOrientation orientation) {
    }

    public void setOriginalAlpha() {
    }

    public void setPageScrollAlpha() {
    }

    public void setRecordsListData(VUEQueryLearnRecordModel.DataBean data) {
    }

    public void setSeekComplete(ThreeVideoBaseViewVertical.ThreeSeekComplete seekComplete) {
    }

    public void setShowChapter(showChapter showChapter) {
    }

    public void setStartSeek(ThreeVideoBaseViewVertical.ThreeStartSeek startSeek) {
    }

    public void setToogleScreen(ToogleScreen toogleScreen) {
    }

    public void start() {
    }

    public void setLikeAndDiscuss(String likeStatus, String likeNumber, String discussNumber) {
    }


    public interface Call_Position {
        void call_position(int position);
    }

    public interface FeedBack {
        void feed();
    }

    public interface LikeStatus {
        void closeComment();
        void like_status(String num);
        void openComment();
        void sendBarrage(String barrageStr, int barrageTime);
    }

    public interface ScreenOrientation {
        void orientationChange(boolean isVertical);
    }

    public interface ToogleScreen {
        void toogle(int current);
    }

    public interface buyStatus {
        void buy();
    }

    public interface hideChapter {
        void hideChapter();
    }

    public interface showChapter {
        void showChapter();
    }

}
