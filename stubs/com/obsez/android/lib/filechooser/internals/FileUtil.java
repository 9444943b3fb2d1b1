/*
 * Stand-in for com.obsez.android.lib.filechooser.internals.FileUtil (android-file-chooser, not served):
 * only getExtension, which gives the file's extension with its dot, lower case, or "" when it has none.
 */
package com.obsez.android.lib.filechooser.internals;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    public static String getExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
    }
}
