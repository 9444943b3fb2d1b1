package com.selvator.zhaopianhuifu.util;

import android.os.Environment;
import android.os.StatFs;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;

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
        FileUtils.copyFile(source, dest);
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
        try {
            FileUtils.writeByteArrayToFile(new File(outPath), readImage(info.getImgPath(), info.getHeadIndex(), info.getTailIndex()));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 缓存文件中 headIndex..tailIndex+1 的字节
     */
    public static byte[] readImage(String path, long headIndex, long tailIndex) throws IOException {
        byte[] data = new byte[(int) (tailIndex - headIndex + 2)];
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            in.seek(headIndex);
            in.readFully(data);
        }
        return data;
    }
}
