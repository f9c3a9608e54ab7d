package com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle;

import android.content.Context;
import android.widget.RelativeLayout;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

public class BigVideoPlayViewTitle extends RelativeLayout {
    public BigVideoPlayViewTitle(Context context, boolean hideBack) {
        super(context);
    }

    public void onDestroy() {
    }

    public void pause() {
    }

    public void release() {
    }

    public void removeFragment() {
    }

    public void setBigVideoView(BigVideoPlayViewTitle view) {
    }

    public void setCallBackState(JalnorioVideoViewTitle.CallBackState callBackState) {
    }

    public void setData(VideoItemModel data) {
    }

    public void setToogleScreen(toogleScreen toogleScreen) {
    }

    public void startPlay() {
    }

    public void stop() {
    }


    public interface toogleScreen {
        void toogleScreen(int type);
    }

}
