package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;

public class MediaOfflineActivity extends Activity {
}
