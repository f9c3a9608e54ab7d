package com.jalnorio.wtyvideoplayerkit.activity;

import android.app.Activity;

public class CommonModuleAc extends Activity {
}
