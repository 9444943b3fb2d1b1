package com.pribevel.wechatrestore.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.selvator.zhaopianhuifu.ui.activity.ImageRecoverActivity;
import com.selvator.zhaopianhuifu.ui.activity.SettingsActivity;
import com.selvator.zhaopianhuifu.ui.activity.YiHuifuActivity;

/** The launcher: one entry for each of the app's top screens. */
public class MainActivity extends BaseActivity {
    /**
     * TITLES and SCREENS are parallel arrays read with the same list position, so both must keep
     * the same length and order. Adding a title without its screen throws an index error on tap.
     */
    private static final String[] TITLES = {"微信聊天记录", "微信图片", "微信视频", "全部视频", "微信语音", "全部语音",
            "微信文档", "全部文档", "照片恢复", "已恢复照片", "帐号设置", "照片扫描设置"};
    private static final Class<?>[] SCREENS = {BackupListActivity.class, ImageListActivity.class,
            VideoListActivity.class, VideoListActivity.class, VoiceListActivity.class, VoiceListActivity.class,
            DocumentListActivity.class, DocumentListActivity.class, ImageRecoverActivity.class, YiHuifuActivity.class,
            SettingActivity.class, SettingsActivity.class};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.app_name));
        ListView lvEntries = findViewById(R.id.lvEntries);
        lvEntries.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TITLES));
        lvEntries.setOnItemClickListener((parent, view, position, id) -> {
            // asSubclass throws ClassCastException at tap time if an entry in SCREENS is not an
            // Activity.
            Intent intent = new Intent(this, SCREENS[position].asSubclass(Activity.class));
            // Any title starting with "全部" opens its screen with the scan-all extra. The key comes
            // from VideoListActivity but is also sent to the voice and document screens, with the
            // key itself as the value.
            if (TITLES[position].startsWith("全部")) {
                intent.putExtra(VideoListActivity.EXTRA_SCAN_ALL, VideoListActivity.EXTRA_SCAN_ALL);
            }
            startActivity(intent);
        });
    }
}
