/*
 * Lists voice files found by a background finder in a four-column grid, plays them through a
 * player shared with the adapter, and copies the selected files into the recovered-voice
 * directory. initView picks the finder from the EXTRA_SCAN_ALL intent extra and starts it.
 * onFileFind batches and the final onFindComplete list go to the adapter. Recovery runs on a
 * worker through ThreadUtil, then posts MessageRecoverVoiceComplete, which EventBus delivers on
 * the main thread. Registration happens in initView and is undone in onDestroy; onPause stops
 * playback.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.ExtFile;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.VoiceFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.WeixinVoiceFinder;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.ui.adapters.Mp3Palyer2;
import com.pribevel.wechatrestore.ui.adapters.VoiceListAdapter;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.util.Collection;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceListActivity extends BaseActivity implements FileFinder.FileFindListener, VoiceListAdapter.VoiceSelectChangedListener {


    /**
     * Intent extra key, and also the only value that selects the full scan: any other value, or no
     * extras, selects the WeChat-only scan.
     */
    public static final String EXTRA_SCAN_ALL = "EXTRA_SCAN_ALL";

    private RecyclerView rvImageList;
    private VoiceListAdapter adapter;
    private TextView tvbtnSelectAll;
    private TextView tvbtnRecover;
    private TextView tvSelectCount;
    private TextView tvbtnRecoveredImage;

    private VoiceFinder voiceFinder;

    /**
     * The same player instance is handed to the adapter in initView. onPause stops it so that
     * playback does not continue once the activity is paused.
     */
    private Mp3Palyer2 mp3Palyer=new Mp3Palyer2();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voicelist;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without this registration, the completion event posted by the recovery worker would
        // never reach onVoiceRecoverComplete.
        EventBus.getDefault().register(this);
        setToolbarTitle("全部语音")
                .setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        tvbtnSelectAll=findViewById(R.id.tvbtnSelectAll);
        tvbtnRecover=findViewById(R.id.tvbtnRecover);
        tvSelectCount=findViewById(R.id.tvSelectCount);
        tvbtnRecoveredImage=findViewById(R.id.tvbtnRecoveredImage);
        

        rvImageList=findViewById(R.id.rvImagelist);
        // Four columns, unlike the three-column video grid.
        rvImageList.setLayoutManager(new GridLayoutManager(VoiceListActivity.this,4));
        
        adapter=new VoiceListAdapter(this,false, mp3Palyer);
        adapter.setVoiceSelectChangedListener(this);
        rvImageList.setAdapter(adapter);
        // Resumes Glide loads once scrolling stops; the fling listener below pauses them.
        rvImageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    GlideApp.with(WxRApplication.getContext()).resumeRequests();
                }
            }
        });

        rvImageList.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Only vertical flings faster than 3000 in either direction pause loading.
                // Returning false leaves the fling to RecyclerView.
                if (Math.abs(velocityY)>3000){
                    GlideApp.with(WxRApplication.getContext()).pauseAllRequests();
                }
                return false;
            }
        });
        // The dialog stays open until onFindComplete dismisses it.
        showPgDialog("加载语音文件","正在加载语音文件，请稍候...");
        if (getIntent()!=null&& getIntent().getExtras()!=null){
            String extra = getIntent().getExtras().getString(EXTRA_SCAN_ALL);
            // Matching ignores case. Any other value, including null, falls through to the
            // WeChat-only finder.
            if (EXTRA_SCAN_ALL.equalsIgnoreCase(extra)){
                voiceFinder=new VoiceFinder("allvoicelist");
            }else {
                voiceFinder= new WeixinVoiceFinder("wxviocelist");
            }
        }else {
            voiceFinder= new WeixinVoiceFinder("wxviocelist");
        }
        // The listener is set before startFind so that results from the search reach this
        // activity.
        voiceFinder.setFileFindListener(this);
        voiceFinder.startFind();

        tvbtnSelectAll.setOnClickListener(v->onSelectAllClick(v));
        tvbtnRecover.setOnClickListener(v->onRecoverClick(v));

        tvbtnRecoveredImage.setOnClickListener(v->{
            NavigateUtil.goRecoveredVoiceActivity(this);});

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first means an event arriving during teardown is not delivered to this
        // activity.
        voiceFinder.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mp3Palyer.stop();
    }

    @Override
    public void onFileFind(File file, int totalCount, UnqliteArray list) {
        // Each batch is appended to the adapter, and the title shows the running total, so 12
        // gives 全部语音(12个).
        adapter.addVoices(list);
        setToolbarTitle("全部语音(" + totalCount + "个)");
    }

    @Override
    public void onFindComplete(UnqliteArray files) {
        // The loading dialog from initView is closed only when the search finishes.
        adapter.addVoices(files);
        dismissPgDialog();
    }

    @Override
    public void onVoiceSelectChanged(boolean isSelected, int index, File voice, int selectCount) {
        // Only selectCount is displayed, so 5 shows 已选择5张.
        tvSelectCount.setText("已选择"+selectCount+"张");
    }

    public void onSelectAllClick(View v) {
        // The label is the toggle state: "全选" selects all and switches to "全不选"; any other text
        // clears the selection and restores "全选".
        if (tvbtnSelectAll.getText().equals("全选")) {
            adapter.selectAll();
            tvbtnSelectAll.setText("全不选");
        } else {
            adapter.cancelSelectAll();
            tvbtnSelectAll.setText("全选");
        }
    }

    /**
     * Delivered on the main thread because the event comes from the worker. Clearing the selection
     * resets the screen for the next recovery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceRecoverComplete(MessageRecoverVoiceComplete data) {
        dismissPgDialog();
        showToast("恢复成功");
        adapter.cancelSelectAll();
    }

    public void onRecoverClick(View v) {
        // With an empty selection, the method warns the user and returns before the payment check.
        if (adapter.getSelectedVoices().size()==0) {
            showToast("请选择要恢复的语音。");
            return;
        }
        // Recovery needs either the free period or unlocked voice recovery. Otherwise the user is
        // sent to buy TYPE_VOICE_RECOVER.
        if (!(CacheUtil.isFreeTime()||CacheUtil.canRecoverVoice())){
            goBuyProductActivity(ProductTypeEnum.TYPE_VOICE_RECOVER,false);
            return;
        }

        showPgDialog("恢复语音", "正在恢复语音，请稍候...");
        // 依次处理语音。
        ThreadUtil.runOnMulti(() -> {
            // The selection is read on the worker thread, after the progress dialog is shown.
            Collection<File> selectedVoices = adapter.getSelectedVoices();
            for (File f : selectedVoices) {
                // The cast requires every selected voice to be an ExtFile, which supplies the
                // extension used below.
                ExtFile extFile=(ExtFile)f;
                // Unlike video recovery, the new name is a UUID without dashes followed only by
                // the extension, so the original file name is not kept.
                String filename = UUID.randomUUID().toString().replace("-", "") + extFile.getExtension();
                String recoveredVoicePath = PathUtil.getRecoveredVoiceDir() + File.separator + filename;
                FileUtil.copyFile(f.getAbsolutePath(), recoveredVoicePath);
            }
            // Posted once, after the loop over every selected file.
            postEvent(new MessageRecoverVoiceComplete());
        });
    }

    /**
     * A field-less event whose type alone routes the worker's post to onVoiceRecoverComplete.
     */
    public class MessageRecoverVoiceComplete {
        /**
         * 恢复完成。
         */
    }
}
