/*
 * Lazily creates a three-thread pool and one main-looper Handler, both held in static fields
 * guarded by synchronized methods.
 */
package com.jalnorio.webkit.baselib.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池与主线程 Handler。
 */
public class ThreadManager {
    private static ExecutorService sExecutor;
    private static Handler sUIHandler;

    /**
     * 开启线程池；重复调用保留已有的线程池。
     */
    public static synchronized void init() {
        if (sExecutor == null || sExecutor.isShutdown()) {
            // A pool that has been shut down is replaced rather than reused.
            sExecutor = Executors.newFixedThreadPool(3);
        }
        getUIHandler();
    }

    private static synchronized Handler getUIHandler() {
        if (sUIHandler == null) {
            sUIHandler = new Handler(Looper.getMainLooper());
        }
        return sUIHandler;
    }

    /**
     * 把任务交给主线程执行。
     */
    public static void postTaskToUIHandler(Runnable task) {
        // Works without init() because the Handler is made on first use; the task runs on the main
        // thread whatever thread posts it.
        getUIHandler().post(task);
    }
}
