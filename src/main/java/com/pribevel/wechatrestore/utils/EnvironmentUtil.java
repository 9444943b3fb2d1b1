package com.pribevel.wechatrestore.utils;

import android.os.Environment;

public class EnvironmentUtil {
    /** The SD card's root folder. */
    public static String getSDPath() {
        // Whether the storage is mounted or readable is not checked; the path is returned either
        // way.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
