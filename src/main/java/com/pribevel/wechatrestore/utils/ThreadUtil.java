package com.pribevel.wechatrestore.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main thread, a pool for file work, and one thread for database work. */
public class ThreadUtil {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService multiExecutor = Executors.newCachedThreadPool();
    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    public static void runOnUi(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void runOnMulti(Runnable runnable) {
        multiExecutor.execute(runnable);
    }

    public static void runDbThread(Runnable runnable) {
        dbExecutor.execute(runnable);
    }
}
