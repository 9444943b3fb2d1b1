/*
 * Scans device storage for recoverable images and publishes the results through LiveData. A single
 * shared instance holds an UnqliteArray of ImageInfo entries. loadImageInfos reads the filter
 * settings, opens the array's storage and queues a scan job on a single-thread consumer. That job
 * reads the mount table and gathers storage volume paths, then walks them with DirectoryRunner
 * tasks on a fixed pool; each accepted file becomes a CalculateImageRunner that adds entries. A
 * TimeoutChecker releases the isComplete semaphore once the walk goes idle, and stopLoad sets the
 * shared searchStop flag that the runners and filters check.
 */
package com.selvator.zhaopianhuifu.dao;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.selvator.zhaopianhuifu.entity.ImageFileInfo;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.ImageScan;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.util.FileUtil;
import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.ImageUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.tormevex.Image;

public class ImageScanDataDao {

    private final static String TAG = "ImageScanDataDao";
    /**
     * Any path containing this marker, compared in lower case, is skipped by imageFileInfo,
     * filterDirectory, ImageFilter and CacheFilter.
     */
    public static final String SDIMAGE_RECOVER = "XlyWxImageRecover";
    private static ImageScanDataDao imageScanDataDao;
    /**
     * Static and shared by every runner, filter and the TimeoutChecker; stopLoad sets it, and
     * bianliSupportFileDirs clears it at the start of each walk.
     */
    static AtomicBoolean searchStop = new AtomicBoolean(false);
    ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 2);
    /**
     * Refreshed on every runner submission; TimeoutChecker measures idle time from this value.
     */
    AtomicLong lastUpdateTime = new AtomicLong(0);
    /**
     * Counts runners that were submitted but have not finished; it is decremented in a finally
     * block, so a runner that throws still counts down.
     */
    AtomicInteger pendingRunners = new AtomicInteger(0);
    /**
     * Starts with zero permits, so the scan thread blocks in acquire until TimeoutChecker releases
     * one; a fresh semaphore is created for each walk.
     */
    Semaphore isComplete = new Semaphore(0);
    /**
     * Idle time in milliseconds: the walk ends only after 4000 ms with no new submission and no
     * pending runner.
     */
    long timeout = 4000;
    private final ImageRecoverApplication application;
    private MutableLiveData<UnqliteArray> imageInfoData = new MutableLiveData<>();
    private MutableLiveData<ImageScan> imageScanData = new MutableLiveData<>();
    private volatile UnqliteArray unqliteArray;
    /**
     * Scan jobs put here by findFile and run one at a time by the loop in startFind.
     */
    private LinkedBlockingQueue<Runnable> findQueues = new LinkedBlockingQueue<>();
    /**
     * Minimum image size in bytes, 30 * 1024 = 30720 by default; loadConfig overwrites it from the
     * stored setting in kilobytes.
     */
    private AtomicLong filterSize = new AtomicLong(30 * 1024);
    private AtomicBoolean filterJpg = new AtomicBoolean(true);
    private AtomicBoolean filterPng = new AtomicBoolean(false);
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created per walk and set back to null afterwards, so addFindRunner silently drops runners
     * submitted outside a walk.
     */
    private ExecutorService findExecutor = null;
    /**
     * Serialises selection changes, stopLoad and notifications against each other.
     */
    private ReentrantLock imageInfoLock = new ReentrantLock();
    private AtomicInteger selectCount = new AtomicInteger(0);
    private List<Integer> selectIndexs = new ArrayList<>();
    /**
     * True only while a scan job is running; isLoading reports it.
     */
    private AtomicBoolean findFile = new AtomicBoolean(false);
    /**
     * Counts images added by calculateImage; every 30th addition triggers an intermediate
     * notification.
     */
    AtomicInteger imgCount = new AtomicInteger(0);

    /**
     * Sets the initial value with setValue, which LiveData allows only on the main thread, so the
     * first getInstance call must come from there. The consumer loop is started at once, so queued
     * jobs run as soon as they arrive.
     */
    private ImageScanDataDao(ImageRecoverApplication application) {
        this.application = application;
        this.unqliteArray = new UnqliteArray();
        this.imageInfoData.setValue(unqliteArray);
        startFind();
    }

    /**
     * Runs forever on the single-thread executor: it takes one job, runs it to completion, then
     * drains the queue down to one job. For example, three findFile calls made during a scan leave
     * only the last one queued. An interrupt ends the loop.
     */
    private void startFind() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Runnable runnable = findQueues.take();
                        if (runnable != null) {
                            Log.i("ScanDao", "find run");
                            runnable.run();
                        }
                        // poll removes from the head, so the most recently queued job is the one
                        // kept.
                        while (findQueues.size() > 1) {
                            Log.i("ScanDao", "poll run");
                            findQueues.poll();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Double-checked creation: the application passed on the first call is kept, and arguments on
     * later calls are ignored.
     */
    public static ImageScanDataDao getInstance(ImageRecoverApplication application) {
        if (imageScanDataDao == null) {
            synchronized (ImageScanDataDao.class) {
                if (imageScanDataDao == null) {
                    imageScanDataDao = new ImageScanDataDao(application);
                }
            }
        }
        return imageScanDataDao;
    }

    public MutableLiveData<UnqliteArray> getImageInfoData() {
        return imageInfoData;
    }

    /**
     * Sets or clears the selection flag of the entry at position p and keeps selectCount and
     * selectIndexs in step with it. A position at or past the array size is ignored. The entry is
     * written back with set, and a CLICK event carrying p lets observers refresh that single item.
     */
    public void selectImageInfo(boolean isSelect, int p) {
        imageInfoLock.lock();
        try {
            if (unqliteArray.size() > p) {
                ImageInfo imageInfo = (ImageInfo) unqliteArray.get(p);
                imageInfo.setSelect(isSelect);
                if (isSelect) {
                    selectCount.incrementAndGet();
                    if (!selectIndexs.contains(p)) {
                        selectIndexs.add(p);
                    }
                } else {
                    selectCount.decrementAndGet();
                    if (selectIndexs.contains(p)) {
                        selectIndexs.remove((Integer) p);
                    }
                    // Keeps the count from going below zero when deselects outnumber selects.
                    if (selectCount.get() < 0) {
                        selectCount.set(0);
                    }
                }
                unqliteArray.set(p, imageInfo);
                imageInfoData.postValue(unqliteArray);
                imageScanData.postValue(new ImageScan().setP(p)
                        .setImageScanState(ImageScan.ImageScanState.CLICK));
            }
        } finally {
            imageInfoLock.unlock();
        }
    }

    public int getSelectCount() {
        return selectCount.get();
    }

    /**
     * loadConfig must run first so that the array is open and the filters are set before the
     * queued job reads them; the scan itself runs asynchronously, and this method returns right
     * away.
     */
    public void loadImageInfos() {
        loadConfig();
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.START_SCAN));
        findFile();
    }

    public MutableLiveData<ImageScan> getImageScanData() {
        return imageScanData;
    }

    /**
     * Queues one scan job. The job clears the array, posts SCANNING, walks the storage paths and
     * posts END_SCAN or CANCEL. findFile is reset in finally, so isLoading turns false even when
     * the job fails.
     */
    public void findFile() {
        try {
            findQueues.put(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(TAG, "StartRecover......");
                        findFile.set(true);
                        unqliteArray.clear();
                        imageInfoData.postValue(unqliteArray);
                        imageScanData.postValue(new ImageScan()
                                .setImageScanState(ImageScan.ImageScanState.SCANNING));

                        // Runs the mount command and gives it 250 ms before the output is read
                        // line by line.
                        Process process = Runtime.getRuntime().exec("mount");
                        InputStream is = process.getInputStream();
                        Thread.sleep(250);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line;
                        List<String> lines = new ArrayList<>();
                        List<String> devices = new ArrayList<>();
                        List<String> mounts = new ArrayList<>();
                        while ((line = reader.readLine()) != null) {
                            Log.i(TAG, line);
                            lines.add(line);
                        }
                        reader.close();
                        is.close();
                        for (String s : lines) {
                            // Whitespace split. For example, "/dev/block/x on /data type ext4
                            // (rw)" gives device temp[0], mount temp[2] and type temp[4] "ext4",
                            // which isSupport accepts. Lines without "on" and "type" at positions
                            // 1 and 3 are skipped.
                            String[] temp = s.split("\\s+");
                            if (temp == null || temp.length < 3) {
                                continue;
                            }

                            String device, mount, type;
                            if (temp.length > 4 && temp[1].equals("on") && temp[3].equals("type")) {

                                device = temp[0];
                                mount = temp[2];
                                type = temp[4];
                            } else {
                                continue;
                            }

                            if (!isSupport(type)) {
                                continue;
                            }

                            //device是挂载的虚拟文件系统名称，type是文件类型，mount就是我们需要的挂载点
                            devices.add(device);
                            mounts.add(mount);
                        }
                        // The walk covers these volume paths from StorageManager, with a fallback
                        // to the external storage directory.
                        ArrayList<String> storagePaths = getStoragePaths(application.getApplicationContext());

                        // Blocks until the walk finishes or is stopped.
                        bianliSupportFileDirs(storagePaths);

                        // CANCEL if stopLoad set the flag during the walk, otherwise END_SCAN.
                        imageScanData.postValue(new ImageScan()
                                .setImageScanState(searchStop.get() ? ImageScan.ImageScanState.CANCEL : ImageScan.ImageScanState.END_SCAN));

                        Log.i(TAG, "StopRecover......" + unqliteArray.size());

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        findFile.set(false);
                    }
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag on every entry, resets the count to zero and posts CHANGE. The index list is
     * replaced rather than emptied, so a list obtained earlier from selectIndexArray keeps its old
     * contents.
     */
    public void allUnselect() {
        selectIndexs = new ArrayList<>();
        for (int i = 0; i < unqliteArray.size(); i++) {
            ImageInfo imageInfo = (ImageInfo) unqliteArray.get(i);
            imageInfo.setSelect(false);
            unqliteArray.set(i, imageInfo);
        }
        selectCount.set(0);
        imageInfoData.postValue(unqliteArray);
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.CHANGE));
    }

    /**
     * Marks every entry and records each position. For example, with 5 entries the index list
     * becomes 0 to 4 and the count 5.
     */
    public void allSelect() {
        selectIndexs = new ArrayList<>(unqliteArray.size());
        for (int i = 0; i < unqliteArray.size(); i++) {
            ImageInfo imageInfo = (ImageInfo) unqliteArray.get(i);
            imageInfo.setSelect(true);
            unqliteArray.set(i, imageInfo);
            selectIndexs.add(i);
        }
        selectCount.set(unqliteArray.size());
        imageInfoData.postValue(unqliteArray);
        imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.CHANGE));
    }

    public void onDestroy() {
        stopLoad();
    }

    /**
     * Raising the flag makes runners return early, makes the filters reject entries and makes
     * TimeoutChecker release the semaphore, which ends the walk. The current array is then
     * reposted.
     */
    public void stopLoad() {
        imageInfoLock.lock();
        try {
            searchStop.set(true);
            imageInfoData.postValue(unqliteArray);
            imageScanData.postValue(new ImageScan().setImageScanState(ImageScan.ImageScanState.CHANGE));
        } finally {
            imageInfoLock.unlock();
        }
    }

    /**
     * Opens the array's storage under the app's external "database" directory. The stored filter
     * length is in kilobytes: 50 becomes 51200 bytes. A value at or below zero is reset to 30 KB,
     * and 30 is written back.
     */
    public void loadConfig() {
        this.unqliteArray.open(application.getExternalFilesDir("database").getAbsolutePath() + File.separator + "Scan");
        filterSize.set(ImageRecoverApplication.filterLen() * 1024L);
        if (filterSize.get() <= 0) {
            filterSize.set(30 * 1024);
            ImageRecoverApplication.setFilterLen(30L);
        }
        filterJpg.set(ImageRecoverApplication.filterJpg());
        filterPng.set(ImageRecoverApplication.filterPng());
    }

    public boolean isLoading() {
        return findFile.get();
    }

    public void clearData() {
    }

    public MutableLiveData<UnqliteArray> getImageInfoDataUnqlite() {
        return null;
    }

    /**
     * Returns the list itself; allSelect and allUnselect swap in a new list, so a held reference
     * stops tracking after those calls.
     */
    public List<Integer> selectIndexArray() {
        return selectIndexs;
    }

    /**
     * Order matters here. The flag is cleared, and a new semaphore and pool are created before any
     * submission. lastUpdateTime is set before the checker starts, so the checker waits a full
     * timeout even when no root directory exists; with no roots it releases after about 4 s. Only
     * existing directories become root runners.
     */
    private void bianliSupportFileDirs(List<String> supportFileDirs) {
        searchStop.set(false);
        isComplete = new Semaphore(0);
        findExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        lastUpdateTime.set(System.currentTimeMillis());
        Executors.newSingleThreadExecutor().execute(new TimeoutChecker());
        for (String dir : supportFileDirs) {
            File tempFile = new File(dir);
            if(tempFile.exists() && tempFile.isDirectory()) {
                DirectoryRunner directoryRunner = new DirectoryRunner(tempFile);
                addFindRunner(directoryRunner);
            }
        }
        try {
            isComplete.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleared after the walk, so later submissions are dropped by addFindRunner.
        findExecutor = null;
        notifyDataChanged(true);
    }

    /**
     * Drops the runner once stop is set. The pending count is raised before execute, so
     * TimeoutChecker never sees zero between submission and start.
     */
    private void addFindRunner(Runnable runnable) {
        if (searchStop.get()) {
            return;
        }
        lastUpdateTime.set(System.currentTimeMillis());
        if (findExecutor != null) {
            pendingRunners.incrementAndGet();
            findExecutor.execute(() -> {
                try {
                    runnable.run();
                } finally {
                    pendingRunners.decrementAndGet();
                }
            });
        }
    }

    private void notifyDataChanged() {
        notifyDataChanged(false);
    }

    /**
     * Does nothing after stop. Otherwise it posts the array and reuses the current ImageScan value
     * with its state set to CHANGE.
     */
    private void notifyDataChanged(boolean isEnd) {
        if (searchStop.get()) {
            return;
        }
        imageInfoLock.lock();
        try {
            imageInfoData.postValue(unqliteArray);
            imageScanData.postValue(imageScanData.getValue().setImageScanState(ImageScan.ImageScanState.CHANGE));
        } finally {
            imageInfoLock.unlock();
        }
    }

    /**
     * In cache mode, Image parses the file for embedded images, and each index pair marks one
     * segment whose size is tail minus head plus 2. For example, head 100 and tail 40000 give
     * 39902 bytes, which passes a 30720 filter. The segment is read and decoded for its
     * dimensions, and it is kept only if both are positive. In the other mode the file length is
     * compared with the filter and the dimensions come from the path.
     */
    private void calculateImage(File file, boolean isCache, ImageFileInfo imageFileInfo) {
        if (isCache) {
            Image image = new Image();
            image.read(file.getAbsolutePath());
            if (!image.isImage()) {
                image.release();
                return;
            }
            long count = image.size();
            //处理缓存的图片，比较简单，就是大于 过滤Len，即认为是图片
            final RandomAccessFile accessFile;
            try {
                accessFile = new RandomAccessFile(file.getAbsolutePath(), "r");
                try {
                    for (int i = 0; i < count; i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setImgPath(file.getAbsolutePath());
                        imageInfo.setHeadIndex(image.headIndex(i));
                        imageInfo.setTailIndex(image.tailIndex(i));
                        imageInfo.setImageType(ImageType.IMAGECACHE);
                        // Segments smaller than filterSize are skipped before any bytes are read.
                        imageInfo.setImgSize(imageInfo.getTailIndex() - imageInfo.getHeadIndex() + 2);
                        if (imageInfo.getImgSize() < filterSize.get()) {
                            continue;
                        }
                        imageInfo.setImgSizeStr(FileUtil.GetFileSize(imageInfo.getImgSize()));
                        imageInfo.setImageSuffix(ImageSuffix.JPEG);
                        try {
                            byte[] data = new byte[(int) imageInfo.getImgSize()];
                            accessFile.seek(imageInfo.getHeadIndex());
                            accessFile.readFully(data, 0, data.length);
                            int[] widthHeight = ImageUtil.getImageWidthHeight(data);

                            imageInfo.setImgWidth(widthHeight[0]);
                            imageInfo.setImgHeight(widthHeight[1]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A failed read leaves width and height unset, so the segment is not
                        // added.
                        if (imageInfo.getImgWidth() > 0 && imageInfo.getImgHeight() > 0) {
                            unqliteArray.add(imageInfo);
                            int len = imgCount.incrementAndGet();
                            // Counts across the whole walk, so notifications fire at the 30th,
                            // 60th and later images, not once per file.
                            if (len % 30 == 0) {
                                notifyDataChanged();
                            }
                        }
                    }
                } finally {
                    if (null != accessFile) {
                        try {
                            accessFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Runs even when opening the file failed, because the catch above falls through to
            // here.
            image.release();
        } else {
            // Here a file exactly at filterSize passes, because only strictly smaller files are
            // dropped.
            if (file.length() < filterSize.get()) {
                return;
            }
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImgPath(file.getAbsolutePath());
            imageInfo.setImageType(ImageType.IMAGE);
            imageInfo.setImgSize(file.length());
            imageInfo.setImgSizeStr(FileUtil.GetFileSize(file.length()));
            imageInfo.setImageSuffix(imageFileInfo.getImageSuffix());
            int[] widthHeight = ImageUtil.getImageWidthHeight(imageInfo.getImgPath());
            imageInfo.setImgWidth(widthHeight[0]);
            imageInfo.setImgHeight(widthHeight[1]);
            if (imageInfo.getImgWidth() > 0 && imageInfo.getImgHeight() > 0) {
                unqliteArray.add(imageInfo);
                int len = imgCount.incrementAndGet();
                if (len % 30 == 0) {
                    notifyDataChanged();
                }
            }
        }
    }

    /**
     * Classifies files for ImageRunnable. Paths with the marker are never images. In cache mode,
     * only thumb or imgcache paths that image() does not recognise as an enabled jpg or png are
     * taken as JPEG, and only if filterJpg is set. Otherwise the extension decides, gif and webp
     * are never accepted, and other names are typed from their content by ImageUtil.imageSuffix.
     */
    private ImageFileInfo imageFileInfo(File file, boolean isCache) {
        ImageFileInfo imageFileInfo = new ImageFileInfo();
        boolean isImage = false;
        String path = file.getAbsolutePath();
        String lcpath = path.toLowerCase();
        if (lcpath.contains(SDIMAGE_RECOVER.toLowerCase())) {
            imageFileInfo.setImageSuffix(ImageSuffix.UNKNOWN);
            imageFileInfo.setImage(isImage);
            return imageFileInfo;
        }
        if (isCache) {
            if (lcpath.contains("thumb") || lcpath.contains("imgcache")) {
                if (!image(file)) {
                    imageFileInfo.setImageSuffix(ImageSuffix.JPEG);
                    isImage = filterJpg.get();
                }
            }
        } else {
            if (lcpath.endsWith(".jpg") || lcpath.endsWith(".jpeg")) {
                imageFileInfo.setImageSuffix(ImageSuffix.JPEG);
                isImage = filterJpg.get();
            } else if (lcpath.endsWith(".png")) {
                imageFileInfo.setImageSuffix(ImageSuffix.PNG);
                isImage = filterPng.get();
            } else if (lcpath.endsWith(".gif")) {
                imageFileInfo.setImageSuffix(ImageSuffix.GIF);
                isImage = false;
            } else if (lcpath.endsWith(".webp")) {
                imageFileInfo.setImageSuffix(ImageSuffix.WEBP);
                isImage = false;
            } else {
                ImageSuffix imageSuffix = ImageUtil.imageSuffix(path);
                if (filterJpg.get() && imageSuffix == ImageSuffix.JPEG) {
                    isImage = true;
                }
                if (filterPng.get() && imageSuffix == ImageSuffix.PNG) {
                    isImage = true;
                }
                imageFileInfo.setImageSuffix(imageSuffix);
            }
        }
        imageFileInfo.setImage(isImage);
        return imageFileInfo;
    }
    /**
     * Classifies files for DirectoryRunner and also sets the cache flag that CalculateImageRunner
     * passes to calculateImage. The extension is compared with its leading dot. For example,
     * "/sdcard/app/thumb/123" has no listed extension and contains "thumb", so it becomes a cache
     * JPEG accepted when filterJpg is set.
     */
    private ImageFileInfo imageFileInfo2(File file) {
        ImageFileInfo imageFileInfo = new ImageFileInfo();
        boolean isImage = true;
        String path = file.getAbsolutePath();
        String lcpath = path.toLowerCase();
        String ext = com.obsez.android.lib.filechooser.internals.FileUtil.getExtension(file);
        switch (ext) {
            case ".jpg":
            case ".jpeg":
                imageFileInfo.setImageSuffix(ImageSuffix.JPEG).setCache(false);
                isImage = filterJpg.get();
                break;
            case ".png":
                imageFileInfo.setImageSuffix(ImageSuffix.PNG).setCache(false);
                isImage = filterPng.get();
                break;
            case ".gif":
                imageFileInfo.setImageSuffix(ImageSuffix.GIF).setCache(false);
                isImage = false;
                break;
            case ".webp":
                imageFileInfo.setImageSuffix(ImageSuffix.WEBP).setCache(false);
                isImage = false;
                break;
            default:
                if (lcpath.contains("thumb") || lcpath.contains("imgcache")) {
                    imageFileInfo.setImageSuffix(ImageSuffix.JPEG).setCache(true);
                    isImage = filterJpg.get();
                } else {
                    // Names with no listed extension outside thumb or imgcache paths are typed by
                    // content, and they are accepted only when an enabled filter matches.
                    ImageSuffix imageSuffix = ImageUtil.imageSuffix(path);
                    if (filterJpg.get() && imageSuffix == ImageSuffix.JPEG) {
                        isImage = true;
                    } else if (filterPng.get() && imageSuffix == ImageSuffix.PNG) {
                        isImage = true;
                    } else {
                        isImage = false;
                    }
                    imageFileInfo.setImageSuffix(imageSuffix).setCache(false);
                }
        }
        imageFileInfo.setImage(isImage);
        return imageFileInfo;
    }
    /**
     * True when the extension, or failing that the content type, matches an enabled filter; png is
     * checked by extension only if jpg did not already match.
     */
    private boolean image(File file) {
        String path = file.getAbsolutePath();
        String lcpath = path.toLowerCase();
        boolean isImage = false;
        if (filterJpg.get() && (lcpath.endsWith(".jpg") || lcpath.endsWith(".jpeg"))) {
            isImage = true;
        }
        if (filterPng.get() && !isImage && (lcpath.endsWith(".png"))) {
            isImage = true;
        }
        if (!isImage) {
            ImageSuffix imageSuffix = ImageUtil.imageSuffix(path);
            if (filterJpg.get() && imageSuffix == ImageSuffix.JPEG) {
                isImage = true;
            }
            if (filterPng.get() && imageSuffix == ImageSuffix.PNG) {
                isImage = true;
            }
        }
        return isImage;
    }

    /**
     * Substring match on the lower-cased type: "ext4" matches through "ext" and "vfat" through
     * "fat", while "tmpfs" or "proc" match nothing.
     */
    private boolean isSupport(String type) {
        type = type.toLowerCase(Locale.ROOT);
        return type.contains("fat")           // windows
                || type.contains("ext")       // linux
                || type.contains("ntfs")
                || type.contains("btrfs")
                || type.contains("yaffs")
                || type.contains("fuseblk")
                || type.contains("usbfs")
                || type.contains("iso9660")
                || type.contains("f2fs")
                || type.contains("hfs")// apple

                ;
    }

    /**
     * Calls StorageManager's getVolumePaths by reflection; any failure is logged. Only when no
     * path was found is the external storage directory added as the single entry.
     */
    public static ArrayList<String> getStoragePaths(Context mContext) {
        Method getVolumePathsMethod = null;
        ArrayList<String> paths = new ArrayList<String>();
        StorageManager storageManager = (StorageManager) mContext
                .getSystemService(Context.STORAGE_SERVICE);

        try {
            getVolumePathsMethod = storageManager.getClass().getMethod(
                    "getVolumePaths");

            final String[] files = (String[]) getVolumePathsMethod
                    .invoke(storageManager);
            if (files != null && files.length > 0) {
                paths.addAll(Arrays.asList(files));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        if (paths.size() == 0 && Environment.getExternalStorageDirectory() != null) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return paths;
    }

    /**
     * Directory filter for FileUtils.listFiles. Once stop is set it rejects every directory, so
     * the listing stops descending. In cache mode it also rejects any path containing "dcim".
     */
    private static final class MyDirectoryFileFilter extends AbstractFileFilter implements Serializable {

        private static final long serialVersionUID = -991394813941491234L;
        private boolean cache;

        public MyDirectoryFileFilter(boolean cache) {
            this.cache = cache;
        }

        /**
         * Creates a new directory filter.
         */
        public static IOFileFilter INSTANCE(boolean cache) {
            return new MyDirectoryFileFilter(cache);
        }

        protected MyDirectoryFileFilter() {
        }

        /**
         * Accepts directories while the search is running; in cache mode DCIM paths are skipped.
         *
         * @param file The file to check (not {@code null}).
         */
        @Override
        public boolean accept(final File file) {
            String path = file.getAbsolutePath();
            boolean isDirectory = !searchStop.get() && file.isDirectory();
            if (cache) return isDirectory && !path.toLowerCase().contains("dcim");
            else
                return isDirectory;
        }
    }

    /**
     * Accepts files strictly larger than filterSize. The two-argument form ignores the name and
     * rejects directories whose path contains the marker or "tencent".
     */
    class ImageFilter implements IOFileFilter {
        @Override
        public boolean accept(File f) {
            return !searchStop.get() && f.isFile() && f.length() > filterSize.get();
        }

        @Override
        public boolean accept(File f, String s) {
            String path = f.getAbsolutePath();
            return !searchStop.get()
                    && !path.toLowerCase().contains(SDIMAGE_RECOVER.toLowerCase())
                    && !path.toLowerCase().contains("tencent")
                    ;
        }
    }

    /**
     * Accepts only regular files whose path contains "thumb" or "imgcache", and rejects them all
     * once stop is set.
     */
    class CacheFilter implements IOFileFilter {
        @Override
        public boolean accept(File f) {
            if (!f.isFile()) return false;
            String lcpath = f.getAbsolutePath().toLowerCase();
            if (!lcpath.contains("thumb") && !lcpath.contains("imgcache")) return false;
            return !searchStop.get();
        }

        @Override
        public boolean accept(File f, String s) {
            String path = f.getAbsolutePath();
            return !searchStop.get()
                    && !path.toLowerCase().contains(SDIMAGE_RECOVER.toLowerCase())
                    && !path.toLowerCase().contains("tencent")
                    ;
        }
    }

    /**
     * Polls every 500 ms and exits when no runner is pending and at least 4000 ms have passed
     * since the last submission, or when stop is set. It then releases the single permit the scan
     * thread waits for. For example, with the last submission at 0 s and the pool idle at 1.2 s,
     * the release comes at the first check after 4 s.
     */
    private class TimeoutChecker implements Runnable {
        @Override
        public void run() {
            while (pendingRunners.get() > 0 || System.currentTimeMillis() - lastUpdateTime.get() < timeout) {
                if (searchStop.get()) {
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            isComplete.release();
            return;
        }
    }

    /**
     * Runs on the walk pool: it adds any images from one file, then asks the UI thread for a
     * notification.
     */
    private class CalculateImageRunner implements Runnable {

        private File file;
        private ImageFileInfo imageFileInfo;

        public CalculateImageRunner(File file, ImageFileInfo imageFileInfo) {
            this.file = file;
            this.imageFileInfo = imageFileInfo;
        }

        @Override
        public void run() {
            calculateImage(file, imageFileInfo.isCache(), imageFileInfo);
            ThreadUtil.runOnUi(() -> notifyDataChanged(false));
        }
    }

    /**
     * Handles one directory level per task: accepted files are handed to calculation runners, and
     * subdirectories are resubmitted as new DirectoryRunners, so depth is handled through the pool
     * rather than the call stack. A directory that cannot be listed or is empty ends the task.
     */
    private class DirectoryRunner implements Runnable {

        private File dir;

        public DirectoryRunner(File dir) {
            this.dir = dir;
        }

        @Override
        public void run() {
            if (searchStop.get()) {
                return;
            }
            File[] fileArray = dir.listFiles();
            if (null == fileArray || 0 == fileArray.length) {
                return;
            }
            for (File tempFile : fileArray) {
                if (searchStop.get()) return;
                if (tempFile.isFile()) {
                    if (!filterFile(tempFile)) {
                        continue;
                    }
                    ImageFileInfo imageFileInfo = imageFileInfo2(tempFile);
                    if (imageFileInfo.isImage()) {
                        CalculateImageRunner calculateImageRunner = new CalculateImageRunner(tempFile, imageFileInfo);
                        addFindRunner(calculateImageRunner);
                    }
                } else if (tempFile.isDirectory() && filterDirectory(tempFile)) {
                    DirectoryRunner directoryRunner = new DirectoryRunner(tempFile);
                    addFindRunner(directoryRunner);
                }
            }
        }

        /**
         * Skips directories named DCIM in any case and any path containing the marker.
         */
        private boolean filterDirectory(File file) {
            String name = file.getName();
            if (name.equalsIgnoreCase("DCIM")) return false;
            String lcPath = file.getAbsolutePath().toLowerCase();
            return !lcPath.contains(SDIMAGE_RECOVER.toLowerCase());
        }

        /**
         * Accepts every file, so each regular file goes on to imageFileInfo2.
         */
        private boolean filterFile(File file) {
            return true;
        }
    }

    /**
     * Lists every matching file under one root with FileUtils.listFiles and processes them one by
     * one on the calling thread, choosing CacheFilter or ImageFilter by the cache flag. It ends
     * with a single notification.
     */
    private class ImageRunnable implements Runnable {
        private final File file;
        private final boolean cache;

        private ImageRunnable(File file, boolean cache) {
            this.file = file;
            this.cache = cache;
        }

        @Override
        public void run() {
            final CacheFilter cacheFilter = new CacheFilter();
            final ImageFilter imageFilter = new ImageFilter();
            Collection<File> findfiles = FileUtils.listFiles(file, cache ? cacheFilter : imageFilter,
                    MyDirectoryFileFilter.INSTANCE(cache));
            for (final File findfile : findfiles) {
                ImageFileInfo imageFileInfo = imageFileInfo(findfile, cache);
                if (!imageFileInfo.isImage()) {
                    continue;
                }
                calculateImage(findfile, cache, imageFileInfo);
            }
            notifyDataChanged();
        }
    }
}
