package com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical;

import android.content.Context;
import android.widget.RelativeLayout;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoItemModel;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VerticalVideoDirectoryModel;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;

public class AliBigVideoPlayViewVertical extends RelativeLayout {
    public AliBigVideoPlayViewVertical(Context context, boolean hideBack) {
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

    public void setBigVideoView(AliBigVideoPlayViewVertical view, boolean isAudio) {
    }

    public void setBuyStatus(AliJalnorioVideoViewVertical.buyStatus buyStatus) {
    }

    public void setCallBackState(AliJalnorioVideoViewVertical.CallBackState callBackState) {
    }

    public void setCallBackTime(AliJalnorioVideoViewVertical.CallBackTime callBackTime) {
    }

    public void setCall_position(AliJalnorioVideoViewVertical.Call_Position callPosition) {
    }

    public void setFeedBack(AliJalnorioVideoViewVertical.FeedBack feedBack) {
    }

    public void setLikeStatus(AliJalnorioVideoViewVertical.LikeStatus likeStatus) {
    }

    public void setObtainState(AliJalnorioVideoViewVertical.ObtainState obtainState) {
    }

    public void setOrientation(AliJalnorioVideoViewVertical.ScreenOrientation orientation) {
    }

    public void setToogleScreen(toogleScreen toogleScreen) {
    }

    public void setAliPipClick(AliJalnorioVideoViewVertical.AliPipClick click) {
    }

    public void setAliLisener(Object listener) {
    }


    public interface toogleScreen {
        void toogleScreen(int i);
    }

}
