/*
 * Stand-in for the uni-app host SDK (io.dcloud.feature.uniapp), which is not served by any
 * registry: the host's page instance, which hands a module the Context it runs in.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
