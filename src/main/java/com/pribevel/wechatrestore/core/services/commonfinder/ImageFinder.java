/*
 * Accepts image files for the FileFinder scan. Files under 10 bytes are rejected, then the
 * extension is matched against exts. Files with no extension are typed by content. The matched
 * extension is stored on the ExtFile.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import android.text.TextUtils;

import com.pribevel.wechatrestore.utils.FileType;
import com.pribevel.wechatrestore.utils.FileUtil;

import java.util.Arrays;
import java.util.List;

public class ImageFinder extends FileFinder {

    static List<String> exts = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp",
            ".tif", ".tiff", ".pcx", ".exif", ".svg", ".psd");

    public ImageFinder(String listName) {
        super(listName);
    }

    @Override
    public boolean filterFile(ExtFile f) {
        try {

            if (f.length() < 10) {
                return false;
            }

            // The extension is compared exactly as FileUtil returns it.
            String ext = FileUtil.getFileExtension(f.getAbsolutePath());
            if (exts.contains(ext)) {
                f.setExtension(ext);
                return true;
            }

            // Content typing is attempted only when the name has no extension at all.
            if (TextUtils.isEmpty(ext)) {
                FileType type = FileUtil.getType(f.getAbsolutePath());
                if (type != null) {
                    switch (type) {
                        case JPEG:
                        case PNG:
                        case GIF:
                        case TIFF:
                        case BMP:
                            // For example, type JPEG is recorded as ".jpeg" and PNG as ".png".
                            f.setExtension("." + type.name().toLowerCase());
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading leaves the file rejected.
            e.printStackTrace();
        }

        return false;
    }
}
