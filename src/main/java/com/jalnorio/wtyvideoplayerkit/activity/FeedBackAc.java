package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;

public class FeedBackAc extends Activity {
}
