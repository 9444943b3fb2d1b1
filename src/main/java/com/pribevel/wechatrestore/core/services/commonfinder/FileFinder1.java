/*
 * Scans directory trees recursively on one background thread and collects accepted files in an
 * in-memory list. In each directory, all files are filtered before the scan descends into its
 * subdirectories. Every match and the final list are reported on the UI thread to a weakly held
 * listener, which must be set before starting.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import com.pribevel.wechatrestore.utils.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FileFinder1 {
    private boolean isFind = false;
    List<File> files = new ArrayList<>();
    protected List<String> rootDirs = new ArrayList<>();
    private WeakReference<FileFindListener> fileFindListenerWeakReference;

    public void startFind(List<String> rootDirs) {
        if (isFind) {
            return;
        }
        this.rootDirs = rootDirs;
        ThreadUtil.runOnMulti(this::doFind);
    }

    public void startFind(String rootDir) {
        if (isFind) {
            return;
        }
        this.rootDirs.add(rootDir);
        ThreadUtil.runOnMulti(this::doFind);
    }

    private void doFind() {
        for (String imgdir : rootDirs) {
            find(new File(imgdir));
        }
        FileFindListener fileFindListener = fileFindListenerWeakReference.get();
        if (fileFindListener != null) {
            ThreadUtil.runOnUi(() -> {
                fileFindListener.onFindComplete(files);
            });
        }
    }

    private void find(File parentdir) {
        // A regular file gets past this check, but listFiles returns null for it, so the next
        // check stops it.
        if (!parentdir.exists() && !parentdir.isDirectory()) {
            return;
        }

        File[] list = parentdir.listFiles();
        if (list == null || list.length == 0) {
            return;
        }

        for (File f : list) {
            if (f.isFile()) {
                try {
                    if (filterFile(f)) {
                        // files is a plain ArrayList filled on the scanning thread, while the
                        // count in each callback is read on the UI thread.
                        files.add(f);
                        FileFindListener fileFindListener = fileFindListenerWeakReference.get();
                        if (fileFindListener != null) {
                            ThreadUtil.runOnUi(() -> {
                                fileFindListener.onFileFind(f, files.size());
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A second pass recurses into every subdirectory; unlike FileFinder, no folders are
        // excluded here.
        for (File f : list) {
            if (f.isDirectory()) {
                find(f);
            }
        }
    }

    /**
     * By default every file is accepted; subclasses narrow this.
     */
    public boolean filterFile(File f) {
        return true;
    }

    public FileFinder1 setFileFindListener(FileFindListener fileFindListener) {
        this.fileFindListenerWeakReference = new WeakReference<>(fileFindListener);
        return this;
    }

    public interface FileFindListener {
        void onFileFind(File file, int count);

        void onFindComplete(List<File> files);
    }
}
