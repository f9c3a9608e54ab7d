package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;

public class AliMediaOfflineActivity extends Activity {
}
