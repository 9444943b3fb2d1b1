/*
 * RecyclerView adapter that shows image cells backed by an UnqliteArray, with each cell a square
 * one third of the screen wide. The item count is kept separately from the array in an
 * AtomicInteger and only synced by notifyChanged, so callers must call it after the array changes
 * size. Binding fills in the text and checkbox and wires clicks to AdapterDelegate. Pixel loading
 * is deferred until a cell is attached to the window, and eviction from memory happens when it is
 * detached.
 */
package com.selvator.zhaopianhuifu.ui.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.itf.AdapterDelegate;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.util.image.ImageCache;
import com.selvator.zhaopianhuifu.util.image.ImageFetcher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.liubin.ltjlhuds.R;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageRecoverAdapter extends RecyclerView.Adapter<ImageRecoverAdapter.ImageRecoverViewHolder> {

	private final LayoutInflater layoutInflater;
	/**
	 * width and imgWidth are both a third of the screen width, so a 1080 px screen gives 360 px
	 * square cells.
	 */
	private final int width;
	private final int imgWidth;
	private final int imgHeight;
	private final ImageFetcher imageFetcher;
	private boolean showSelect = true;

	private final AppCompatActivity activity;
	private final UnqliteArray mImageInfos;

	/**
	 * Holds the count reported to RecyclerView. It lags the array until notifyChanged runs.
	 */
	private AtomicInteger count = new AtomicInteger(0);
	private final AdapterDelegate delegate;

	public ImageRecoverAdapter(AdapterDelegate delegate, UnqliteArray unqliteArray) {
		this.delegate = delegate;
		this.activity = delegate.activity();
		mImageInfos = unqliteArray;
		layoutInflater = LayoutInflater.from(activity);
		width = activity.getResources().getDisplayMetrics().widthPixels / 3;
		imgWidth = activity.getResources().getDisplayMetrics().widthPixels / 3;
		imgHeight = imgWidth;
		// The cache is memory-only because the disk cache is turned off. The fetcher decodes at
		// half the cell size, so 360 px cells load as 180x180.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				activity, activity.getCacheDir().getAbsolutePath());
		cacheParams.setMemCacheSizePercent(0.05f);
		cacheParams.diskCacheEnabled = false;
		imageFetcher = new ImageFetcher(activity,
				imgWidth / 2, imgHeight / 2);
		imageFetcher.setLoadingImage(R.drawable.img_list_default);
		imageFetcher.addImageCache(activity.getSupportFragmentManager(), cacheParams);
	}

	/**
	 * When the array grows from 10 to 14 items, positions 10 to 13 are inserted. Any shrink
	 * triggers a full refresh. An equal size, or a null array, signals nothing, so edits to
	 * existing items are not reported here.
	 */
	public void notifyChanged() {
		if (mImageInfos != null) {
			int curCount = count.get();
			int newCount = mImageInfos.size();
			if (curCount < newCount) {
				count.set(newCount);
				notifyItemRangeInserted(curCount, newCount - curCount);
			} else if (curCount > newCount) {
				count.set(newCount);
				notifyDataSetChanged();
			}
		}
	}

	@NonNull
	@Override
	public ImageRecoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ImageRecoverViewHolder imageRecoverViewHolder = new ImageRecoverViewHolder(
				layoutInflater.inflate(R.layout.cell_image_recover, parent, false));

		// Sizes are fixed once per holder, so every recycled holder keeps the square cell.
		imageRecoverViewHolder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));

		imageRecoverViewHolder.iv_shuiying.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
		imageRecoverViewHolder.ll_root.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

		return imageRecoverViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull final ImageRecoverViewHolder holder, int position) {
		// The position can be beyond the array if it shrank before notifyChanged ran. Such a
		// holder is left showing its old content.
		if (position >= mImageInfos.size()) return;
		final ImageInfo info = (ImageInfo) mImageInfos.get(position);
		if (info == null) return;
		final int p = position;
		info.setPosition(position);
		// Attach and detach read this field to decide what to load or evict.
		holder.imageInfo = info;

		holder.imgChicunTextView.setText(info.getImgWidth() + "x" + info.getImgHeight());
		holder.imgDaxiaoTextView.setText(info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr());
		holder.cb_select.setVisibility(showSelect ? View.VISIBLE : View.GONE);
		// The old listener is removed before restoring the checked state, so that rebinding a
		// recycled holder does not fire the previous item's listener.
		holder.cb_select.setOnCheckedChangeListener(null);
		holder.cb_select.setChecked(info.isSelect());
		holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				info.setSelect(isChecked);
				delegate.showSelectPhotoCount(info, p);
			}
		});
		holder.ll_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In select mode a tap toggles the item. setChecked then changes the checkbox,
				// whose listener stores the value and calls showSelectPhotoCount.
				if (showSelect) {
					info.setSelect(!info.isSelect());
					holder.cb_select.setChecked(info.isSelect());

					Log.i("adapter", info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr());
				} else {
					// Outside select mode, a tap is treated the same as a long press.
					delegate.onItemLongClick(info, p);
				}
			}
		});

		holder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				delegate.onItemLongClick(info, p);
				// Returning true consumes the long press, so no click is also delivered.
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		return count.get();
	}

	class ImageRecoverViewHolder extends RecyclerView.ViewHolder {
		public ImageInfo imageInfo;
		final SimpleDraweeView my_image_view;
		final TextView imgChicunTextView;
		final TextView imgDaxiaoTextView;
		final LinearLayout ll_root;
		final CheckBox cb_select;
		final ImageView iv_shuiying;

		public ImageRecoverViewHolder(View itemView) {
			super(itemView);
			my_image_view = itemView.findViewById(R.id.my_image_view);
			imgChicunTextView = itemView.findViewById(R.id.imgChicunTextView);
			imgDaxiaoTextView = itemView.findViewById(R.id.imgDaxiaoTextView);
			ll_root = itemView.findViewById(R.id.ll_root);
			cb_select = itemView.findViewById(R.id.cb_select);
			iv_shuiying = itemView.findViewById(R.id.iv_shuiying);
		}
	}

	/**
	 * Loads here rather than in onBindViewHolder, using the item stored by the last bind. WebP
	 * files go through ImageFetcher. Other IMAGE files go through Fresco, resized to the cell and
	 * auto-rotated, reusing the view's old controller. IMAGECACHE items go through ImageFetcher,
	 * and other types load nothing.
	 */
	@Override
	public void onViewAttachedToWindow(@NonNull ImageRecoverViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		if (holder.imageInfo != null) {
			ImageInfo info = holder.imageInfo;
			Log.i("adapter", "filepath:" + info.getImgPath() + " size:" + info.getImgSizeStr());
			if (info.getImageType() == ImageType.IMAGE) {
				if (info.getImgPath().toLowerCase().endsWith(".webp")) {
					imageFetcher.loadImage(new File(info.getImgPath()), holder.my_image_view);
					return;
				}

				// This builds the same URI string that onViewDetachedFromWindow uses, so the
				// eviction there targets the same cache entry.
				Uri imageUri = Uri.parse("file://" + info.getImgPath());
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(imageUri)
						.setResizeOptions(new ResizeOptions(imgWidth, imgHeight))
						.setAutoRotateEnabled(true)
						.build();
				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setAutoPlayAnimations(true)
						.setOldController(holder.my_image_view.getController())
						.build();
				holder.my_image_view.setController(controller);
			} else if (info.getImageType() == ImageType.IMAGECACHE) {
				imageFetcher.loadImage(info, holder.my_image_view);
			}
		}
	}

	/**
	 * Frees decoded pixels for cells that have scrolled off screen. The next attach loads them
	 * again.
	 */
	@Override
	public void onViewDetachedFromWindow(@NonNull ImageRecoverViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder.imageInfo != null) {
			ImageInfo info = holder.imageInfo;
			if (info.getImageType() == ImageType.IMAGE) {
				Uri imageUri = Uri.parse("file://" + info.getImgPath());
				Fresco.getImagePipeline().evictFromMemoryCache(imageUri);
			} else if (info.getImageType() == ImageType.IMAGECACHE) {
				imageFetcher.evictFromMemoryCache(info);
			}
		}
	}


	/**
	 * Does not notify the adapter, so cells already bound keep their checkbox visibility and click
	 * behaviour until they are bound again.
	 */
	public void setShowSelect(boolean showSelect) {
		this.showSelect = showSelect;
	}

	public boolean isShowSelect() {
		return showSelect;
	}
}
