/*
 * Lists the recovered documents found under PathUtil.getFileRecoverDir in a vertical list.
 * initView sets up the adapter and the scroll handlers, shows a progress dialog, and starts a
 * DocumentFinder with this activity as its listener. Each onFileFind hands the finder's list to
 * the adapter and updates the count in the toolbar. onFindComplete hands over the final list and
 * closes the dialog. The finder is created in initView and released in onDestroy, so initView must
 * run before the activity is destroyed.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.DocumentFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.ExtFile;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.ui.adapters.DocumentListAdapter;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;

public class RecoveredDocumentActivity extends BaseActivity implements
    FileFinder.FileFindListener, DocumentListAdapter.DocumentSelectChangedListener {
  private RecyclerView rvImageList;
  private DocumentListAdapter adapter;
  private DocumentFinder documentFinder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recovered_videos;
  }

  @Override
  protected void initView() {
    super.initView();
    setToolbarTitle("已恢复文档").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
    rvImageList = findViewById(R.id.rvImagelist);
    rvImageList.setLayoutManager(new LinearLayoutManager(this));
    adapter = new DocumentListAdapter(true);
    adapter.setDocumentSelectChangedListener(this);

    rvImageList.setAdapter(adapter);
    rvImageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Glide resumes only when scrolling stops, which undoes the pause set on a fast fling
        // below, so thumbnails load again once the list is at rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          GlideApp.with(WxRApplication.getContext()).resumeRequests();
        }
      }
    });
    rvImageList.setOnFlingListener(new RecyclerView.OnFlingListener() {
      @Override
      public boolean onFling(int velocityX, int velocityY) {
        // A vertical fling faster than 3000 pixels per second pauses every Glide request, so rows
        // that only pass by load nothing. Returning false leaves the fling itself to
        // RecyclerView's default handling.
        if (Math.abs(velocityY) > 3000) {
          GlideApp.with(WxRApplication.getContext()).pauseAllRequests();
        }
        return false;
      }
    });


    // The dialog opens before the search starts and closes only in onFindComplete, so it stays up
    // for the whole search.
    showPgDialog("加载文档", "正在加载文档，请稍候...");
    documentFinder = new DocumentFinder("recovered_documentlist");
    documentFinder.setFileFindListener(this);
    String recoveredDir = PathUtil.getFileRecoverDir();
    documentFinder.startFind(recoveredDir);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with startFind in initView, so the finder is torn down together with the activity.
    documentFinder.destroy();
  }

  @Override
  public void onFileFind(File file, int totalCount, UnqliteArray list) {
    adapter.addFiles(list);
    // The title is rebuilt from the finder's totalCount on every call; a call with 12 shows the
    // title followed by (12份).
    setToolbarTitle("已恢复文档(" + totalCount + "份)");
  }

  @Override
  public void onFindComplete(UnqliteArray list) {
    adapter.addFiles(list);
    // The dialog is dismissed only after the last list reaches the adapter.
    dismissPgDialog();
  }

  @Override
  public void onDocumentSelectChanged(boolean isSelected, int index, ExtFile document, int selectCount) {

  }

}
