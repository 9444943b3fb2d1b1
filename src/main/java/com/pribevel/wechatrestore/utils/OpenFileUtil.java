package com.pribevel.wechatrestore.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class OpenFileUtil {
    /** A VIEW intent for the file with its MIME type, or null when the file is missing. */
    public static Intent getOpenFileIntent(String filepath) {
        File file = new File(filepath);
        if (!file.exists()) {
            return null;
        }
        String ext = FileUtil.getFileExtension(filepath);
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }
}
