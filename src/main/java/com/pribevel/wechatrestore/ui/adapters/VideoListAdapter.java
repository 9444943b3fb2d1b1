/*
 * Shows video files from an UnqliteArray as thumbnails with their sizes, in one of two modes fixed
 * at construction. In recovered mode a tap opens the video viewer. Otherwise a tap toggles
 * selection and a long press opens the viewer. Selection lives in selectedFiles, keyed by adapter
 * position, and each bind redraws the highlight from that map, so selectAll and cancelSelectAll
 * only change the map and refresh. The row count comes from count, which notifyChanged advances to
 * files.size(), so addFiles must run before any row appears.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListItemHolder> {
    public interface VideoSelectChangedListener{
        void onVideoSelectChanged(boolean isSelected, int position, File file, int selectedCount);
    }
    /**
     * Backing array set by addFiles; it stays null until then, and onBindViewHolder binds nothing
     * while it is null.
     */
    private UnqliteArray files;
    /**
     * Number of rows the RecyclerView has been told about; getItemCount returns it and only
     * notifyChanged moves it.
     */
    private AtomicInteger count = new AtomicInteger(0);
    /**
     * Selected files keyed by adapter position; a position present in the map means its row is
     * drawn as selected.
     */
    Map<Integer, File> selectedFiles = new HashMap<>();
    private VideoSelectChangedListener videoSelectChangedListener;
    public class VideoListItemHolder extends RecyclerView.ViewHolder {
        public final ImageView ivImage;
        public final View selectFrame;
        public final View selectCheckIcon;
        public final TextView tvFileSize;
        private boolean selected = false;

        public VideoListItemHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            this.selectFrame = itemView.findViewById(R.id.selectFrame);
            this.selectCheckIcon = itemView.findViewById(R.id.selectCheckIcon);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
        }

        /**
         * Keeps the flag and the overlay visibility in step; GONE rather than INVISIBLE also takes
         * the overlays out of layout.
         */
        public void setSelected(boolean isselected) {
            this.selected = isselected;
            if (isselected) {
                selectFrame.setVisibility(View.VISIBLE);
                selectCheckIcon.setVisibility(View.VISIBLE);
            } else {
                selectFrame.setVisibility(View.GONE);
                selectCheckIcon.setVisibility(View.GONE);
            }
        }

        public boolean isSelected() {
            return this.selected;
        }
    }
    DecimalFormat filesizeFormat = new DecimalFormat(".##");

    private boolean isRecoverd;
    /**
     * isRecoverd picks the mode for the adapter's lifetime: true means a tap opens the viewer,
     * false means a tap selects.
     */
    public VideoListAdapter(boolean isRecoverd){
        this.isRecoverd = isRecoverd;
    }

    @NonNull
    @Override
    public VideoListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_image_list, parent, false);
        VideoListItemHolder viewholder = new VideoListItemHolder(itemview);
        return viewholder;
    }



    @Override
    public void onBindViewHolder(@NonNull VideoListItemHolder holder, int position) {
        if (files == null) {
            return;
        }
        // Held final so the click listener below acts on the file this row was bound to.
        final File file = files.get(position);
        GlideApp.with(WxRApplication.getContext())
                .load(file)
                .fitCenter()
                .into(holder.ivImage);
        holder.tvFileSize.setText(FileUtil.formatFileSize(file.length()));
        // A recycled holder must take its highlight from the map, or it would keep the state of
        // the row it showed before.
        holder.setSelected(selectedFiles.containsKey(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecoverd) {
                    NavigateUtil.goVideoViewActivity(v.getContext(), file.getAbsolutePath(), isRecoverd);
                } else {
                    // The holder flag is toggled first and then mirrored into the map, so the
                    // count passed to the listener already includes this tap.
                    holder.setSelected(!holder.isSelected());
                    if (holder.isSelected()) {
                        selectedFiles.put(position, file);
                    } else {
                        selectedFiles.remove(position);
                    }
                    if (videoSelectChangedListener != null) {
                        videoSelectChangedListener.onVideoSelectChanged(holder.isSelected(), position, file, selectedFiles.size());
                    }
                    Log.d("wx-video", file.getAbsolutePath());
                }

            }
        });
        // Only selection mode gets a long-press action, because in recovered mode a plain tap
        // already opens the viewer.
        if (!isRecoverd) {
            // In selection mode a long press opens the video for preview
            holder.itemView.setLongClickable(true);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File f = files.get(position);
                    NavigateUtil.goVideoViewActivity(v.getContext(), f.getAbsolutePath(), isRecoverd);
                    return true;
                }
            });
        }


    }



    public void addFiles(UnqliteArray imgs) {
        this.files = imgs;
        notifyChanged();

    }
    /**
     * Compares the reported row count with the array size. Growth from 10 to 25 reports 15 rows
     * inserted at index 10. Shrinking to 8 sets count to 8 and refreshes everything. Equal sizes
     * leave the list untouched.
     */
    public void notifyChanged(){
        if (files!=null) {
            int i = this.count.get();
            int size = this.files.size();
            if (i<size) {
                this.count.set(size);
                this.notifyItemRangeInserted(i, size - i);
            }else if(i>size){
                this.count.set(size);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the map with every index of files, then refreshes so each bound row redraws its
     * highlight; the listener is not called.
     */
    public void selectAll(){
        for(int i = 0; i<files.size(); i++){
            selectedFiles.put(i, files.get(i));
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll(){
        selectedFiles.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the map's live values view, so later selection changes show through it, and its
     * order follows the HashMap rather than position.
     */
    public Collection<File> getSelectedFiles(){
        return selectedFiles.values();
    }
    @Override
    public int getItemCount() {
        return this.count.get();
    }

    public VideoSelectChangedListener getVideoSelectChangedListener() {
        return videoSelectChangedListener;
    }

    public VideoListAdapter setVideoSelectChangedListener(VideoSelectChangedListener videoSelectChangedListener) {
        this.videoSelectChangedListener = videoSelectChangedListener;
        return this;
    }
}
