/*
 * Accepts voice and audio files found while scanning the whole external storage root. Files under
 * 512 bytes are rejected, and extensions are matched against exts. Only files with no extension
 * are typed by content, and the chosen extension is recorded on the ExtFile.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import android.text.TextUtils;

import com.pribevel.wechatrestore.utils.EnvironmentUtil;
import com.pribevel.wechatrestore.utils.FileType;
import com.pribevel.wechatrestore.utils.FileUtil;

import java.util.Arrays;
import java.util.List;

public class VoiceFinder extends FileFinder {

    static List<String> exts = Arrays.asList(".amr", ".mp3", ".wav", ".au", ".ram", ".mid");

    public VoiceFinder(String listName) {
        super(listName);
    }

    /**
     * Clears the inherited roots, adds the storage root, and starts the base scan with that list.
     */
    public void startFind() {
        rootDirs.clear();
        rootDirs.add(EnvironmentUtil.getSDPath() + "/");
        startFind(rootDirs);
    }

    @Override
    public boolean filterFile(ExtFile f) {

        if (f.length() < 512) {
            return false;
        }

        try {
            String ext = FileUtil.getFileExtension(f.getAbsolutePath());
            // A listed extension is accepted as is, for example ".amr".
            if (exts.contains(ext)) {
                f.setExtension(ext);
                return true;
            }

            // Files whose extension is present but not listed are rejected without a content
            // check.
            if (TextUtils.isEmpty(ext)) {
                FileType type = FileUtil.getType(f.getAbsolutePath());
                if (type == null) {
                    return false;
                }
                switch (type) {
                    case WAV:
                    case RAM:
                    case MID:
                        // For example, type WAV becomes ".wav" and MID becomes ".mid".
                        f.setExtension("." + type.name().toLowerCase());
                        return true;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
