/*
 * Shows the recovered voice files under PathUtil.getRecoveredVoiceDir in a four-column grid, with
 * playback through one Mp3Palyer2 shared with the adapter. initView builds the adapter around that
 * player, opens a progress dialog and starts a VoiceFinder that calls back into this activity.
 * onFileFind adds each list and refreshes the count in the title. onFindComplete adds the final
 * list and closes the dialog. Unlike the image and video screens, no Glide scroll handlers are
 * installed.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.VoiceFinder;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.adapters.Mp3Palyer2;
import com.pribevel.wechatrestore.ui.adapters.VoiceListAdapter;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;

public class RecoveredVoiceActivity extends BaseActivity implements
    FileFinder.FileFindListener, VoiceListAdapter.VoiceSelectChangedListener {
  private RecyclerView rvImageList;
  private VoiceListAdapter adapter;
  private VoiceFinder voiceFinder;
  /**
   * Created with the activity and handed to the adapter, so every row plays through this single
   * instance.
   */
  private Mp3Palyer2 mp3Palyer = new Mp3Palyer2();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recovered_voice;
  }

  @Override
  protected void initView() {
    super.initView();
    setToolbarTitle("已恢复语音").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
    rvImageList = findViewById(R.id.rvImagelist);
    rvImageList.setLayoutManager(new GridLayoutManager(this, 4));

    adapter = new VoiceListAdapter(this, true, mp3Palyer);
    adapter.setVoiceSelectChangedListener(this);

    rvImageList.setAdapter(adapter);

    // The dialog covers the search and closes in onFindComplete.
    showPgDialog("加载语音", "正在加载语音，请稍候...");
    voiceFinder = new VoiceFinder("recovered_voicelist");
    voiceFinder.setFileFindListener(this);
    String recoveredDir = PathUtil.getRecoveredVoiceDir();
    voiceFinder.startFind(recoveredDir);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the finder started in initView.
    voiceFinder.destroy();
  }

  @Override
  public void onFileFind(File file, int totalCount, UnqliteArray list) {
    adapter.addVoices(list);
    // For totalCount 5 the title ends in (5个).
    setToolbarTitle("已恢复语音(" + totalCount + "个)");
  }

  @Override
  public void onVoiceSelectChanged(boolean isSelected, int index, File voice, int selectCount) {

  }

  @Override
  public void onFindComplete(UnqliteArray list) {
    adapter.addVoices(list);
    dismissPgDialog();
  }

}
