/*
 * Shows image thumbnails from an UnqliteArray, each loaded by Glide at a fixed square size. As in
 * the document list, count holds the rows RecyclerView knows of and moves only through
 * notifyChanged, so images can pile up in the array and appear in batches. In selection mode a tap
 * toggles the image in a position-keyed map and reports the change to an optional listener, and a
 * long press opens the image viewer. In recovered mode a tap opens the viewer directly.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListItemHolder> {
    /**
     * Null until addImages runs; binding returns early while it is null.
     */
    private UnqliteArray files;
    /**
     * Rows RecyclerView currently knows of, returned by getItemCount.
     */
    AtomicInteger count = new AtomicInteger(0);
    /**
     * Selected images keyed by adapter position, read back on each bind so recycled holders show
     * the right state.
     */
    Map<Integer, File> selectedImages = new HashMap<>();
    DecimalFormat filesizeFormat = new DecimalFormat("0.##");
    private ImageSelectChangedListener imageSelectChangedListener;
    private boolean isRecoverd;
    /**
     * Width and height in pixels handed to Glide's override, so thumbnails are decoded at this
     * size instead of full resolution.
     */
    private int imgSize = 0;

    public ImageListAdapter(boolean isRecoverd, int imgsize) {
        this.isRecoverd = isRecoverd;
        this.imgSize = imgsize;
    }

    @NonNull
    @Override
    public ImageListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_image_list, parent, false);
        ImageListItemHolder viewholder = new ImageListItemHolder(itemview);
        return viewholder;
    }

    /**
     * The unit thresholds are strict: 1024 bytes stays "1024B", 2048 gives "2.0KB" and 3145728
     * gives "3.0MB". The quotient is appended without rounding.
     */
    private String formatFileSize(long length) {
        String filesize = length + "B";
        if (length > 1024 * 1024) {
            filesize = length / (1024.0 * 1024) + "MB";
        } else if (length > 1024) {
            filesize = length / 1024.0 + "KB";
        }
        return filesize;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListItemHolder holder, int position) {
        if (files == null) {
            return;
        }
        final File file = (File) files.get(position);
        // Loads through the application context, so the request is tied to the app's lifetime
        // rather than to an activity's.
        GlideApp.with(WxRApplication.getContext()).load(file).fitCenter().override(imgSize, imgSize).into(holder.ivImage);
        holder.tvFileSize.setText(FileUtil.formatFileSize(file.length()));

        holder.setSelected(selectedImages.containsKey(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecoverd) {
                    // Re-reads the item from the array at click time instead of using the file
                    // captured at bind.
                    File f = (File) files.get(position);
                    NavigateUtil.goImageViewActivity(v.getContext(), f.getAbsolutePath(), isRecoverd);
                } else {
                    // The holder is toggled first and the map is then made to match, so the
                    // listener's count already reflects this tap.
                    holder.setSelected(!holder.isSelected());
                    if (holder.isSelected()) {
                        selectedImages.put(position, (File) files.get(position));
                    } else {
                        selectedImages.remove(position);
                    }
                    if (imageSelectChangedListener != null) {
                        imageSelectChangedListener.onImageSelectChanged(
                                holder.isSelected(), position, (File) files.get(position),
                                selectedImages.size());
                    }
                }

            }
        });
        // Only selection mode gets a long press; the value of isRecoverd passed to the viewer is
        // always false here.
        if (!isRecoverd) {
            holder.itemView.setLongClickable(true);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File f = (File) files.get(position);
                    NavigateUtil.goImageViewActivity(v.getContext(), f.getAbsolutePath(), isRecoverd);
                    return true;
                }
            });
        }
    }

    /**
     * Appends to the current array, so addImages must have run first. All rows are refreshed, but
     * count does not change, so the new image appears only after notifyChanged.
     */
    public void addImage(File img) {
        files.add(img);

        notifyDataSetChanged();
    }

    /**
     * Replaces the array wholesale and then syncs the visible count.
     */
    public void addImages(UnqliteArray imgs) {
        files = imgs;
        notifyChanged();
    }

    /**
     * From a count of 10 and 25 images, count becomes 25 and 15 rows are inserted at position 10.
     * If the array shrank, the count is lowered and all rows are refreshed. Equal sizes post
     * nothing.
     */
    public void notifyChanged() {
        if (files != null) {
            int i = count.get();
            int size = files.size();
            if (i < size) {
                count.set(size);
                notifyItemRangeInserted(i, size - i);
            } else if (i > size) {
                count.set(size);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Selects every index in the array, even ones not yet counted, then refreshes all rows. The
     * listener is not called, and files must already be set.
     */
    public void selectAll() {
        for (int i = 0; i < files.size(); i++) {
            selectedImages.put(i, (File) files.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and refreshes all rows without calling the listener.
     */
    public void cancelSelectAll() {
        selectedImages.clear();
        notifyDataSetChanged();
    }

    /**
     * A live view of the map's values, not a snapshot.
     */
    public Collection<File> getSelectedImages() {
        return selectedImages.values();
    }

    @Override
    public int getItemCount() {
        return count.get();

    }

    public ImageSelectChangedListener getImageSelectChangedListener() {
        return imageSelectChangedListener;
    }

    public ImageListAdapter setImageSelectChangedListener(ImageSelectChangedListener imageSelectChangedListener) {
        this.imageSelectChangedListener = imageSelectChangedListener;
        return this;
    }

    /**
     * Called after each tap toggle with the new state, the position, the file and the total number
     * selected.
     */
    public interface ImageSelectChangedListener {
        void onImageSelectChanged(boolean ischecked, int position, File file, int selectcount);
    }

    public class ImageListItemHolder extends RecyclerView.ViewHolder {

        public final ImageView ivImage;
        public final TextView tvFileSize;
        private boolean selected = false;
        public final View selectFrame;
        public final View selectCheckIcon;

        public ImageListItemHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            selectFrame = itemView.findViewById(R.id.selectFrame);
            selectCheckIcon = itemView.findViewById(R.id.selectCheckIcon);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
        }

        /**
         * The frame and the check icon are both shown or both hidden to match the flag.
         */
        public void setSelected(boolean isselected) {
            selected = isselected;
            if (isselected) {
                selectFrame.setVisibility(View.VISIBLE);
                selectCheckIcon.setVisibility(View.VISIBLE);
            } else {
                selectFrame.setVisibility(View.GONE);
                selectCheckIcon.setVisibility(View.GONE);
            }
        }

        public boolean isSelected() {
            return selected;
        }
    }

}
