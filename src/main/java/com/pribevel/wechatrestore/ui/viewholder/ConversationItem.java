/*
 * Row holder for one conversation, caching the picture, name, content preview and time views,
 * found once when the row is created.
 */
package com.pribevel.wechatrestore.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;

public class ConversationItem extends RecyclerView.ViewHolder {
    public ImageView ivConversationPic;
    public TextView tvConversationName;
    public TextView tvConversationContent;
    public TextView tvConversationTime;

    /**
     * Each id must be present in the inflated row layout; findViewById returns null for a missing
     * one, and a later set call on it fails.
     */
    public ConversationItem(View itemView) {
        super(itemView);
        ivConversationPic = itemView.findViewById(R.id.ivConversationPic);
        tvConversationName = itemView.findViewById(R.id.tvConversationName);
        tvConversationContent = itemView.findViewById(R.id.tvConversationContent);
        tvConversationTime = itemView.findViewById(R.id.tvConversationTime);
    }
}
