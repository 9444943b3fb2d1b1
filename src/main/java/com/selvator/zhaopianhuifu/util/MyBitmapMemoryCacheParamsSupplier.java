package com.selvator.zhaopianhuifu.util;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco 的内存缓存: 应用内存的 1/8, 最少 4MB
 */
public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_ENTRIES = 56;
    private static final int MAX_EVICTION_QUEUE_SIZE = 5 * ByteConstants.MB;
    private static final int MAX_EVICTION_QUEUE_ENTRIES = 5;
    private final ActivityManager activityManager;

    public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = Math.max(4 * ByteConstants.MB, activityManager.getMemoryClass() * ByteConstants.MB / 8);
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, MAX_EVICTION_QUEUE_SIZE,
                MAX_EVICTION_QUEUE_ENTRIES, maxCacheSize);
    }
}
