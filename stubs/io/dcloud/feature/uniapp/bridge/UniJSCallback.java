/*
 * Stand-in for the uni-app host SDK (io.dcloud.feature.uniapp), which is not served by any
 * registry: the callback through which a module answers the host's page.
 */
package io.dcloud.feature.uniapp.bridge;

/**
 * Only invoke; the uni-app interface also declares invokeAndKeepAlive.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
