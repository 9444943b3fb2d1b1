package com.pribevel.wechatrestore.ui.activities;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.WeixinImageFinder;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.adapters.ImageListAdapter;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageListActivity extends BaseActivity implements FileFinder.FileFindListener, ImageListAdapter.ImageSelectChangedListener {
    private final static int MSG_RECOVER_COMPLETE = 302;
    private RecyclerView rvImageList;
    private ImageListAdapter adapter;
    private TextView tvbtnSelectAll;
    private TextView tvbtnRecover;
    private TextView tvSelectCount;
    private TextView tvbtnRecoveredImage;
    private WeixinImageFinder weixinImageFinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagelist;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("微信图片").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        tvbtnSelectAll = findViewById(R.id.tvbtnSelectAll);
        tvbtnRecover = findViewById(R.id.tvbtnRecover);
        tvSelectCount = findViewById(R.id.tvSelectCount);
        tvbtnRecoveredImage = findViewById(R.id.tvbtnRecoveredImage);

        rvImageList = findViewById(R.id.rvImagelist);
        rvImageList.setLayoutManager(new GridLayoutManager(this, 4));
        // Cell width is a quarter of the screen, matching the four grid columns. For example, 1080
        // px gives 270 px cells.
        adapter = new ImageListAdapter(false, getResources().getDisplayMetrics().widthPixels / 4);
        adapter.setImageSelectChangedListener(this);
        rvImageList.setAdapter(adapter);

        showPgDialog("加载图片", "正在加载图片，请稍候...");
        weixinImageFinder = new WeixinImageFinder("wximagelist");
        weixinImageFinder.setFileFindListener(this);
        // Results arrive later through onFileFind and onFindComplete, which close the dialog.
        weixinImageFinder.startFind();

        tvbtnSelectAll.setOnClickListener(this::onSelectAllClick);
        tvbtnRecover.setOnClickListener(this::onRecoverClick);
        tvbtnRecoveredImage.setOnClickListener(v -> NavigateUtil.goRecoveredImageActivity(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The finder is released together with the screen.
        weixinImageFinder.destroy();
    }

    @Override
    public void onFileFind(File imgFile, int totalCount, UnqliteArray list) {
        // Each batch carries the running total, which is shown in the title.
        adapter.addImages(list);
        setToolbarTitle("微信图片(" + totalCount + "张)");
    }

    @Override
    public void onFindComplete(UnqliteArray allImgs) {
        adapter.addImages(allImgs);
        dismissPgDialog();
    }

    @Override
    public void onImageSelectChanged(boolean isSelected, int index, File image, int selectCount) {
        tvSelectCount.setText("已选择" + selectCount + "张");
    }

    public void onSelectAllClick(View v) {
        // The button label holds the toggle state: "全选" means the next tap selects everything.
        if (tvbtnSelectAll.getText().equals("全选")) {
            adapter.selectAll();
            tvbtnSelectAll.setText("全不选");
        } else {
            adapter.cancelSelectAll();
            tvbtnSelectAll.setText("全选");
        }
    }

    public void onRecoverClick(View v) {
        if (adapter.getSelectedImages().size() == 0) {
            showToast("请选择要恢复的图片。");
            return;
        }
        // Recovery is allowed during free time or with the image recovery right; otherwise open
        // that purchase and keep this screen.
        if (!(CacheUtil.isFreeTime() || CacheUtil.canRecoverImage())) {
            goBuyProductActivity(ProductTypeEnum.TYPE_IMAGE_RECOVER, false);
            return;
        }
        showPgDialog("恢复图片", "正在恢复图片，请稍候...");
        // Copy the selection so later changes on the UI thread cannot alter the list the worker
        // copies.
        List<File> selectedImages = new ArrayList<>(adapter.getSelectedImages());
        ThreadUtil.runOnMulti(() -> {
            for (File f : selectedImages) {
                // A 32-hex-char random prefix stops files with the same name from overwriting each
                // other. For example, a.jpg becomes <32 hex>a.jpg.
                String filename = UUID.randomUUID().toString().replace("-", "") + f.getName();
                FileUtil.copyFile(f.getAbsolutePath(), PathUtil.getRecoveredImageDir() + File.separator + filename);
            }
            postUIMessage(MSG_RECOVER_COMPLETE, 0, 0, null);
        });
    }

    @Override
    protected void processUIMessage(Message msg) {
        if (msg.what == MSG_RECOVER_COMPLETE) {
            dismissPgDialog();
            showToast("恢复成功");
            // The selection is cleared only after every copy has run.
            adapter.cancelSelectAll();
        }
    }
}
