package com.jalnorio.wtyvideoplayerkit.mediaplayer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;
import com.jalnorio.wtyvideoplayerkit.learnrecord.model.VUEQueryLearnRecordModel;

public class AliBigVideoPlayView extends RelativeLayout {
    public AliBigVideoPlayView(Context context, boolean hideBack) {
        super(context);
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDurition() {
        return 0;
    }

    public ImageView getFixed_back_to() {
        return null;
    }

    public String getItemID() {
        return null;
    }

    public void gone_pipLayout() {
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isPlaying() {
        return false;
    }

    public void onDestroy() {
    }

    public void pause() {
    }

    public void seekTo(int position) {
    }

    public void setData(VideoItemModel data) {
    }

    public void setRecordsListData(VUEQueryLearnRecordModel.DataBean data) {
    }

    public void startPlay() {
    }

    public void visableNoticeLayout(boolean visible) {
    }

    public void setBigVideoView(AliBigVideoPlayView view) {
    }

    public void setCallBackState(AliJalnorioVideoView.CallBackState callBackState) {
    }

    public void setCallBackTime(AliJalnorioVideoView.CallBackTime callBackTime) {
    }

    public void setFeedBack(AliJalnorioVideoView.FeedBack feedBack) {
    }

    public void setObtainState(AliJalnorioVideoView.ObtainState obtainState) {
    }

    public void setOrientation(AliJalnorioVideoView.ScreenOrientation orientation) {
    }

    public void setToogleScreen(toogleScreen toogleScreen) {
    }

    public boolean isFullScreen_() {
        return false;
    }

    public void setSeekState(AliJalnorioVideoView.AliseekComplete seekState) {
    }

    public void setmStartSeek(AliJalnorioVideoView.AliStartSeek startSeek) {
    }


    public interface toogleScreen {
        void toogleScreen(int flag);
    }

}
