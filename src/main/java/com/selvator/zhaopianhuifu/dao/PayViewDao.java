package com.selvator.zhaopianhuifu.dao;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selvator.zhaopianhuifu.bean.http.response.PayResponseBean;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.PayEntry;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.ui.activity.YiHuifuActivity;
import com.selvator.zhaopianhuifu.util.FileUtil;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton. It checks the user's image selection, then either copies the selected
 * images to external storage or opens the purchase screen. It holds the activity from the last
 * recoverPay call.
 */
public class PayViewDao {
    private static final String TAG = "payviewdao";
    private static PayViewDao payViewDao;

    private Executor executor = Executors.newCachedThreadPool();
    private final ImageRecoverApplication application;
    private MutableLiveData<PayEntry> payEntryLiveData = new MutableLiveData<>();
    /**
     * True while a copy pass runs. A request that arrives meanwhile is dropped, not queued.
     */
    private AtomicBoolean recoverFile = new AtomicBoolean(false);
    private AtomicBoolean canCheck = new AtomicBoolean(false);
    private volatile PayResponseBean payResponseBean;
    private volatile AppCompatActivity activity;
    private volatile List<ImageInfo> imageInfos;
    private volatile String paytitle;
    private volatile String paycontent;
    private volatile String payprice;
    private volatile String payorderno;
    private volatile String payplatformno;
    private volatile String contactno;
    private volatile String imgcount;

    private RecvDataViewDao recvDataViewDao;

    /**
     * RecvDataViewDao is also a singleton, so it keeps whichever PayViewDao reached it first.
     */
    private PayViewDao(ImageRecoverApplication application) {
        this.application = application;
        recvDataViewDao = RecvDataViewDao.getInstance(this);
    }

    /**
     * Only the first call's application is used. Arguments on later calls are ignored.
     */
    public static PayViewDao getInstance(ImageRecoverApplication application) {
        if (payViewDao == null) {
            synchronized (PayViewDao.class) {
                if (payViewDao == null) {
                    payViewDao = new PayViewDao(application);
                }
            }
        }
        return payViewDao;
    }

    public MutableLiveData<PayEntry> getPayEntryLiveData() {
        return payEntryLiveData;
    }

