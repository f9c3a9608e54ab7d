/*
 * Stand-in for the uni-app host SDK (io.dcloud.feature.uniapp), which is not served by any
 * registry: the base of a module that the host loads. The host sets mUniSDKInstance, forwards
 * its activity results to onActivityResult and calls destroy when the page goes away.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniDestroyableModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void destroy();
}
