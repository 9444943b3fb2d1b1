package com.selvator.zhaopianhuifu.util;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /**
     * @return {宽, 高}, 不是图片时为 {-1, -1}
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int[] getImageWidthHeight(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 按文件头判断图片格式
     */
    public static ImageSuffix imageSuffix(String path) {
        byte[] head = new byte[12];
        int len;
        try (InputStream in = new FileInputStream(path)) {
            len = in.read(head);
        } catch (IOException e) {
            return ImageSuffix.UNKNOWN;
        }
        if (len >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return ImageSuffix.JPEG;
        }
        if (len >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageSuffix.PNG;
        }
        if (len >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return ImageSuffix.GIF;
        }
        if (len >= 12 && new String(head, 0, 4).equals("RIFF") && new String(head, 8, 4).equals("WEBP")) {
            return ImageSuffix.WEBP;
        }
        return ImageSuffix.UNKNOWN;
    }
}
