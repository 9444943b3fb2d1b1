package com.pribevel.wechatrestore.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.ui.views.PayShadeLayer;
import com.pribevel.wechatrestore.utils.CacheUtil;

import java.io.File;

public class ImageViewActivity extends BaseActivity {
    private ImageView ivImage;
    private PayShadeLayer shadeLayer;
    private boolean isRecoverd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imageview;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("图片预览").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        ivImage = findViewById(R.id.ivImage);
        shadeLayer = findViewById(R.id.shaderLayer);
        Intent intent = getIntent();
        if (intent != null) {
            String filePath = intent.getStringExtra("filepath");
            // Defaults to false, so an image opened without the flag is treated as not recovered.
            isRecoverd = intent.getBooleanExtra("isRecoverd", false);
            GlideApp.with(this).load(new File(filePath)).fitCenter().into(ivImage);
        }
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so the shade goes away after a purchase made on another screen.
        super.onResume();
        // 未恢复的图片，没有图片恢复权限时盖上付费遮罩
        shadeLayer.setVisibility(isRecoverd || CacheUtil.canRecoverImage() ? View.GONE : View.VISIBLE);
    }
}
