/*
 * Accepts audio files for the shared scan in FileFinder. A name whose last dot-suffix is exactly
 * in audioExts is taken at once; otherwise the file content is typed by FileUtil.getType and a
 * fixed set of types is accepted.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import com.pribevel.wechatrestore.utils.FileType;
import com.pribevel.wechatrestore.utils.FileUtil;

import java.util.Arrays;
import java.util.List;

public class AudioFinder extends FileFinder {
    final static List<String> imgdirs = Arrays.asList("video");

    final static List<String> audioExts = Arrays.asList(".mp3", ".wma", ".wav", ".ogg", ".amr");

    public AudioFinder(String listName) {
        super(listName);
    }

    @Override
    public boolean filterFile(ExtFile f) {
        int pos = f.getName().lastIndexOf(".");
        if (pos != -1) {
            // The substring keeps the dot and the case, so "a.MP3" gives ".MP3", which misses the
            // list and falls through to the content check.
            String ext = f.getName().substring(pos);
            if (audioExts.contains(ext))
                return true;
        }

        // Every file whose suffix is not listed reaches this content check, including files with
        // other extensions.
        try {
            FileType type = FileUtil.getType(f.getAbsolutePath());
            if (type == null) {
                return false;
            }
            // Any type not listed falls out of the switch and the file is rejected.
            switch (type) {
                case WAV:
                case AVI:
                case RAM:
                case RM:
                case MOV:
                case ASF:
                case MID:
                    return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
