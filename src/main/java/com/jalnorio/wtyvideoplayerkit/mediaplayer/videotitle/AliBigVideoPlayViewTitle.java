package com.jalnorio.wtyvideoplayerkit.mediaplayer.videotitle;

import android.content.Context;
import android.widget.RelativeLayout;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.model.VideoItemModel;

public class AliBigVideoPlayViewTitle extends RelativeLayout {
    public AliBigVideoPlayViewTitle(Context context, boolean hideBack) {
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

    public void setBigVideoView(AliBigVideoPlayViewTitle view) {
    }

    public void setCallBackState(AliJalnorioVideoViewTitle.CallBackState callBackState) {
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
