package com.jalnorio.wtyvideoplayerkit.learnrecord;

import android.content.Context;
import com.jalnorio.wtyvideoplayerkit.download.model.MCSectionModel;

public class LearnRecordManager {
    public static void addLearnRecord(Context context, MCSectionModel model) {
    }

}
