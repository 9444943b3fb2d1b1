package com.pribevel.wechatrestore.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.services.backupfilefinder.BackupFinderFactory;
import com.pribevel.wechatrestore.core.services.backupfilefinder.UseTextReader;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.utils.ThreadUtil;

import java.io.File;
import java.util.List;

public class BackupListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final static int MSG_BACKUP_FILES_FOUND = 201;
    private ListView lvBackupFiles;
    private LinearLayout llHelp;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_backup_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("选择备份文件").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        lvBackupFiles = findViewById(R.id.lvBackupFiles);
        llHelp = findViewById(R.id.llHelp);
        adapter = new ArrayAdapter<>(this, R.layout.lv_backup_file, R.id.tvBackupFileTitle);
        lvBackupFiles.setAdapter(adapter);
        lvBackupFiles.setOnItemClickListener(this);
        // The dialog stays up until the search result arrives as MSG_BACKUP_FILES_FOUND.
        showPgDialog("查找备份", "正在查找备份文件，请稍候...");
        // The search runs off the UI thread; its file list comes back through the UI handler.
        ThreadUtil.runOnMulti(() -> postUIMessage(MSG_BACKUP_FILES_FOUND, 0, 0, BackupFinderFactory.getBackupFinder().findBackupFiles()));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void processUIMessage(Message msg) {
        if (msg.what == MSG_BACKUP_FILES_FOUND) {
            dismissPgDialog();
            List<File> files = (List<File>) msg.obj;
            for (File f : files) {
                adapter.add(f.getAbsolutePath());
            }
            // An empty result shows the backup steps instead of a blank list.
            if (files.isEmpty()) {
                showHelp();
            }
        }
    }

    /**
     * 没有找到备份时显示备份步骤
     */
    private void showHelp() {
        List<List<String>> help = UseTextReader.getHelpImages("huawei");
        // Index 0 holds asset image names and index 1 holds step texts; with fewer than two lists
        // nothing is shown.
        if (help.size() < 2) {
            return;
        }
        // All step texts are added before any image, so the text sits above the pictures.
        for (String step : help.get(1)) {
            TextView tvStep = new TextView(this);
            tvStep.setText(step);
            llHelp.addView(tvStep);
        }
        for (String img : help.get(0)) {
            ImageView ivStep = new ImageView(this);
            ivStep.setAdjustViewBounds(true);
            llHelp.addView(ivStep);
            GlideApp.with(this).load("file:///android_asset/" + img).into(ivStep);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Passes the chosen absolute path under the key bakfilePath.
        bundle.putString("bakfilePath", adapter.getItem(position));
        goActivity(DoScanActivity.class, bundle, false);
    }
}
