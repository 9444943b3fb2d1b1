/*
 * Lists video files found by a background finder in a three-column grid, lets the user select
 * some, and copies the selected ones into the recovered-video directory. initView wires the views,
 * picks the finder from the EXTRA_SCAN_ALL intent extra and starts it. The finder reports batches
 * through onFileFind and the final list through onFindComplete, and both feed the adapter.
 * Recovery runs on a worker through ThreadUtil and signals its end by posting
 * MessageRecoverVideoComplete, which EventBus delivers to onVideoRecoverComplete on the main
 * thread. EventBus registration happens in initView and is undone in onDestroy, which also
 * destroys the finder.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.VideoFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.WeixinVideoFinder;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.ui.adapters.VideoListAdapter;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity implements FileFinder.FileFindListener, VideoListAdapter.VideoSelectChangedListener {


    /**
     * Intent extra key, and also the only value that selects the full scan: any other value, or no
     * extras at all, selects the WeChat-only scan.
     */
    public static final String EXTRA_SCAN_ALL = "EXTRA_SCAN_ALL";

    private RecyclerView rvImageList;
    private VideoListAdapter adapter;
    private TextView tvbtnSelectAll;
    private TextView tvbtnRecover;
    private TextView tvSelectCount;
    private TextView tvbtnRecoveredImage;

    /**
     * initView assigns this on every branch, and onDestroy calls destroy on it without a null
     * check.
     */
    private VideoFinder videoFinder;

    private List<File> tempImgs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videolist;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration is needed so that the completion event posted by the recovery worker
        // reaches onVideoRecoverComplete.
        EventBus.getDefault().register(this);
        setToolbarTitle("全部视频")
                .setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        tvbtnSelectAll=findViewById(R.id.tvbtnSelectAll);
        tvbtnRecover=findViewById(R.id.tvbtnRecover);
        tvSelectCount=findViewById(R.id.tvSelectCount);
        tvbtnRecoveredImage=findViewById(R.id.tvbtnRecoveredImage);
        

        rvImageList=findViewById(R.id.rvImagelist);
        rvImageList.setLayoutManager(new GridLayoutManager(VideoListActivity.this,3));
        adapter=new VideoListAdapter(false);
        adapter.setVideoSelectChangedListener(this);
        rvImageList.setAdapter(adapter);
        // Resumes Glide loads once scrolling stops. This pairs with the fling listener below,
        // which pauses them.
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
                // Only fast vertical flings, above 3000 in either direction, pause image loading.
                // Returning false leaves the fling to RecyclerView's default handling.
                if (Math.abs(velocityY)>3000){
                    GlideApp.with(WxRApplication.getContext()).pauseAllRequests();
                }
                return false;
            }
        });
        // The dialog stays open until onFindComplete dismisses it.
        showPgDialog("加载视频","正在加载视频，请稍候...");

        if (getIntent()!=null && getIntent().getExtras()!=null){
            String extra = getIntent().getExtras().getString(EXTRA_SCAN_ALL);
            // The comparison ignores case, so "extra_scan_all" also scans all videos, while "wx"
            // falls through to the WeChat-only finder.
            if (EXTRA_SCAN_ALL.equalsIgnoreCase(extra)){
                videoFinder=new VideoFinder("allvideolist");
            }else {
                videoFinder=new WeixinVideoFinder("wxvideolist");
            }
        }else {
            videoFinder=new WeixinVideoFinder("wxvideolist");
        }
        // The listener is set before startFind so that results from the search reach this
        // activity.
        videoFinder.setFileFindListener(this);
        videoFinder.startFind();

        // The select-all button's label doubles as its state, as onSelectAllClick shows.
        tvbtnSelectAll.setOnClickListener(v->onSelectAllClick(v));
        tvbtnRecover.setOnClickListener(v->onRecoverClick(v));
        tvbtnRecoveredImage.setOnClickListener(v->{NavigateUtil.goRecoveredVideoActivity(this);});
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        videoFinder.destroy();
    }

    @Override
    public void onFileFind(File file, int totalCount, UnqliteArray list) {
        // Each batch is appended to the adapter. The title shows the finder's running total, so 42
        // gives 全部视频(42个).
        adapter.addFiles(list);
        setToolbarTitle("全部视频(" + totalCount + "个)");
    }

    @Override
    public void onFindComplete(UnqliteArray files) {
        // The loading dialog opened in initView is dismissed only here, once the search has ended.
        adapter.addFiles(files);
        dismissPgDialog();
    }

    @Override
    public void onVideoSelectChanged(boolean isSelected, int index, File video, int selectCount) {
        // Only selectCount is used, so 3 shows 已选择3个. isSelected, index and video are ignored.
        tvSelectCount.setText("已选择"+selectCount+"个");
    }

    public void onSelectAllClick(View v) {
        // The current label decides the action. "全选" selects everything and flips the label to
        // "全不选"; any other text clears the selection and restores "全选".
        if (tvbtnSelectAll.getText().equals("全选")) {
            adapter.selectAll();
            tvbtnSelectAll.setText("全不选");
        } else {
            adapter.cancelSelectAll();
            tvbtnSelectAll.setText("全选");
        }
    }

    /**
     * Runs on the main thread because the event is posted from the recovery worker. Clearing the
     * selection here means the next recovery starts with nothing selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoRecoverComplete(MessageRecoverVideoComplete data) {
        dismissPgDialog();
        showToast("恢复成功");
        adapter.cancelSelectAll();
    }

    public void onRecoverClick(View v) {
        // With nothing selected, the user gets a warning and the method returns before the payment
        // check.
        if (adapter.getSelectedFiles().size()==0) {
            showToast("请选择要恢复的视频。");
            return;
        }

        // Recovery goes ahead if either the free period is active or video recovery is unlocked.
        // Otherwise the user is sent to buy TYPE_VIDEO_RECOVER.
        if (!(CacheUtil.isFreeTime()||CacheUtil.canRecoverVideo())){
            goBuyProductActivity(ProductTypeEnum.TYPE_VIDEO_RECOVER,false);
            return;
        }

        showPgDialog("恢复视频", "正在恢复视频，请稍候...");
        // 依次处理视频。
        ThreadUtil.runOnMulti(() -> {
            // The selection is read on the worker thread, after the progress dialog has been
            // shown.
            Collection<File> selectedVideos = adapter.getSelectedFiles();
            for (File f : selectedVideos) {

                // A random UUID without dashes is prefixed to the original name, so a.mp4 becomes
                // 32 hex digits followed by a.mp4, and recovering the same file twice gives
                // separate copies.
                String filename = UUID.randomUUID().toString().replace("-", "") + f.getName();
                String recoveredVideoPath = PathUtil.getRecoveredVideoDir() + File.separator + filename;
                FileUtil.copyFile(f.getAbsolutePath(), recoveredVideoPath);

            }
            // Posted once, after the loop over all selected files.
            postEvent(new MessageRecoverVideoComplete());
        });
    }

    /**
     * An event type with no fields; its type alone links the worker's post to
     * onVideoRecoverComplete.
     */
    public class MessageRecoverVideoComplete {
        /**
         * 恢复完成。
         */
    }
}
