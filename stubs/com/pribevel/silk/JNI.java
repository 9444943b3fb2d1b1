/*
 * Plain stand-in for com.pribevel.silk.JNI, the maker's own native SILK voice codec (not available).
 * It does not decode SILK: convert passes the voice file through unchanged to the output path, so the
 * caller's flow (convert once, then play the output file) still works for files the player can read.
 */
package com.pribevel.silk;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class JNI {

    public static void convert(String voicePath, String outPath, String tempPcmPath) throws IOException {
        FileUtils.copyFile(new File(voicePath), new File(outPath));
    }
}
