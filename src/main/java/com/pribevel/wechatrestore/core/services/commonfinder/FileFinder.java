/*
 * Scans directory trees in parallel and stores accepted files in an UnqliteArray opened under the
 * app's "database" folder, named by listName. startFind runs doFind on a background thread, and
 * doFind queues one DirectoryRunner per root on a shared pool. Each runner queues the
 * subdirectories that pass filterDirectory, plus one FileRunner per file, which applies the
 * subclass filterFile and reports matches on the UI thread. The end is not detected by the pool
 * draining: TimeoutChecker releases a semaphore once lastUpdateTime is 2000 ms old, and doFind
 * then calls onFindComplete. The listener must be set before starting, because its reference is
 * dereferenced without a null check.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

public class FileFinder {

    /**
     * Recreated with zero permits on each doFind; only TimeoutChecker releases it.
     */
    Semaphore isComplete;
    /**
     * Held weakly, so the finder does not keep the listener alive; once it is collected, callbacks
     * are skipped.
     */
    private WeakReference<FileFindListener> fileFindListenerWeakReference;
    private boolean isFind = false;
    UnqliteArray files = new UnqliteArray();
    protected List<String> rootDirs = new ArrayList<>();
    /**
     * Sized to cores plus two, and shared by directory and file tasks.
     */
    ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 2);
    /**
     * Refreshed when a directory is queued and when a file is accepted, but not for rejected
     * files. If 2000 ms pass with neither, completion is signalled while queued tasks may still
     * run.
     */
    AtomicLong lastUpdateTime = new AtomicLong(0);
    long timeout = 2000;
    private String listName;

    public FileFinder(String listName) {
        this.listName = listName;
    }

    /**
     * Replaces rootDirs with the caller's list.
     */
    public void startFind(List<String> rootDirs) {
        if (isFind) {
            return;
        }
        this.rootDirs = rootDirs;
        ThreadUtil.runOnMulti(this::doFind);
    }

    /**
     * Appends to the current rootDirs, so any earlier roots are scanned too.
     */
    public void startFind(String rootDir) {
        if (isFind) {
            return;
        }
        this.rootDirs.add(rootDir);
        ThreadUtil.runOnMulti(this::doFind);
    }

    public void destroy() {
        // a scan still running drops the tasks it adds after this
        ((ThreadPoolExecutor) executor).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        // shutdownNow interrupts running tasks and drops queued ones; the store is closed after
        // that.
        executor.shutdownNow();
        files.close();
    }

    private void doFind() {
        isFind = true;

        // The store file path is the external "database" directory plus listName, so finders with
        // different names use separate stores.
        files.open(WxRApplication.getContext().getExternalFilesDir("database").getAbsolutePath() + File.separator + listName);
        lastUpdateTime.set(System.currentTimeMillis());
        // Zero permits make the acquire below block until the timeout checker fires.
        isComplete = new Semaphore(0);
        //timeout check
        Executors.newSingleThreadExecutor().execute(new TimeoutChecker());

        // Roots that are missing or are not directories are skipped. If none is valid, nothing is
        // queued and completion still comes about 2000 ms later with an empty store.
        for (String imgdir : rootDirs) {
            File parentdir = new File(imgdir);
            if (!parentdir.exists() || !parentdir.isDirectory()) {
                continue;
            }
            addDirectoryScan(parentdir);
        }
        try {
            // Blocks this background thread, not the pool threads.
            isComplete.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        isFind = false;
        // Throws if setFileFindListener was never called, since fileFindListenerWeakReference is
        // then null.
        FileFindListener fileFindListener = fileFindListenerWeakReference.get();
        if (fileFindListener != null) {
            ThreadUtil.runOnUi(() -> {
                fileFindListener.onFindComplete(files);
            });
        }
    }


    private void addDirectoryScan(File dir) {
        // The timestamp is set before queueing, so the timeout counts from the most recently found
        // directory.
        lastUpdateTime.set(System.currentTimeMillis());
        executor.execute(new DirectoryRunner(dir));
    }

    private class DirectoryRunner implements Runnable {
        private File dir;

        public DirectoryRunner(File dir) {
            this.dir = dir;
        }

        @Override
        public void run() {
            File[] list = dir.listFiles();
            // Directories that cannot be listed (null) or are empty end here without queueing
            // anything.
            if (list == null || list.length <= 0) {
                return;
            }

            for (File f : list) {
                // A subdirectory rejected by filterDirectory is skipped together with everything
                // under it.
                if (f.isDirectory() && filterDirectory(f)) {
                    addDirectoryScan(f);
                } else if (f.isFile()) {
                    executor.execute(new FileRunner(f));
                }
            }
        }
    }


    private class FileRunner implements Runnable {
        File f;

        public FileRunner(File f) {
            this.f = f;
        }

        @Override
        public void run() {
            try {
                // Wrapping the file as an ExtFile lets filterFile record the extension it matched.
                ExtFile file = new ExtFile(f.getAbsolutePath());

                if (filterFile(file)) {
                    files.add(file);
                    lastUpdateTime.set(System.currentTimeMillis());

                    FileFindListener fileFindListener = fileFindListenerWeakReference.get();
                    if (fileFindListener != null) {
                        ThreadUtil.runOnUi(() -> {
                            // files.size() is read when the UI runnable runs, so the count can be
                            // higher than it was when this file was added.
                            fileFindListener.onFileFind(file, files.size(), files);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class TimeoutChecker implements Runnable {
        @Override
        public void run() {
            // Polls every 500 ms, so the release comes roughly 2000 to 2500 ms after the last
            // update.
            while (System.currentTimeMillis() - lastUpdateTime.get() < timeout) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            isComplete.release();
        }
    }

    /**
     * Lists the app's own recovery output folders so that restored files are not found again.
     */
    public List<String> getExcludeDirs() {
        return Arrays.asList(PathUtil.getRecoveredVideoDir(),
                PathUtil.getFileRecoverDir(),
                PathUtil.getRecoveredImageDir());
    }

    public boolean filterFile(ExtFile f) {
        return true;
    }

    public boolean filterDirectory(File f) {
        // Excluded folders are matched by exact absolute path, while any folder named DCIM is
        // skipped at every depth, ignoring case.
        return !getExcludeDirs().contains(f.getAbsolutePath()) && !f.getName().equalsIgnoreCase("DCIM");
    }

    public FileFinder setFileFindListener(FileFindListener fileFindListener) {
        this.fileFindListenerWeakReference = new WeakReference<>(fileFindListener);
        return this;
    }

    public interface FileFindListener {
        void onFileFind(File file, int count, UnqliteArray files);

        void onFindComplete(UnqliteArray files);
    }
}
