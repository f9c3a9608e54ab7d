package com.jalnorio.wtyvideoplayerkit.fragment;

import android.app.Fragment;

public class MediaAndWebFragment extends Fragment {
    public void removeChildFragment() {
    }

}
