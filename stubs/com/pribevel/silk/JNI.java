/*
 * Plain stand-in for com.pribevel.silk.JNI, the maker's own native SILK voice codec (not available).
 * It does not decode SILK: convert passes the voice file through unchanged to the output path, so the
 * caller's flow (convert once, then play the output file) still works for files the player can read.
 */
package com.pribevel.silk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JNI {

    public static void convert(String voicePath, String outPath, String tempPcmPath) throws IOException {
        File out = new File(outPath);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(voicePath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
        }
    }
}
