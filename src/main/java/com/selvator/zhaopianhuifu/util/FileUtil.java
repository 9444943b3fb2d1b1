package com.selvator.zhaopianhuifu.util;

import android.os.Environment;
import android.os.StatFs;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

public class FileUtil {

    public static String GetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static void copyFileUsingStream(File source, File dest) throws IOException {
        try (InputStream is = new FileInputStream(source); OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }

    /**
     * 手机内部存储可用空间(字节)
     */
    public static long getAvailableInternalMemorySizeLong() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * 从缓存文件中截出一张图片: headIndex 到 tailIndex+1 (FFD9 的两个字节)
     */
    public static boolean restoreImage(ImageInfo info, String outPath) {
        try (RandomAccessFile in = new RandomAccessFile(info.getImgPath(), "r");
             OutputStream out = new FileOutputStream(outPath)) {
            byte[] data = new byte[(int) (info.getTailIndex() - info.getHeadIndex() + 2)];
            in.seek(info.getHeadIndex());
            in.readFully(data);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
