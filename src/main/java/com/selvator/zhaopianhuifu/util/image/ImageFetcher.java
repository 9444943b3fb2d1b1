package com.selvator.zhaopianhuifu.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程解码缩略图 (文件或缓存文件中的 JPEG), 放进内存缓存后显示到 ImageView
 */
public class ImageFetcher {
    private static final ExecutorService DECODER = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final int imageWidth;
    private final int imageHeight;
    private ImageCache imageCache;
    private Drawable loadingImage;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        this.context = context.getApplicationContext();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setLoadingImage(int resId) {
        loadingImage = ContextCompat.getDrawable(context, resId);
    }

    /** 缓存只放在内存里, 随 fetcher 一起释放 */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = new ImageCache(cacheParams);
    }

    public void loadImage(final File file, ImageView imageView) {
        load(file.getAbsolutePath(), imageView, new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
        });
    }

    public void loadImage(final ImageInfo info, ImageView imageView) {
        load(key(info), imageView, new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return com.selvator.zhaopianhuifu.util.ImageCache.getBitmapByImageCache(info.getImgPath(),
                        info.getHeadIndex(), info.getTailIndex(), Bitmap.Config.RGB_565,
                        sampleSize(info.getImgWidth(), info.getImgHeight()));
            }
        });
    }

    public void evictFromMemoryCache(ImageInfo info) {
        if (imageCache != null) {
            imageCache.removeBitmapFromMemCache(key(info));
        }
    }

    private void load(final String key, final ImageView imageView, final Callable<Bitmap> decoder) {
        imageView.setTag(key);
        Bitmap cached = imageCache == null ? null : imageCache.getBitmapFromMemCache(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(loadingImage);
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decoder.call();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                if (imageCache != null) {
                    imageCache.addBitmapToCache(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private int sampleSize(long width, long height) {
        int inSampleSize = 1;
        while (width / (inSampleSize * 2) >= imageWidth && height / (inSampleSize * 2) >= imageHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static String key(ImageInfo info) {
        return info.getImgPath() + "#" + info.getHeadIndex();
    }
}
