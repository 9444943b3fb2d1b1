/*
 * Lists the image files in the recovered-images directory and shows them in a three-column grid.
 * onCreate builds the views first and then calls bianli. bianli reads each file's size, suffix and
 * pixel dimensions on a background thread, collecting the results into imagesTemp. It then
 * switches to the UI thread to sort them into images, which is the same list the adapter holds.
 * Tapping an item through AdapterDelegate opens the preview screen, and a fast fling pauses Fresco
 * loading until scrolling stops.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvator.zhaopianhuifu.entity.ImageFileInfo;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.itf.AdapterDelegate;
import com.selvator.zhaopianhuifu.ui.adapter.RecyclerViewNoBugGridLayoutManager;
import com.selvator.zhaopianhuifu.ui.adapter.YihuifuAdapter;
import com.selvator.zhaopianhuifu.util.FileUtil;
import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.ImageUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liubin.ltjlhuds.R;
import com.pribevel.wechatrestore.core.services.PathUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class YiHuifuActivity extends BaseActivity implements AdapterDelegate {
	private RecyclerView recyclerView;

	/**
	 * A cached pool starts threads as needed, so each scan runs off the main thread and file I/O
	 * and dimension reads never block the UI.
	 */
	private Executor executor = Executors.newCachedThreadPool();

	/**
	 * images is the list handed to the adapter and is only replaced on the UI thread.
	 * Copy-on-write lets the scan thread and the UI thread iterate these lists without
	 * ConcurrentModificationException.
	 */
	private List<ImageInfo> images = new CopyOnWriteArrayList<>();
	private List<ImageInfo> imagesTemp = new CopyOnWriteArrayList<>();
	private Activity context;

	private YihuifuAdapter adapter;
	private TextView tv_null;
	private LinearLayout ll_empty;

 
	private TextView tv_top_tishi;  
	@Override
	public AppCompatActivity activity() {
		return this;
	}

	@Override
	public void showSelectPhotoCount(ImageInfo info, int position) {

	}

	/**
	 * Sends the tapped item as a one-element list plus a snapshot copy of every current item, so
	 * the preview is not affected by later changes to images.
	 */
	@Override
	public void onItemLongClick(ImageInfo info, final int p) {
		Intent intent = new Intent(this, ImgYulanActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ArrayList<ImageInfo> infos = new ArrayList<>();
		infos.add(info);
		intent.putParcelableArrayListExtra(ImgYulanActivity.EXTRA_IMAGEINFO, infos);
		intent.putParcelableArrayListExtra(ImgYulanActivity.EXTRA_IMAGEINFO_ARRAYS, new ArrayList<ImageInfo>(images));
		startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_yi_huifu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initView2();
		setToolbarTitle("已恢复照片").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
		
		// The scan must start after initView2, because its UI-thread callbacks touch recyclerView,
		// tv_null, ll_empty and adapter.
		bianli();
	}

	private void initView2() {
		recyclerView = findViewById(R.id.recyclerView);
		GridLayoutManager manager = new RecyclerViewNoBugGridLayoutManager(context, 3);
		recyclerView.setLayoutManager(manager);
		adapter = new YihuifuAdapter(this, images);
		recyclerView.setAdapter(adapter);
		tv_null = findViewById(R.id.tv_null);
		ll_empty = findViewById(R.id.ll_empty);
		adapter.setShowSelect(false);

		tv_top_tishi = findViewById(R.id.tv_top_tishi);
	

		tv_top_tishi.setText("点击或长按预览大图");

		// Together with the fling listener below, this resumes the Fresco pipeline once scrolling
		// settles to idle.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE)
					Fresco.getImagePipeline().resume();
			}
		});
		recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
			@Override
			public boolean onFling(int velocityX, int velocityY) {
				// A fling at -4000 px/s pauses loading, while one at 2500 px/s does not. Returning
				// false leaves the fling itself to RecyclerView.
				if (Math.abs(velocityY) > 3000)
					Fresco.getImagePipeline().pause();
				return false;
			}
		});
	}

	/**
	 * 遍历文件夹
	 */
	private void bianli() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Cleared first so that running the scan again does not duplicate entries.
				imagesTemp.clear();
				String recoverPath = PathUtil.getRecoveredImageDir();
				// 已恢复文件所在的文件夹
				File file = new File(recoverPath);
				if (file.isDirectory()) {
					// Matches the extension anywhere in the lowercased name, not only at the end,
					// so "A.JPG" passes.
					File[] files = file.listFiles(new FileFilter() {
						@Override
						public boolean accept(File f) {
							String t = f.getName().toLowerCase();
							return t.contains(".jpg") || t.contains(".png") || t.contains(".webp")
									|| t.contains(".jpeg");
						}
					});
					// listFiles returns null on an I/O error. Both null and empty show tv_null and
					// leave images untouched.
					if (null == files || files.length == 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tv_null.setVisibility(View.VISIBLE);
								recyclerView.setVisibility(View.GONE);
							}
						});
						return;
					}
					for (File imageFile : files) {
						// Only the suffix from this helper is used here.
						ImageFileInfo info = imageFileInfo(imageFile);
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.setPrice(true);
						imageInfo.setImgPath(imageFile.getAbsolutePath());
						imageInfo.setImageType(ImageType.IMAGE);
						imageInfo.setImgSize(imageFile.length());
						imageInfo.setImgSizeStr(FileUtil.GetFileSize(imageFile.length()));
						imageInfo.setImageSuffix(info.getImageSuffix());

						int[] data = ImageUtil.getImageWidthHeight(imageInfo.getImgPath());
						imageInfo.setImgWidth(data[0]);
						imageInfo.setImgHeight(data[1]);
						// Files whose reported width or height is not positive are left out of the
						// grid.
						if (imageInfo.getImgWidth() > 0 && imageInfo.getImgHeight() > 0) {
							imagesTemp.add(imageInfo);
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 排序
							List<ImageInfo> imageInfos = new ArrayList<>(imagesTemp);
							// Sorting uses ImageInfo's natural order on a copy. The shared list is
							// then cleared and refilled on the UI thread just before the adapter
							// is notified.
							Collections.sort(imageInfos);
							images.clear();
							images.addAll(imageInfos);

							ll_empty.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
						}
					});
				} else {
					// When the path is not a directory, for example when it does not exist, the
					// ll_empty view is shown instead of the grid.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ll_empty.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
					});
				}
			}
		});
	}

	/**
	 * Maps the lowercased path's ending to an ImageSuffix. For example, "/d/A.JPEG" gives JPEG
	 * with isImage true, while ".gif" gets GIF but isImage false, and any other ending gives
	 * UNKNOWN.
	 */
	private ImageFileInfo imageFileInfo(File file) {
		ImageFileInfo info = new ImageFileInfo();
		String filePath = file.getAbsolutePath();
		String lcpath = filePath.toLowerCase();
		boolean isImage = false;
		if (lcpath.endsWith(".jpg") || lcpath.endsWith(".jpeg")) {
			info.setImageSuffix(ImageSuffix.JPEG);
			isImage = true;
		} else if (lcpath.endsWith(".png")) {
			info.setImageSuffix(ImageSuffix.PNG);
			isImage = true;
		} else if (lcpath.endsWith(".gif")) {
			info.setImageSuffix(ImageSuffix.GIF);
			isImage = false;
		} else if (lcpath.endsWith(".webp")) {
			info.setImageSuffix(ImageSuffix.WEBP);
			isImage = true;
		} else {
			info.setImageSuffix(ImageSuffix.UNKNOWN);
			isImage = false;
		}
		info.setImage(isImage);
		return info;
	}

}
