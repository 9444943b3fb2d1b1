/*
 * Accepts video files found while scanning the whole external storage root. Files under 1024 bytes
 * are rejected, and lowercased extensions are matched against videoExts. Only names with no
 * extension are typed by content.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import android.text.TextUtils;

import com.pribevel.wechatrestore.utils.EnvironmentUtil;
import com.pribevel.wechatrestore.utils.FileType;
import com.pribevel.wechatrestore.utils.FileUtil;

import java.util.Arrays;
import java.util.List;

public class VideoFinder extends FileFinder {
    final static List<String> imgdirs = Arrays.asList("video");

    final static List<String> videoExts = Arrays.asList(".vob", ".ifo", ".mpg", ".mpeg", ".mp4", ".3gp",
            ".mov", ".rm", ".ram", ".rmvb", ".wmv", ".asf", ".avi", ".asx");

    public VideoFinder(String listName) {
        super(listName);
    }

    /**
     * Resets the inherited roots to the storage root and passes that same list to the base
     * startFind.
     */
    public void startFind() {
        rootDirs.clear();
        rootDirs.add(EnvironmentUtil.getSDPath() + "/");
        startFind(rootDirs);
    }

    @Override
    public boolean filterFile(ExtFile f) {
        if (f.length() < 1024) {
            return false;
        }

        String ext = FileUtil.getFileExtension(f.getAbsolutePath());
        // Unlike the other finders, this comparison lowercases the extension, so "a.MP4" matches;
        // the ExtFile extension is not set on this path.
        if (videoExts.contains(ext.toLowerCase())) {
            return true;
        }

        if (TextUtils.isEmpty(ext)) {
            try {
                FileType type = FileUtil.getType(f.getAbsolutePath());
                if (type == null) {
                    return false;
                }
                switch (type) {
                    case AVI:
                    case RM:
                    case MOV:
                        // The extension is stored without a leading dot, so AVI becomes "avi".
                        f.setExtension(type.name().toLowerCase());
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
