package com.selvator.zhaopianhuifu.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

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
        /** 调用方都关闭磁盘缓存, 这里只有内存缓存 */
        public boolean diskCacheEnabled = true;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
        }

        /**
         * @param percent 内存缓存占应用最大内存的比例
         */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
