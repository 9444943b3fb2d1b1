package com.pribevel.wechatrestore.core.services;

import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.utils.EnvironmentUtil;

import java.io.File;

/** The recovery folders on the SD card and the app's voice cache, made when asked for. */
public class PathUtil {
    private static String dir(String name) {
        return made(new File(EnvironmentUtil.getSDPath(), name));
    }

    private static String made(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getRecoveredImageDir() {
        return dir("XlyWxImageRecover");
    }

    public static String getRecoveredVideoDir() {
        return dir("XlyWxVideoRecover");
    }

    public static String getRecoveredVoiceDir() {
        return dir("XlyWxVoiceRecover");
    }

    public static String getFileRecoverDir() {
        return dir("XlyWxFileRecover");
    }

    public static String getVoiceFileUnzipDir() {
        return made(new File(WxRApplication.getContext().getCacheDir(), "voice"));
    }
}
