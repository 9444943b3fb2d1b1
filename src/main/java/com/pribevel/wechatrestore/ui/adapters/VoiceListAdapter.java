/*
 * Lists voice files from an UnqliteArray and plays them through a shared Mp3Palyer2, in one of two
 * modes fixed at construction. In recovered mode a tap plays the voice. Otherwise a tap toggles
 * selection, tracked in selectedVoices by adapter position, and a long press plays the voice.
 * playVoice enforces a play limit, converts .amr files to a cached mp3 before playing, and records
 * each play. The player remembers the holder it is playing for, and recycling or detaching that
 * holder stops playback.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.silk.JNI;
import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.ExtFile;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.VoicePlayCounter;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.VoiceListItemHolder> {
    /**
     * Used to open the purchase prompt and handed to the player.
     */
    private Context context;

    public interface VoiceSelectChangedListener{
        void onVoiceSelectChanged(boolean isSelected, int position, File file, int selectedCount);
    }
    private UnqliteArray files;
    /**
     * Rows reported to the RecyclerView; only notifyChanged changes it, and getItemCount returns
     * it.
     */
    AtomicInteger count = new AtomicInteger(0);
    /**
     * Selected voices keyed by adapter position; each bind reads it to redraw the row's highlight.
     */
    Map<Integer, File> selectedVoices = new HashMap<>();
    private VoiceSelectChangedListener voiceSelectChangedListener;
    public class VoiceListItemHolder extends RecyclerView.ViewHolder {
        public final ImageView ivImage;
        public final View selectFrame;
        public final View selectCheckIcon;
        public final TextView tvFileSize;
        private boolean selected = false;

        public VoiceListItemHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);

            this.selectFrame = itemView.findViewById(R.id.selectFrame);
            this.selectCheckIcon = itemView.findViewById(R.id.selectCheckIcon);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);

        }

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

    private boolean isRecoverd;
    /**
     * Player shared with the caller; it also holds the holder currently playing, which the recycle
     * and detach callbacks compare against.
     */
    private Mp3Palyer2 mp3Palyer;

    public VoiceListAdapter(Context context, boolean isRecoverd, Mp3Palyer2 mp3Palyer){
        this.context = context;
        this.isRecoverd = isRecoverd;
        this.mp3Palyer = mp3Palyer;
    }

    @NonNull
    @Override
    public VoiceListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_voice_list, parent, false);
        VoiceListItemHolder viewholder = new VoiceListItemHolder(itemview);
        return viewholder;
    }

    private String formatFileSize(long size) {
        double sized = size;
        if (size > (1024 * 1024)) {
            return sized / (1024 * 1024) + "MB";
        } else if (size > 1024){
            return sized / 1024 + "KB";

        }else{
            return size + "B";
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceListItemHolder holder, int position) {
        if (files == null) {
            return;
        }
        // Both play paths cast the element at this position to ExtFile, so the array is expected
        // to hold ExtFile instances.
        final File file = files.get(position);

        holder.tvFileSize.setText(FileUtil.formatFileSize(file.length()));
        // A reused holder must take its highlight from the map, not from whatever row it showed
        // before.
        holder.setSelected(selectedVoices.containsKey(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecoverd) {
                    ExtFile f = (ExtFile)files.get(position);
                    playVoice(f, holder);
                } else {
                    // The flag is toggled before the map is updated, so the selectedCount given to
                    // the listener already counts this tap.
                    holder.setSelected(!holder.isSelected());
                    if (holder.isSelected()) {
                        selectedVoices.put(position, files.get(position));
                    } else {
                        selectedVoices.remove(position);
                    }
                    if (voiceSelectChangedListener != null) {
                        voiceSelectChangedListener.onVoiceSelectChanged(holder.isSelected(), position, files.get(position), selectedVoices.size());
                    }
                }
            }
        });
        if (!isRecoverd) {
            // In selection mode a long press plays the voice
            holder.itemView.setLongClickable(true);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ExtFile f = (ExtFile)files.get(position);
                    playVoice(f, holder);
                    return true;
                }
            });
        }
    }

    /**
     * Plays one voice unless the free-play limit is reached. Without recovery rights and a count
     * of 3, the buy prompt appears and the count stays at 3. With a count of 2, the voice plays
     * and the count becomes 3. The count rises after the player call returns, for amr and other
     * files alike. Any exception, including one from conversion, is printed and swallowed.
     */
    private void playVoice(ExtFile f, VoiceListItemHolder holder) {
        try {
            // Without voice recovery rights a file can only be played three times
            if (!CacheUtil.canRecoverVoice() && VoicePlayCounter.getInstance().getPlayCount(f.getAbsolutePath()) >= 3) {
                NavigateUtil.showBuyVoiceVipTip(context);
            } else {
                if (".amr".equalsIgnoreCase(f.getExtension())) {
                    // Convert the amr voice to mp3 once and reuse the converted file
                    String mp3File = PathUtil.getVoiceFileUnzipDir() + File.separator + f.getName() + ".mp3";
                    if (!(new File(mp3File).exists())) {
                        // The fixed scratch file is deleted first, so each conversion starts
                        // without PCM data left from an earlier run.
                        String tempPCM = PathUtil.getVoiceFileUnzipDir() + File.separator + "aaa.pcm";
                        new File(tempPCM).delete();
                        JNI.convert(f.getAbsolutePath(), mp3File, tempPCM);
                    }
                    // The holder is given to the player before playback starts, so onViewRecycled
                    // and onViewDetachedFromWindow can match it later.
                    mp3Palyer.setCurrenViewHolder(holder);
                    mp3Palyer.playMp3(context, mp3File, holder.ivImage);
                } else {
                    mp3Palyer.setCurrenViewHolder(holder);
                    mp3Palyer.playMp3(context, f.getAbsolutePath(), holder.ivImage);
                }
                VoicePlayCounter.getInstance().increasePlayCount(f.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onViewRecycled(@NonNull VoiceListItemHolder holder) {
        super.onViewRecycled(holder);
        // Stops playback when the recycled holder is the one playing, since its views are about to
        // show another voice.
        if (holder == mp3Palyer.getCurrenViewHolder()) {
            mp3Palyer.stop();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VoiceListItemHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder == mp3Palyer.getCurrenViewHolder() && mp3Palyer!=null) {
            mp3Palyer.stop();
        }
    }

    /**
     * Replaces the backing array and reports only the size difference through notifyChanged.
     */
    public void addVoices(UnqliteArray imgs) {
        this.files = imgs;
        notifyChanged();

    }
    /**
     * With a count of 10 and a size of 25, 15 rows are reported inserted at index 10. A size of 8
     * sets the count to 8 and refreshes everything. Equal sizes do nothing.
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
     * Fills the map with every index of files and refreshes so each row shows as selected; the
     * listener is not told.
     */
    public void selectAll(){
        for(int i = 0; i<files.size(); i++){
            selectedVoices.put(i, files.get(i));
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll(){
        selectedVoices.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the map's live values view: it changes with later selections, and its order is the
     * HashMap's, not position order.
     */
    public Collection<File> getSelectedVoices(){
        return selectedVoices.values();
    }
    @Override
    public int getItemCount() {
        return this.count.get();
    }

    public VoiceSelectChangedListener getVoiceSelectChangedListener() {
        return voiceSelectChangedListener;
    }

    public VoiceListAdapter setVoiceSelectChangedListener(VoiceSelectChangedListener voiceSelectChangedListener) {
        this.voiceSelectChangedListener = voiceSelectChangedListener;
        return this;
    }
}
