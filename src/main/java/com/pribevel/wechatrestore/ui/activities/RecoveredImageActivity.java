/*
 * Shows the recovered images under PathUtil.getRecoveredImageDir in a four-column grid. initView
 * sizes each cell to a quarter of the screen width, adds the Glide pause and resume handlers for
 * scrolling, opens a progress dialog and starts an ImageFinder that reports back to this activity.
 * onFileFind adds each batch the finder passes and updates the count in the title. onFindComplete
 * adds the final list and closes the dialog. onDestroy destroys the finder that initView created.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.ImageFinder;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.ui.adapters.ImageListAdapter;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;

public class RecoveredImageActivity extends BaseActivity implements
        FileFinder.FileFindListener, ImageListAdapter.ImageSelectChangedListener {
  private RecyclerView rvImageList;
  private ImageListAdapter adapter;
  private ImageFinder imageFinder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recovered_images;
  }

  @Override
  protected void initView() {
    super.initView();
    setToolbarTitle("已恢复照片").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
    rvImageList = findViewById(R.id.rvImagelist);
    rvImageList.setLayoutManager(new GridLayoutManager(this, 4));

    DisplayMetrics dm = getResources().getDisplayMetrics();
    // The cell size matches the four grid columns. On a 1080-pixel-wide screen each cell gets 1080
    // / 4 = 270 pixels, and integer division drops any remainder.
    adapter = new ImageListAdapter(true, dm.widthPixels / 4);
    adapter.setImageSelectChangedListener(this);

    rvImageList.setAdapter(adapter);
    rvImageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Image loading restarts once the grid settles; it is paused only by the fling handler
        // below.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          GlideApp.with(WxRApplication.getContext()).resumeRequests();
        }
      }
    });
    rvImageList.setOnFlingListener(new RecyclerView.OnFlingListener() {
      @Override
      public boolean onFling(int velocityX, int velocityY) {
        // Only vertical flings above 3000 pixels per second pause loading; slower ones keep
        // loading. Returning false lets RecyclerView carry out the fling as usual.
        if (Math.abs(velocityY) > 3000) {
          GlideApp.with(WxRApplication.getContext()).pauseAllRequests();
        }
        return false;
      }
    });

    // Shown before startFind so the user sees it for the whole search; onFindComplete dismisses
    // it.
    showPgDialog("加载图片", "正在加载图片，请稍候...");
    imageFinder = new ImageFinder("recovered_wximagelist");
    imageFinder.setFileFindListener(this);
    String recoveredDir = PathUtil.getRecoveredImageDir();
    imageFinder.startFind(recoveredDir);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the finder that initView created and started.
    imageFinder.destroy();
  }

  @Override
  public void onFileFind(File imgFile, int totalCount, UnqliteArray list) {
    adapter.addImages(list);
    // totalCount replaces the title on each call, e.g. 40 gives the title followed by (40张).
    setToolbarTitle("已恢复照片(" + totalCount + "张)");
  }

  @Override
  public void onImageSelectChanged(boolean isSelected, int index, File image, int selectCount) {

  }

  @Override
  public void onFindComplete(UnqliteArray allImgs) {
    adapter.addImages(allImgs);
    dismissPgDialog();
  }
}
