/*
 * Previews one video file whose path and recovered flag come in as intent extras. It shows the
 * file's modification time and size and plays it with JZVideoPlayer. onResume starts playback and
 * shows a pay shade over the video unless the file is already recovered or video recovery is
 * unlocked. onPause and onDestroy release the player.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.views.PayShadeLayer;
import com.pribevel.wechatrestore.utils.CacheUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class VideoViewActivity extends BaseActivity {
    private String filePath;
    private JZVideoPlayer video_view;
    private PayShadeLayer shadeLayer;
    private TextView tvButton;
    private FrameLayout flImgContainer;
    private TextView tvFileTime;
    private TextView tvFileLength;
    /**
     * Read from the isRecoverd extra, defaulting to false. When it is true, the pay shade is never
     * shown.
     */
    private boolean isRecoverd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoview;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("视频预览")
                .setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        video_view=findViewById(R.id.video_view);
        flImgContainer=findViewById(R.id.flImgContainer);
        tvButton=findViewById(R.id.tvButton);
        shadeLayer=findViewById(R.id.shaderLayer);
        tvFileTime=findViewById(R.id.tvFileTime);
        tvFileLength=findViewById(R.id.tvFileLength);
        Intent intent = getIntent();
        if (intent!=null){
            filePath=intent.getStringExtra("filepath");
            isRecoverd=intent.getBooleanExtra("isRecoverd",false);

            File file=new File(filePath);
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvFileTime.setText(sdf.format(file.lastModified()));
            // Size uses decimal units: bytes divided by 1000 give KB, and above 1000 KB the value
            // is divided again for MB. For example, 2,500,000 bytes gives 2500 KB, then 2.5 MB.
            float fileLen=file.length()/1000F;
            String dw="KB";
            if (fileLen>1000){
                dw="MB";
                fileLen=fileLen/1000;
            }
            // The pattern ".##" allows no integer digit below 1 and drops trailing zeros, so 2.5
            // prints as 2.5 and 0.75 as .75.
            DecimalFormat df= new DecimalFormat(".##");
            String format = df.format(fileLen);
            tvFileLength.setText("文件大小："+format+dw);
            video_view.setUp(file.getAbsolutePath(),JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN,"");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts playback by simulating a press on the player's start button.
        video_view.startButton.performClick();
        if (isRecoverd||CacheUtil.canRecoverVideo()){
            shadeLayer.setVisibility(View.GONE);
            // Removes any touch listener left from an earlier resume once the shade is no longer
            // needed.
            flImgContainer.setOnTouchListener(null);
        }else {
            shadeLayer.setVisibility(View.VISIBLE);

            // The button is hidden while a finger is down and reappears on release. Returning
            // false lets the container's normal touch handling run.
            flImgContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction()== MotionEvent.ACTION_DOWN){
                        tvButton.setVisibility(View.GONE);
                    }else if(event.getAction()==MotionEvent.ACTION_UP){
                        tvButton.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing on pause stops playback while the activity is hidden; the next onResume starts
        // it again.
        video_view.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JZVideoPlayer.backPress();
    }
}
