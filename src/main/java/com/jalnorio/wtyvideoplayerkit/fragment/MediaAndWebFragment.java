/*
 * Holds a media child and a web child. removeChildFragment removes every child fragment in one
 * transaction.
 */
package com.jalnorio.wtyvideoplayerkit.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * 放媒体和网页两个子 Fragment 的页面；返回键时页面先移除它的子 Fragment 再出栈。
 */
public class MediaAndWebFragment extends Fragment {
    public void removeChildFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            transaction.remove(child);
        }
        // Allowing state loss lets this run even after state was saved, at the cost of the removal
        // not surviving a restore.
        transaction.commitAllowingStateLoss();
    }

}
