/*
 * Unpacks a backup file on a background thread and builds WxData from the result while a ripple
 * and a looping image animation run. The worker never touches views directly: resolveWxData posts
 * messages, and processUIMessage handles them by updating the progress text, showing an error
 * toast, or on success navigating to the WeChat user list. The backup path arrives as the
 * bakfilePath extra, and the screen closes without it.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;
import com.pribevel.wechatrestore.core.beans.WxData;
import com.pribevel.wechatrestore.core.services.backupfilefinder.BackupFinderFactory;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;

import java.io.File;

public class DoScanActivity extends BaseActivity
{
    private RippleBackground rippleBackground;
    private ImageView centerImage;
    private TextView tvProgress;
    private Animation animation;
    /**
     * The three message codes only need to differ from each other, since processUIMessage switches
     * on them.
     */
    private final static int MSG_RESOLVE_SUCCESS = 605;
    private final static int MSG_UPDATE_PROGRESS = 333;
    private final static int MSG_RESOLVE_ERROR = 838;
    private String bakfilePath;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_doscan;
    }


    @Override
    protected void initView()
    {
        super.initView();
        setToolbarTitle("扫描数据").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

        bakfilePath = getIntent().getStringExtra("bakfilePath");
        // Without a path there is nothing to scan, so the screen finishes before the animation or
        // worker starts.
        if (TextUtils.isEmpty(bakfilePath))
        {
            finish();
            return;
        }
        rippleBackground = findViewById(R.id.content);
        centerImage = findViewById(R.id.centerImage);
        tvProgress = findViewById(R.id.tvProgress);
        rippleBackground.startRippleAnimation();
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_scan);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        centerImage.startAnimation(animation);
        // Parsing runs off the main thread, and results come back only as posted messages.
        ThreadUtil.runDbThread(() -> resolveWxData(bakfilePath));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stops both animations whenever the screen is no longer visible, including after finish
        // on success.
        rippleBackground.stopRippleAnimation();
        animation.cancel();
    }

    @Override
    public void processUIMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_RESOLVE_SUCCESS:
                NavigateUtil.goWxUserListActivity(this);
                finish();
                break;
            case MSG_RESOLVE_ERROR:
                showToast((String) msg.obj);
                break;
            case MSG_UPDATE_PROGRESS:
                updateProgress((String) msg.obj);
                break;
        }
    }

    public void resolveWxData(String bakFilePath)
    {
        postUIMessage(MSG_UPDATE_PROGRESS, 0, 0, "正在处理备份文件,请稍候...");
        File unpackedDir = null;
        try
        {
            unpackedDir = BackupFinderFactory.getBackupFinder().processBackupFile(bakFilePath);
        }
        catch (Exception e)
        {
            // Unpacking failures are shown in the progress text rather than as a toast, and they
            // leave the screen open.
            postUIMessage(MSG_UPDATE_PROGRESS, 0, 0, "无法处理文件.\n" + e.getMessage());
            return;
        }
        if (unpackedDir != null && unpackedDir.exists())
        {
            Context ctx = getApplicationContext();
            // With no application context no message is posted, so the progress text stays at the
            // previous step.
            if (ctx != null)
            {
                postUIMessage(MSG_UPDATE_PROGRESS, 0, 0, "正在扫描数据,请稍候...");
                try
                {
                    WxData wxData = new WxData(ctx, unpackedDir.getAbsolutePath());
                    // WxData is stored in AppData before the success message so the user list
                    // screen opened next can read it.
                    AppData.setWxData(wxData);
                    postUIMessage(MSG_RESOLVE_SUCCESS, 0, 0, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Errors while building WxData arrive as a toast carrying the exception
                    // message.
                    postUIMessage(MSG_RESOLVE_ERROR, 0, 0, e.getMessage());
                }
            }
        }
        else
        {
            postUIMessage(MSG_UPDATE_PROGRESS, 0, 0, "无法处理文件");
        }
    }


    public void updateProgress(String msg)
    {
        tvProgress.setText(msg);
    }
}
