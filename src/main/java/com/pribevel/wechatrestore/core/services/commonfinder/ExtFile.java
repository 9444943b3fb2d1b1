/*
 * A File that also carries an extension string, which the finders' filterFile methods set when
 * they accept a file by suffix or by content.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import android.support.annotation.NonNull;

import java.io.File;
import java.net.URI;

public class ExtFile extends File {
    /**
     * Stays null unless a filter assigns it.
     */
    private String extension;

    public ExtFile(@NonNull String path) {
        super(path);
    }

    public ExtFile(String dirPath, @NonNull String name) {
        super(dirPath, name);
    }

    public ExtFile(File dir, @NonNull String name) {
        super(dir, name);
    }

    public ExtFile(@NonNull URI uri) {
        super(uri);
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Returns this so the call can be chained.
     */
    public ExtFile setExtension(String extension) {
        this.extension = extension;
        return this;
    }
}
