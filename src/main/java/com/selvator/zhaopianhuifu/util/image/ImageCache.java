package com.selvator.zhaopianhuifu.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * 缩略图的内存缓存 (LruCache, 大小按 KB 计)
 */
public class ImageCache {
    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageCacheParams cacheParams) {
        memoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public void removeBitmapFromMemCache(String key) {
        memoryCache.remove(key);
    }

    public static class ImageCacheParams {
        public int memCacheSize = 5 * 1024;
        public File diskCacheDir;
        /** 调用方都关闭磁盘缓存, 这里只有内存缓存 */
        public boolean diskCacheEnabled = true;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = new File(diskCacheDirectoryName);
        }

        /**
         * @param percent 内存缓存占应用最大内存的比例 (0.01 - 0.8)
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
