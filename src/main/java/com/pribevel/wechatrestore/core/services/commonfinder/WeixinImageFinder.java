/*
 * Applies the ImageFinder image filter to the tencent/MicroMsg folder on external storage, and
 * also skips every folder whose name contains "emoji".
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import com.pribevel.wechatrestore.utils.EnvironmentUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class WeixinImageFinder extends ImageFinder {
    final static List<String> imgdirs = Arrays.asList("image", "image2", "video");

    public WeixinImageFinder(String listName) {
        super(listName);
    }

    /**
     * Clearing first makes the MicroMsg folder the only root, so any roots added earlier by
     * findUserDirs are dropped.
     */
    public void startFind() {
        rootDirs.clear();
        File wxrootDir = new File(EnvironmentUtil.getSDPath() + "/tencent/MicroMsg/");
        startFind(wxrootDir.getAbsolutePath());
    }

    /**
     * Adds each immediate subdirectory of parent to rootDirs as a separate scan root; when none is
     * found, it looks one level deeper through the listed entries.
     */
    public void findUserDirs(File parent) {
        File[] dirs = parent.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });

        if (dirs != null && dirs.length > 0) {
            for (File d : dirs) {
                rootDirs.add(d.getAbsolutePath());
            }
        } else {
            File[] files = parent.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        findUserDirs(f);
                    }
                }
            }
        }
    }


    @Override
    public boolean filterDirectory(File f) {
        // Matching is on a substring of the name, so a folder called "emoji" or "emoji_cache" is
        // skipped with its whole subtree.
        if (f.getName().contains("emoji"))
            return false;

        return super.filterDirectory(f);
    }
}
