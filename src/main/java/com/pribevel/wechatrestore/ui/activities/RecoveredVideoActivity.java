/*
 * Shows the recovered videos under PathUtil.getRecoveredVideoDir in a four-column grid. initView
 * attaches a VideoListAdapter, pauses Glide on fast flings and resumes it when scrolling stops,
 * then shows a progress dialog and starts a VideoFinder with this activity as listener. Each
 * onFileFind call adds the finder's list and refreshes the count in the toolbar. onFindComplete
 * adds the final list and removes the dialog. The finder lives from initView until onDestroy.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.VideoFinder;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.ui.adapters.VideoListAdapter;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;

public class RecoveredVideoActivity extends BaseActivity implements
    FileFinder.FileFindListener, VideoListAdapter.VideoSelectChangedListener {
  private RecyclerView rvImageList;
  private VideoListAdapter adapter;
  private VideoFinder videoFinder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recovered_videos;
  }

  @Override
  protected void initView() {
    super.initView();
    setToolbarTitle("已恢复视频").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
    rvImageList = findViewById(R.id.rvImagelist);
    rvImageList.setLayoutManager(new GridLayoutManager(this, 4));

    adapter = new VideoListAdapter(true);
    adapter.setVideoSelectChangedListener(this);

    rvImageList.setAdapter(adapter);
    rvImageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle is the point where loading resumes after a fling has paused it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          GlideApp.with(WxRApplication.getContext()).resumeRequests();
        }
      }
    });
    rvImageList.setOnFlingListener(new RecyclerView.OnFlingListener() {
      @Override
      public boolean onFling(int velocityX, int velocityY) {
        // The 3000 pixels-per-second threshold separates fast flings, which stop Glide fetching,
        // from ordinary scrolls. The false return keeps the default fling behaviour.
        if (Math.abs(velocityY) > 3000) {
          GlideApp.with(WxRApplication.getContext()).pauseAllRequests();
        }
        return false;
      }
    });

    // Stays visible until onFindComplete runs.
    showPgDialog("加载视频", "正在加载视频，请稍候...");
    videoFinder = new VideoFinder("recovered_videolist");
    videoFinder.setFileFindListener(this);
    String recoveredDir = PathUtil.getRecoveredVideoDir();
    videoFinder.startFind(recoveredDir);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Tears down the finder started in initView.
    videoFinder.destroy();
  }

  @Override
  public void onFileFind(File file, int totalCount, UnqliteArray list) {
    adapter.addFiles(list);
    // The finder supplies totalCount; 7 shows the title followed by (7个).
    setToolbarTitle("已恢复视频(" + totalCount + "个)");
  }

  @Override
  public void onVideoSelectChanged(boolean isSelected, int index, File video, int selectCount) {

  }

  @Override
  public void onFindComplete(UnqliteArray list) {
    adapter.addFiles(list);
    dismissPgDialog();
  }

}
