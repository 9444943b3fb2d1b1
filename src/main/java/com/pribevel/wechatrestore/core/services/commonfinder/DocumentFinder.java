/*
 * Accepts document and archive files found while scanning the whole external storage root. It
 * matches by extension first, and only for files with no extension does it type the content. It
 * records the chosen extension on the ExtFile.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import android.text.TextUtils;

import com.pribevel.wechatrestore.utils.EnvironmentUtil;
import com.pribevel.wechatrestore.utils.FileType;
import com.pribevel.wechatrestore.utils.FileUtil;

import java.util.Arrays;
import java.util.List;

public class DocumentFinder extends FileFinder {

    static List<String> exts = Arrays.asList(".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt",
            ".wps", ".et", ".dps", ".zip", ".rar", ".dwg", ".rtf");

    public DocumentFinder(String listName) {
        super(listName);
    }

    /**
     * Puts the storage root into the inherited rootDirs list and hands that same list to the base
     * startFind, which does nothing while a scan is already running.
     */
    public void startFind() {
        rootDirs.clear();
        rootDirs.add(EnvironmentUtil.getSDPath() + "/");
        startFind(rootDirs);
    }

    @Override
    public boolean filterFile(ExtFile f) {
        // Files shorter than 20 bytes are rejected before any content is read.
        if (f.length() < 20) {
            return false;
        }

        try {
            String ext = FileUtil.getFileExtension(f.getAbsolutePath());
            if (exts.contains(ext)) {
                f.setExtension(ext);
                return true;
            }

            // Content typing runs only for files with no extension, so "x.bak" is never typed and
            // is rejected.
            if (TextUtils.isEmpty(ext)) {
                FileType type = FileUtil.getType(f.getAbsolutePath());
                if (type != null) {
                    switch (type){
                        case DWG:
                        case XLS_DOC:
                        case RTF:
                        case ZIP:
                            // The type name is lowercased, so ZIP gives ".zip" and XLS_DOC gives
                            // ".xls_doc".
                            f.setExtension("." + type.name().toLowerCase());
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
