/*
 * Binds a list of ImageInfo items to a grid of square cells, three per screen width. Each cell
 * shows the image's dimensions, suffix and size, a checkbox and the image. Ordinary image files
 * load through Fresco, while paths ending in .webp and IMAGECACHE entries load through a
 * memory-only ImageFetcher. Selection changes go to the AdapterDelegate with the item's current
 * index in the list, and showSelect decides whether a tap toggles selection or goes to
 * onItemLongClick. When a cell leaves the window, its image is evicted from the memory cache that
 * matches its type.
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

import java.io.File;
import java.util.List;

public class YihuifuAdapter extends RecyclerView.Adapter<YihuifuAdapter.ImageRecoverViewHolder> {
    /**
     * The constructor stores the caller's list reference, and binding and findPosition read it
     * each time, so the owner's edits show up once the adapter is notified.
     */
    private final List<ImageInfo> mImageInfos;
    /**
     * Cell width in pixels, the screen width divided by three with integer division (1080 px gives
     * 360).
     */
    private final int width;
    private final int imgWidth;
    private final int imgHeight;
    /**
     * Starts true, so by default a tap toggles selection rather than opening the item.
     */
    private boolean showSelect = true;
    private final AdapterDelegate delegate;
    private final LayoutInflater layoutInflater;
    private final AppCompatActivity activity;
    private final ImageFetcher imageFetcher;

    public YihuifuAdapter(AdapterDelegate delegate, List<ImageInfo> imageInfos) {
        this.delegate = delegate;
        this.activity = delegate.activity();
        this.mImageInfos = imageInfos;
        layoutInflater = LayoutInflater.from(activity);
        width = activity.getResources().getDisplayMetrics().widthPixels / 3;//显示3个一行
        imgWidth = activity.getResources().getDisplayMetrics().widthPixels / 3;//显示3个一行
        imgHeight = imgWidth;

        //创建缓存图片
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(activity,
                activity.getCacheDir().getAbsolutePath());
        // The fetcher's memory cache may use 5% of available memory, and disk caching is turned
        // off below.
        cacheParams.setMemCacheSizePercent(0.05f);// 设置所用缓存为系统内存的百分比
        cacheParams.diskCacheEnabled = false;// 设置禁用磁盘缓存
        // The fetcher decodes at half the cell size, for example 180x180 for a 360 px cell, which
        // keeps its cached bitmaps small.
        imageFetcher = new ImageFetcher(activity, imgWidth / 2, imgHeight / 2);//生成图片
        imageFetcher.setLoadingImage(R.drawable.img_list_default);//设置加载数据之前默认的显示图片
        imageFetcher.addImageCache(activity.getSupportFragmentManager(), cacheParams);//添加内存缓存对象
    }

    @NonNull
    @Override
    public ImageRecoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageRecoverViewHolder holder = new ImageRecoverViewHolder(layoutInflater.inflate(
                R.layout.cell_image_recover, parent, false));

        // The image view and the overlay get the same size, so both are square and line up.
        holder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
        holder.iv_shuiying.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));

        holder.ll_root.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageRecoverViewHolder holder, final int pos) {
        // Guards against a position past the list end, which can happen if the list shrinks before
        // the adapter is notified.
        if (pos >= mImageInfos.size()){
            return;
        }
        final ImageInfo info = mImageInfos.get(pos);
        if(info == null){
            return;
        }
        // Writes the bound index back into the item so other code can read it.
        info.setPosition(pos);
        // Remembered so onViewDetachedFromWindow knows which image to evict.
        holder.imageInfo = info;

        holder.imgChicunTextView.setText(info.getImgWidth() + "x" + info.getImgHeight());
        holder.imgDaxiaoTextView.setText(info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr());

        holder.cb_select.setVisibility(showSelect ? View.VISIBLE : View.GONE);
        // A recycled holder still carries the previous item's listener, so it is removed first;
        // otherwise setChecked would change that other item and report it to the delegate.
        holder.cb_select.setOnCheckedChangeListener(null);
        holder.cb_select.setChecked(info.isSelect());
        holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.setSelect(isChecked);
                // The item's index is looked up again because pos is fixed at bind time and may no
                // longer match the list.
                delegate.showSelectPhotoCount(info, findPosition(info));
            }
        });
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode a tap flips the selection and syncs the checkbox; otherwise a tap
                // is handled like a long press.
                if(showSelect){
                    info.setSelect(!info.isSelect());
                    holder.cb_select.setChecked(info.isSelect());
                    delegate.showSelectPhotoCount(info, findPosition(info));
                    Log.i("adapter",info.getImageSuffix().getSuffix() + ", " + info.getImgSizeStr());
                }else{
                    delegate.onItemLongClick(info, pos);
                }
            }
        });
        holder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                delegate.onItemLongClick(info, pos);
                // Returning true consumes the long press, so the click listener does not also run.
                return true;
            }
        });

        if (info.getImageType() == ImageType.IMAGE) {
            // The suffix check ignores case, so both ".WEBP" and ".webp" go to ImageFetcher
            // instead of Fresco.
            if (info.getImgPath().toLowerCase().endsWith(".webp")) {
                imageFetcher.loadImage(new File(info.getImgPath()), holder.my_image_view);
            } else {
                Uri imageUri = Uri.parse("file://" + info.getImgPath());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                        .setResizeOptions(new ResizeOptions(imgWidth, imgHeight))
                        .setAutoRotateEnabled(true)
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.my_image_view.getController())
                        .build();
                holder.my_image_view.setController(controller);
            }
        } else if (info.getImageType() == ImageType.IMAGECACHE) {
            // Cache-type items are passed whole, since the fetcher needs more than a file path to
            // find the image.
            imageFetcher.loadImage(info, holder.my_image_view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mImageInfos == null ? 0 : mImageInfos.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ImageRecoverViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // imageInfo is null if this holder was never bound past the early returns in
        // onBindViewHolder.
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
     * A linear scan using ImageInfo.equals that returns the first match, or -1 when the item is no
     * longer in the list.
     */
    private int findPosition(ImageInfo info){
        for (int i = 0; i < mImageInfos.size(); i++) {
            if(mImageInfos.get(i).equals(info)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Nothing is redrawn here, so checkbox visibility changes for each cell only at its next bind.
     */
    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    class ImageRecoverViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView my_image_view;
        final TextView imgChicunTextView;
        final TextView imgDaxiaoTextView;
        final LinearLayout ll_root;
        final CheckBox cb_select;
        final ImageView iv_shuiying;
        /**
         * Set on each successful bind and kept until the holder is bound again.
         */
        public ImageInfo imageInfo;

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
}
