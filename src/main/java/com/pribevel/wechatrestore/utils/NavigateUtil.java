package com.pribevel.wechatrestore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.ui.activities.BuyVipActivity;
import com.pribevel.wechatrestore.ui.activities.ChatMessageActivity;
import com.pribevel.wechatrestore.ui.activities.ContactInfoActivity;
import com.pribevel.wechatrestore.ui.activities.FileViewActivity;
import com.pribevel.wechatrestore.ui.activities.ImageViewActivity;
import com.pribevel.wechatrestore.ui.activities.RecoveredDocumentActivity;
import com.pribevel.wechatrestore.ui.activities.RecoveredImageActivity;
import com.pribevel.wechatrestore.ui.activities.RecoveredVideoActivity;
import com.pribevel.wechatrestore.ui.activities.RecoveredVoiceActivity;
import com.pribevel.wechatrestore.ui.activities.VideoViewActivity;
import com.pribevel.wechatrestore.ui.activities.WxUserListActivity;

/** Opens the app's screens; works from an application context too. */
public class NavigateUtil {
    private static void go(Context context, Class<? extends Activity> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Bundle file(String path, boolean isRecoverd) {
        Bundle bundle = new Bundle();
        // The key names are what the opened screens read back; renaming one here breaks the
        // screens that read it.
        bundle.putString("filepath", path);
        bundle.putBoolean("isRecoverd", isRecoverd);
        return bundle;
    }

    private static Bundle username(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        return bundle;
    }

    public static void goWxUserListActivity(Context context) {
        go(context, WxUserListActivity.class, null);
    }

    public static void goContactInfoActivity(Context context, String username) {
        go(context, ContactInfoActivity.class, username(username));
    }

    public static void goChatMessageActivity(Context context, String username) {
        go(context, ChatMessageActivity.class, username(username));
    }

    public static void goImageViewActivity(Context context, String path, boolean isRecoverd) {
        go(context, ImageViewActivity.class, file(path, isRecoverd));
    }

    public static void goVideoViewActivity(Context context, String path, boolean isRecoverd) {
        go(context, VideoViewActivity.class, file(path, isRecoverd));
    }

    public static void goFileViewActivity(Context context, String path, boolean canRecoverFile, boolean isFromRecovered) {
        // The recovered flag is stored under both "isRecoverd" and ARG_IS_FROM_RECOVERED with the
        // same value.
        Bundle bundle = file(path, isFromRecovered);
        bundle.putBoolean(FileViewActivity.ARG_CAN_RECOVER_FILE, canRecoverFile);
        bundle.putBoolean(FileViewActivity.ARG_IS_FROM_RECOVERED, isFromRecovered);
        go(context, FileViewActivity.class, bundle);
    }

    public static void goRecoveredImageActivity(Context context) {
        go(context, RecoveredImageActivity.class, null);
    }

    public static void goRecoveredVideoActivity(Context context) {
        go(context, RecoveredVideoActivity.class, null);
    }

    public static void goRecoveredVoiceActivity(Context context) {
        go(context, RecoveredVoiceActivity.class, null);
    }

    public static void goRecoveredDocumentActivity(Context context) {
        go(context, RecoveredDocumentActivity.class, null);
    }

    public static void goBuyVipActivity(Context context) {
        go(context, BuyVipActivity.class, null);
    }

    public static void goBuyProductActivity(Context context, ProductTypeEnum type) {
        Bundle bundle = new Bundle();
        // The enum name goes as a string, so renaming a ProductTypeEnum constant changes the value
        // the buy screen receives.
        bundle.putString("product_type", type.name());
        go(context, BuyVipActivity.class, bundle);
    }

    public static void showBuyVipTip(Activity activity) {
        // Unlike the navigation methods, this takes an Activity, since a dialog needs a window to
        // attach to.
        showTip(activity, "开通会员后才能使用此功能，是否开通？", () -> goBuyVipActivity(activity));
    }

    public static void showBuyVoiceVipTip(Context context) {
        // The message says three plays, matching the trial limit in ChatMessageAdapter.playVoice;
        // change both together.
        showTip(context, "试听已达三次，开通语音恢复服务后可无限播放，是否开通？",
                () -> goBuyProductActivity(context, ProductTypeEnum.TYPE_VOICE_RECOVER));
    }

    /**
     * AlertDialog needs a context that can show windows, such as an Activity; the callers pass one
     * in. Cancel only closes the dialog.
     */
    private static void showTip(Context context, String message, Runnable onBuy) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("开通", (dialog, which) -> onBuy.run())
                .setNegativeButton("取消", null)
                .show();
    }
}
