package com.pribevel.wechatrestore.core.services.backupfilefinder;

import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.utils.EnvironmentUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/** 华为备份 (Huawei/Backup, HuaweiBackup 下的 com.tencent.mm.tar) */
public class HuaweiBackupFinder implements IBackupFinder {
    private static final String BACKUP_FILE_NAME = "com.tencent.mm.tar";

    @Override
    public List<File> findBackupFiles() {
        List<File> files = new ArrayList<>();
        find(new File(EnvironmentUtil.getSDPath(), "Huawei/Backup"), files);
        find(new File(EnvironmentUtil.getSDPath(), "HuaweiBackup"), files);
        return files;
    }

    private void find(File dir, List<File> files) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                find(f, files);
            } else if (f.getName().equals(BACKUP_FILE_NAME)) {
                files.add(f);
            }
        }
    }

    @Override
    public File processBackupFile(String path) throws Exception {
        File tarFile = new File(path);
        if (!tarFile.isFile()) {
            throw new Exception("备份文件不存在: " + path);
        }
        File outDir = new File(WxRApplication.getContext().getFilesDir(), "wxbackup");
        FileUtils.deleteDirectory(outDir);
        String outPath = outDir.getCanonicalPath() + File.separator;
        int count = 0;
        try (TarArchiveInputStream in = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(tarFile)))) {
            TarArchiveEntry entry;
            while ((entry = in.getNextTarEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File out = new File(outDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(outPath)) {
                    throw new IOException("条目不在解压目录内: " + entry.getName());
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    IOUtils.copy(in, os);
                }
                count++;
            }
        } catch (IOException e) {
            throw new Exception("备份文件已损坏: " + e.getMessage(), e);
        }
        if (count == 0) {
            throw new Exception("备份文件中没有微信数据");
        }
        return outDir;
    }
}
