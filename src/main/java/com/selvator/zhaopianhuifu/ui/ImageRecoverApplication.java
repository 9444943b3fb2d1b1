/*
 * Sets up process-wide state when the app is created: static references to itself and its Context,
 * an AppExecutors instance, and the Fresco image pipeline. Static helpers then read and write
 * filter settings in the "img_recover" SharedPreferences, pass a support QQ value from cached
 * login data through a callback, and create or load a persistent user id file. Static helpers that
 * use getContext() depend on onCreate having run first. Fresco memory caches are emptied when the
 * system signals memory pressure.
 */
package com.selvator.zhaopianhuifu.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvator.zhaopianhuifu.itf.Handler;
import com.selvator.zhaopianhuifu.itf.MessageContent;
import com.selvator.zhaopianhuifu.util.MyBitmapMemoryCacheParamsSupplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.utils.CacheUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

@SuppressLint("Registered")
public class ImageRecoverApplication extends Application {
    private static ImageRecoverApplication imageRecoverApplication;
    private AppExecutors mAppExecutors;
    private static Context context;
    private static final AtomicReference<String> kefuQQ = new AtomicReference<>("");
    private static final AtomicReference<String> userid = new AtomicReference<>("");

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance and context are set before anything else, so code run later in
        // onCreate, and any later caller, can reach them.
        imageRecoverApplication = this;
        ImageRecoverApplication.context = this;
        mAppExecutors = new AppExecutors();
        // Bitmaps are decoded as RGB_565, which uses two bytes per pixel and no alpha, and
        // downsampling is on, so decoded images take less memory. Cache sizes come from the
        // supplier built with the ActivityManager.
        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new MyBitmapMemoryCacheParamsSupplier((ActivityManager) getSystemService(ACTIVITY_SERVICE)))
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        Fresco.initialize(this, config);
        // With a null handler the result is discarded, because handlerMessage returns at once.
        getKefuQQ(null);
    }

    public static ImageRecoverApplication getInstance() {
        return imageRecoverApplication;
    }

    public AppExecutors appExecutors() {
        return mAppExecutors;
    }

    public static Context getContext() {
        return context;
    }


    /**
     * A non-empty cached value is delivered directly as a success; otherwise the value is looked
     * up from cached login data.
     */
    public static void getKefuQQ(Handler<MessageContent<String>> handler) {
        if (TextUtils.isEmpty(kefuQQ.get())) {
            initKefuQQ(handler);
        } else {
            handlerMessage(handler, kefuQQ.get(), "", true);
        }
    }


    /**
     * On success the handler gets the login data's kefuqq value; with no login data it gets an
     * empty message and isSuccess false.
     */
    private static void initKefuQQ(Handler<MessageContent<String>> handler) {
        LoginData loginData = CacheUtil.getLoginData();
        if (loginData != null) {
            handlerMessage(handler, loginData.getKefuqq(), "", true);
        } else {
            handlerMessage(handler, "", "", false);
        }
    }

    /**
     * Wraps the three values in an anonymous MessageContent and calls the handler synchronously on
     * the caller's thread; with a null handler nothing is called.
     */
    private static <T>void handlerMessage(Handler<MessageContent<T>> handler, final T msg, final String errorMsg, final boolean isSuccess) {
        if (handler == null) {
            return;
        }
        handler.handle(new MessageContent<T>() {
            @Override
            public boolean isSuccess() {
                return isSuccess;
            }

            @Override
            public String errorMsg() {
                return errorMsg;
            }

            @Override
            public T message() {
                return msg;
            }
        });
    }


    public static long filterLen() {
        SharedPreferences preferences = getContext().getSharedPreferences("img_recover", MODE_PRIVATE);
        // Returns 30 when no value has been stored.
        return preferences.getLong("img_recover_filter_len", 30);
    }

    public static void setFilterLen(long len) {
        // Clamps the value into 1..999: 1500 becomes 999, while 0 or -5 becomes the default 30
        // rather than 1.
        if (len >= 1000) {
            len = 999;
        }
        if (len <= 0) {
            len = 30;
        }
        SharedPreferences preferences = getContext().getSharedPreferences("img_recover", MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit().putLong("img_recover_filter_len", len).apply();
    }

    public static boolean filterJpg() {
        SharedPreferences preferences = getContext().getSharedPreferences("img_recover", MODE_PRIVATE);
        return preferences.getBoolean("img_recover_filter_jpg", true);
    }

    public static void setFilterJpg(boolean filter) {
        SharedPreferences preferences = getContext().getSharedPreferences("img_recover", MODE_PRIVATE);
        preferences.edit().putBoolean("img_recover_filter_jpg", filter).apply();
    }

    public static boolean filterPng() {
        SharedPreferences preferences = getContext().getSharedPreferences("img_recover", MODE_PRIVATE);
        return preferences.getBoolean("img_recover_filter_png", false);
    }

    public static void setFilterPng(boolean filter) {
        SharedPreferences preferences = getContext().getSharedPreferences("img_recover", MODE_PRIVATE);
        preferences.edit().putBoolean("img_recover_filter_png", filter).apply();
    }

    /**
     * Synchronized so that two threads making the first call at once cannot both create the uid
     * file. The id is a random UUID with its dashes removed, giving 32 hex characters, and is kept
     * under imgrecover in the app's external files directory, so it survives restarts. If reading
     * fails or the file is empty, the cache stays empty and the next call tries again.
     */
    public synchronized static String userid() {
        if (TextUtils.isEmpty(userid.get())) {
            String temuserid = "";
            File dir = ImageRecoverApplication.getContext().getExternalFilesDir("imgrecover");
            String uidpath = dir.getAbsolutePath() + File.separator + "uid";
            File uidfile = new File(uidpath);
            if (!uidfile.exists()) {
                try {
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(uidfile)));
                    String uuid = UUID.randomUUID().toString().replace("-", "");
                    writer.write(uuid);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(uidfile)));
                String line = reader.readLine();
                reader.close();
                temuserid = line;
            } catch (IOException e) {
                e.printStackTrace();
            }
            userid.set(temuserid);
        }
        return userid.get();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Clears the Fresco memory caches at every trim level, not only the severe ones.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Fresco.getImagePipeline().clearMemoryCaches();
    }

}
