package com.selvator.zhaopianhuifu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class ImageCache {

    /**
     * 解码缓存文件中 headIndex..tailIndex+1 的那张 JPEG
     */
    public static Bitmap getBitmapByImageCache(String path, long headIndex, long tailIndex, Bitmap.Config config, int inSampleSize) {
        byte[] data;
        try {
            data = FileUtil.readImage(path, headIndex, tailIndex);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
