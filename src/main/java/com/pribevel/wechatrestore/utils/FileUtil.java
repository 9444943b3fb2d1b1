package com.pribevel.wechatrestore.utils;

import com.pribevel.wechatrestore.ui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class FileUtil {
    /** Copies a file, making the target's folders; false when it fails. */
    public static boolean copyFile(String from, String to) {
        try {
            FileUtils.copyFile(new File(from), new File(to));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit steps by 1024 with two decimals: 1536 gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /** The extension with its dot, lower case, or "" when the name has none. */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int i = name.lastIndexOf('.');
        // A dot only at the start, as in ".nomedia", gives no extension. "a.TXT" gives ".txt".
        return i <= 0 ? "" : name.substring(i).toLowerCase(Locale.ROOT);
    }

    /** The type found from the file's first bytes, or null. */
    public static FileType getType(String path) throws IOException {
        // Sixteen bytes give 32 hex digits, enough for the longest pattern in FileType. A shorter
        // file gives fewer.
        byte[] head = new byte[16];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        }
        StringBuilder hex = new StringBuilder();
        // An empty file makes read return -1, so the head stays empty and no type is found.
        for (int i = 0; i < n; i++) {
            hex.append(String.format("%02X", head[i]));
        }
        return FileType.fromHead(hex.toString());
    }

    public static int getFileIconByExtension(String ext) {
        switch (ext == null ? "" : ext.toLowerCase(Locale.ROOT)) {
            case ".doc":
            case ".docx":
            case ".wps":
            case ".rtf":
            // ".xls_doc" is never a real extension. It is the name getFileIcon builds from
            // FileType.XLS_DOC.
            case ".xls_doc":
                return R.drawable.ic_f_doc;
            case ".xls":
            case ".xlsx":
            case ".et":
                return R.drawable.ic_f_xls;
            case ".ppt":
            case ".pptx":
            case ".dps":
                return R.drawable.ic_f_ppt;
            case ".pdf":
                return R.drawable.ic_f_pdf;
            case ".txt":
                return R.drawable.ic_f_txt;
            case ".zip":
            case ".rar":
                return R.drawable.ic_f_zip;
            default:
                return R.drawable.ic_f_unknown;
        }
    }

    /** The icon of the file's type found from its content. */
    public static int getFileIcon(String path) {
        try {
            FileType type = getType(path);
            // The enum name becomes a pseudo-extension: PDF maps to ".pdf". Types with no case
            // above, like JPEG, get the unknown icon.
            return type == null ? R.drawable.ic_f_unknown : getFileIconByExtension("." + type.name().toLowerCase(Locale.ROOT));
        } catch (IOException e) {
            // An unreadable or missing file gives the unknown icon rather than an error.
            return R.drawable.ic_f_unknown;
        }
    }
}