    /**
     * The activity and a fresh recover HUD are stored before any check, so even a rejected request
     * replaces them. imageInfos must be non-null. An empty list is treated as nothing selected.
     */
    public void recoverPay(final AppCompatActivity activity, final List<ImageInfo> imageInfos) {
        this.activity = activity;
        initHud(activity);
        this.imageInfos = imageInfos;
        // The loop stops at the first selected image, so select is false only when none is
        // selected.
        boolean select = false;
        for (ImageInfo image : imageInfos) {
            select = image.isSelect();
            if(select) {
                break;
            }
        }
        if (!select) {
            Toast.makeText(activity.getApplicationContext(), "请您至少选择一张恢复", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int count = 0;
            // Sum of getImgSize over the selected images. For example, three images of 2 MB each
            // need 6 MB free. This sum is compared directly with the available memory, so both
            // must be in the same unit.
            long filesize = 0;
            for (ImageInfo image : imageInfos) {
                if (image.isSelect()) {
                    count++;
                    filesize = filesize + image.getImgSize();
                }
            }
            if (filesize > FileUtil.getAvailableInternalMemorySizeLong()) {
                Toast.makeText(activity.getApplicationContext(), "手机存储空间不足,请您清理后恢复!", Toast.LENGTH_SHORT).show();
                return;
            }

            // 免费截止时间
            if ((System.currentTimeMillis() / 1000 <= 1552524777) || CacheUtil.canRecoverImage()) {
                // Either condition skips payment. currentTimeMillis is divided by 1000, so the
                // constant is compared in seconds. The current milliseconds are appended so every
                // free run gets a distinct order number.
                recoverFile(imageInfos, "vivo_mianfei_" + System.currentTimeMillis(), "00000000");
            } else {
                goBuyProductActivity(activity, ProductTypeEnum.TYPE_IMAGE_RECOVER);
                return;
            }
        }
    }

    /**
     * Passes the application context, not the activity itself.
     */
    public void goBuyProductActivity(AppCompatActivity activity, ProductTypeEnum productTypeEnum) {
        NavigateUtil.goBuyProductActivity(activity.getApplicationContext(), productTypeEnum);
    }


    volatile KProgressHUD orderhud;
    volatile KProgressHUD payhud;

    /**
     * Any existing order HUD is dismissed first, so at most one is shown. The activity null check
     * runs on the main thread at execution time.
     */
    private void showOrderDialog() {
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (orderhud != null) {
                    orderhud.dismiss();
                    orderhud = null;
                }

                orderhud = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("请稍等")
                        .setDetailsLabel("正在获取订单信息...")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        });
    }

    /**
     * The null check runs before posting. If activity is null, a HUD already on screen is left
     * showing.
     */
    private void dismissOrderDialog() {
        if (activity == null) {
            return;
        }
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (orderhud != null) {
                    orderhud.dismiss();
                    orderhud = null;
                }
            }
        });
    }


    /**
     * Same pattern as the order dialog, but the activity check happens before posting.
     */
    private void showPayorderDialog() {
        if (activity == null) {
            return;
        }
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (payhud != null) {
                    payhud.dismiss();
                    payhud = null;
                }

                payhud = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("请稍等")
                        .setDetailsLabel("正在获支付信息...")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        });
    }

    private void dismissPayorderDialog() {
        if (activity == null) {
            return;
        }
        application.appExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (payhud != null) {
                    payhud.dismiss();
                    payhud = null;
                }
            }
        });
    }


    private KProgressHUD recoverHud;

    /**
     * The HUD is created but not shown. As a PIE_DETERMINATE HUD it needs setMaxProgress before
     * show, which recoverFile does.
     */
    private void initHud(AppCompatActivity activity) {
        if (recoverHud != null) {
            recoverHud.dismiss();
            recoverHud = null;
        }

        recoverHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                .setCancellable(false)
                .setLabel("照片恢复中...");
    }

    /**
     * In the code here, canCheck is only ever written through this setter.
     */
    public void setCanCheck(boolean check) {
        canCheck.set(check);
    }

    // 微信-恢复
    private void recoverFile(final List<ImageInfo> imageInfos, final String payorderno, final String contactno) {
        // Nothing is posted when no activity is held. The copying runs on the diskIO executor, off
        // the main thread.
        if (activity == null) {
            return;
        }

        application.appExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (recoverFile.get()) {
                    return;
                }
                recoverFile.set(true);
                Log.i(TAG, "start recover file");

                // The final toast names this same folder, so renaming one means renaming the
                // other.
                final String recoverPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XlyWxImageRecover";
                File file = new File(recoverPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Posted before the copy loop starts, so on the main queue it runs ahead of every
                // progress update. A non-empty imgcount overrides the selected count. A
                // non-numeric imgcount throws NumberFormatException on the main thread.
                application.appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (recoverHud == null) {
                            initHud(activity);
                        }
                        int count = 0;
                        if (TextUtils.isEmpty(imgcount)) {
                            for (ImageInfo imageInfo : imageInfos) {
                                if (imageInfo.isSelect()) {
                                    count++;
                                }
                            }
                        } else {
                            count = Integer.valueOf(imgcount);
                        }
                        recoverHud.setMaxProgress(count);
                        recoverHud.show();
                    }
                });

                // One-based and counts selected images only. It drives both the progress value and
                // the file name.
                long idx = 0;
                for (final ImageInfo image : imageInfos) {
                    if (image.isSelect()) {
                        idx++;
                        final int index = (int) idx;
                        application.appExecutors().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (recoverHud == null) {
                                    initHud(activity);
                                }
                                recoverHud.setProgress(index);
                            }
                        });

                        // For the third image, of type ordinal 0 and size 1080x1920, the name is
                        // "img_0_1080x1920_3_<millis><suffix>". The name uses ordinal(), so
                        // reordering ImageType changes it.
                        String outPath = recoverPath + File.separator +
                                "img_" +
                                image.getImageType().ordinal() +
                                "_" +
                                image.getImgWidth() +
                                "x" +
                                image.getImgHeight() +
                                "_" +
                                idx +
                                "_" +
                                System.currentTimeMillis() +
                                image.getImageSuffix().getFileSuffix();

                        // An IOException is printed and the loop goes on. Types other than IMAGE
                        // and IMAGECACHE are not written, yet the scan broadcast below is still
                        // sent.
                        if (image.getImageType() == ImageType.IMAGE) {
                            try {
                                FileUtil.copyFileUsingStream(new File(image.getImgPath()), new File(outPath));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (image.getImageType() == ImageType.IMAGECACHE) {
                            FileUtil.restoreImage(image, outPath);
                        }

                        // Asks the media scanner to index the new file so it shows up in the
                        // system gallery.
                        Uri uri = Uri.fromFile(new File(outPath));
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                }

                Log.i(TAG, "end recover file");
                // Cleared before the completion work is posted, so a new request may start while
                // that work is still queued.
                recoverFile.set(false);
                recvDataViewDao.setImageDataReciveOver(payorderno);

                // NEW_TASK is set on the intent, and the HUD is recreated if missing so dismiss
                // never runs on null.
                application.appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (recoverHud == null) {
                            initHud(activity);
                        }
                        recoverHud.dismiss();
                        Toast.makeText(activity.getApplicationContext(), "恢复成功,请到系统相册(/XlyWxImageRecover)查看照片", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(activity, YiHuifuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });

                // postValue is used because this runs on a background thread. Success is reported
                // even if some copies failed.
                getPayEntryLiveData().postValue(new PayEntry().setSuccess(true));
            }
        });
    }

    /**
     * Posts the runnable to the application's main-thread executor.
     */
    private void runOnUiThread(Runnable runnable) {
        this.application.appExecutors().mainThread().execute(runnable);
    }

    public void checkPayAndRecovery(AppCompatActivity activity) {
    }

    private void checkPay(List<ImageInfo> infos, String payorderno, String contactno) {
    }

    /**
     * Delegates to the paired RecvDataViewDao.
     */
    public void showRecoveryData(AppCompatActivity activity) {
        recvDataViewDao.showRecoveryData(activity);
    }
}
