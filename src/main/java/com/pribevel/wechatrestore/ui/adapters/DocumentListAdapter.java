/*
 * Lists document files held in an UnqliteArray. In recovered mode a tap opens the file viewer;
 * otherwise a tap toggles the file in a position-keyed selection and a long press opens the
 * viewer. The row count RecyclerView sees is kept in count, apart from the array, and moves only
 * when notifyChanged compares the two. So the array can grow first and the caller reveals the new
 * rows later. Each tap toggle is reported to an optional listener along with the new selection
 * total.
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

import com.pribevel.wechatrestore.core.services.commonfinder.ExtFile;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.DocumentListItemHolder> {
    /**
     * The backing array, set by addFiles; while it is null, binding returns early and
     * notifyChanged does nothing.
     */
    private UnqliteArray files;
    /**
     * How many rows RecyclerView has been told about; getItemCount returns this, not files.size(),
     * so the two can differ until notifyChanged runs.
     */
    private AtomicInteger count = new AtomicInteger(0);
    /**
     * Selected files keyed by adapter position; an entry still points to the right file only while
     * items keep their positions.
     */
    Map<Integer, File> selectedFiles = new HashMap<>();
    DecimalFormat filesizeFormat = new DecimalFormat(".##");
    private DocumentSelectChangedListener documentSelectChangedListener;
    /**
     * Fixed for the adapter's lifetime and chooses between viewing (true) and selecting (false) on
     * tap.
     */
    private boolean isRecoverd;


    public DocumentListAdapter(boolean isRecoverd) {
        this.isRecoverd = isRecoverd;
    }

    @NonNull
    @Override
    public DocumentListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_document_list, parent, false);
        DocumentListItemHolder viewholder = new DocumentListItemHolder(itemview);
        return viewholder;
    }


    @Override
    public void onBindViewHolder(@NonNull DocumentListItemHolder holder, int position) {
        if (files == null) {
            return;
        }
        // Items are cast to ExtFile here, so the array must hold ExtFile instances.
        final ExtFile file = (ExtFile) files.get(position);
        holder.ivImage.setImageResource(FileUtil.getFileIconByExtension(file.getExtension()));
        holder.tvFileName.setText(file.getName());
        holder.tvFileSize.setText(FileUtil.formatFileSize(file.length()));
        // Selection is read back from the map on each bind because holders are recycled across
        // positions.
        holder.setSelected(selectedFiles.containsKey(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecoverd) {
                    NavigateUtil.goFileViewActivity(v.getContext(), file.getAbsolutePath(), true, true);

                } else {
                    // The holder's flag is toggled first and the map is then made to match, so the
                    // count passed to the listener already includes this tap.
                    holder.setSelected(!holder.isSelected());

                    if (holder.isSelected()) {
                        selectedFiles.put(position, file);
                    } else {
                        selectedFiles.remove(position);
                    }
                    if (documentSelectChangedListener != null) {
                        documentSelectChangedListener.onDocumentSelectChanged(
                                holder.isSelected(), position, file,
                                selectedFiles.size());
                    }
                    Log.d("wx-video", file.getAbsolutePath());
                }

            }
        });
        // Long press is wired only in selection mode, since in recovered mode a plain tap already
        // opens the viewer.
        if (!isRecoverd) {
            holder.itemView.setLongClickable(true);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File f = (File) files.get(position);

                    // The viewer receives canRecoverFile() at press time, so whether it may offer
                    // recovery depends on CacheUtil's state at that moment.
                    NavigateUtil.goFileViewActivity(v.getContext(), f.getAbsolutePath(), canRecoverFile(), false);
                    return true;
                }
            });
        }
    }

    /**
     * True if CacheUtil reports free time or separately grants file recovery.
     */
    private boolean canRecoverFile() {
        return CacheUtil.isFreeTime() || CacheUtil.canRecoverFile();
    }

    /**
     * Replaces the whole array rather than appending to it, then syncs the visible count.
     */
    public void addFiles(UnqliteArray imgs) {
        files = imgs;
        notifyChanged();
    }

    /**
     * If the count is 3 and the array holds 7 items, count becomes 7 and an insert of 4 rows
     * starting at position 3 is posted. If the array shrank, count drops to its size and every row
     * is refreshed. Equal sizes post nothing.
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
     * Adds every index of the array to the selection, including items not yet counted, then
     * refreshes all rows. The listener is not called, and files must already be set.
     */
    public void selectAll() {
        for (int i = 0; i < files.size(); i++) {
            selectedFiles.put(i, (File) files.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and refreshes all rows without calling the listener.
     */
    public void cancelSelectAll() {
        selectedFiles.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the map's live values view, so later selection changes show through the returned
     * collection.
     */
    public Collection<File> getSelectedFiles() {
        return selectedFiles.values();
    }

    @Override
    public int getItemCount() {
        return count.get();

    }

    public DocumentSelectChangedListener getDocumentSelectChangedListener() {
        return documentSelectChangedListener;
    }

    public DocumentListAdapter setDocumentSelectChangedListener(DocumentSelectChangedListener documentSelectChangedListener) {
        this.documentSelectChangedListener = documentSelectChangedListener;
        return this;
    }

    /**
     * The holder keeps its own selected flag so the click handler can toggle state without looking
     * up the map.
     */
    public class DocumentListItemHolder extends RecyclerView.ViewHolder {

        public final ImageView ivImage;
        public final TextView tvFileSize;
        private boolean selected = false;
        public final View selectFrame;
        public final View selectCheckIcon;
        public final TextView tvFileName;

        public DocumentListItemHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            selectFrame = itemView.findViewById(R.id.selectFrame);
            selectCheckIcon = itemView.findViewById(R.id.selectCheckIcon);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
            tvFileName = itemView.findViewById(R.id.tvFileName);
        }

        /**
         * Selecting shows only the check icon; deselecting hides both the frame and the icon.
         */
        public void setSelected(boolean isselected) {
            selected = isselected;
            if (isselected) {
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

    /**
     * Receives the new checked state, the position, the file and the total number selected after
     * each tap toggle.
     */
    public interface DocumentSelectChangedListener {
        void onDocumentSelectChanged(boolean ischecked, int position, ExtFile file, int selectcount);
    }
}
