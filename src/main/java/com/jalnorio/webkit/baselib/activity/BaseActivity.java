/*
 * Subclasses supply a layout id and a no-argument onCreate(). The base sets that layout first, so
 * the subclass hook can already find its views.
 */
package com.jalnorio.webkit.baselib.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 页面基类：子类给出根布局，基类设置内容后再调用无参的 onCreate()。
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setRootLayoutId());
        onCreate();
    }

    public abstract int setRootLayoutId();

    public abstract void onCreate();
}
