/*
 * Full-screen audio page. onAttach registers it with CompositeActivity. onCreateView builds an
 * autoplaying item from the "Play_info" and "courseId" arguments, shows it in a JalnorioAudioView,
 * and registers the fragment as the view listener. After 600 ms it sends Preparing to the service.
 * Service states reach the fragment and are forwarded to its view; onDestroyView unregisters the
 * fragment if it is still the listener.
 */
package com.jalnorio.wtyvideoplayerkit.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnorio.wtyvideoplayerkit.activity.CompositeActivity;
import com.jalnorio.wtyvideoplayerkit.audioplayer.AudioPlayBean;
import com.jalnorio.wtyvideoplayerkit.audioplayer.JalnorioAudioView;
import com.jalnorio.wtyvideoplayerkit.audioplayer.OnMusicListener;
import com.jalnorio.wtyvideoplayerkit.utils.Tools;

/**
 * 全屏音频页（ScreenManager 压入的 MediaAndWebFragment，页面的 onKeyback 把它出栈）：播放参数 "Play_info" 的地址（"courseId" 为课程），
 * 用 JalnorioAudioView 显示标题和播放状态，显示期间接收服务的状态。
 */
public class AudioPlayerFragment extends MediaAndWebFragment implements OnMusicListener {
    private JalnorioAudioView audioView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 页面的 removeSuspensionBox / jumpToAudioFragment 通过这个字段找到音频页
        if (activity instanceof CompositeActivity) {
            ((CompositeActivity) activity).audioPlayerFragment = this;
            ((CompositeActivity) activity).mediaAndWebFragment = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AudioPlayBean.DataBean bean = new AudioPlayBean.DataBean();
        bean.setResourceURL(getArguments().getString("Play_info"));
        bean.setCourseID(getArguments().getString("courseId"));
        bean.setAutoplay(true);
        audioView = new JalnorioAudioView(getActivity());
        audioView.setBackgroundColor(0xFF222222);
        audioView.setClickable(true);
        Bundle info = new Bundle();
        info.putSerializable("play_info", bean);
        // setBundleInfo registers the inner view as listener, but the next line replaces it with
        // this fragment, which forwards to the view anyway.
        audioView.setBundleInfo(info);
        Tools.getInstance().setMusicCallViewListener(this);
        // 服务与页面同时启动，与 openNormalPlayer 一样 600ms 后再交给它播放
        final Bundle bundle = new Bundle();
        bundle.putSerializable("INFO", bean);
        // "index" is not read by AudioPlayService.
        bundle.putInt("index", 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.getInstance().musicListener.changedState(MusicPlayState.Preparing, bundle);
            }
        }, 600);
        return audioView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if the fragment is still the listener, so the floating box or a newer page
        // is not unregistered.
        if (Tools.getInstance().musicCallViewListener == this) {
            Tools.getInstance().setMusicCallViewListener(null);
        }
    }

    public void changedState(MusicPlayState state, Bundle bundle) {
        audioView.changedState(state, bundle);
    }

}
