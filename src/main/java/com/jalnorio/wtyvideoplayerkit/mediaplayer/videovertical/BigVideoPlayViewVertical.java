package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.content.Context;
import android.widget.RelativeLayout;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;

public class BigVideoPlayViewVertical extends RelativeLayout {
    public BigVideoPlayViewVertical(Context context, boolean hideBack) {
        super(context);
    }

    public void addPlayedHeadVideoNotice() {
    }

    public void dismissChapterPopwindow() {
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDurition() {
        return 0;
    }

    public String getItemID() {
        return null;
    }

    public boolean getRL_ToBuyVisibility() {
        return false;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public void gone_pipLayout() {
    }

    public void onDestroy() {
    }

    public void pause() {
    }

    public void release() {
    }

    public void seekTo(int position) {
    }

    public void setCommentNumbers(String number) {
    }

    public void setCommentUrl(String url) {
    }

    public void setDanMuHasList() {
    }

    public void setDanmuAndSpeedAndDefitionGone() {
    }

    public void setDanmuDisplay(boolean state, String content, String message) {
    }

    public void setData(VerticalVideoItemModel model) {
    }

    public void setDirectoryModel(VerticalVideoDirectoryModel model) {
    }

    public void setFileVideo() {
    }

    public void setFixBtnCallBack(CourseWareView.FixBtnCallBack callBack) {
    }

    public void setFullScreenCallBack(CourseWareFragment.FullScreenListener callBack) {
    }

    public void setOriginalAlpha() {
    }

    public void setPageScrollAlpha() {
    }

    public void setRL_ToBuyVisiable() {
    }

    public void setRecordsListData(VUEQueryLearnRecordModel.DataBean data) {
    }

    public void showCompleteProgressUI() {
    }

    public void startPlay() {
    }

    public void setLikeAndDiscuss(String likeStatus, String likeNumber, String discussNumber) {
    }

    public void setBigVideoView(BigVideoPlayViewVertical view, boolean isAudio) {
    }

    public void setBuyStatus(JalnorioVideoViewVertical.buyStatus buyStatus) {
    }

    public void setCallBackState(JalnorioVideoViewVertical.CallBackState callBackState) {
    }

    public void setCallBackTime(JalnorioVideoViewVertical.CallBackTime callBackTime) {
    }

    public void setCall_position(JalnorioVideoViewVertical.Call_Position callPosition) {
    }

    public void setFeedBack(JalnorioVideoViewVertical.FeedBack feedBack) {
    }

    public void setLikeStatus(JalnorioVideoViewVertical.LikeStatus likeStatus) {
    }

    public void setObtainState(JalnorioVideoViewVertical.ObtainState obtainState) {
    }

    public void setOrientation(JalnorioVideoViewVertical.ScreenOrientation orientation) {
    }

    public void setToogleScreen(toogleScreen toogleScreen) {
    }

    public void setJSonPipClick(JalnorioVideoViewVertical.JsonPipClick click) {
    }


    public interface toogleScreen {
        void toogleScreen(int orientation);
    }

}
