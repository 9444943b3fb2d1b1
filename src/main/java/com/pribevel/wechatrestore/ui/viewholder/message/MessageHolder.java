package com.pribevel.wechatrestore.ui.viewholder.message;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;

/**
 * 聊天消息行：头像、发送人名称，自己发的消息头像在右边
 */
public class MessageHolder extends RecyclerView.ViewHolder {
    public ImageView ivAvatar;
    public TextView tvName;

    public MessageHolder(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvName = itemView.findViewById(R.id.tvName);
    }

    /**
     * itemView must be a LinearLayout. The avatar is moved to the last position for own messages
     * and the first for others. Reused holders need this on every bind.
     */
    public void setMe(boolean isMe) {
        LinearLayout row = (LinearLayout) itemView;
        row.removeView(ivAvatar);
        // After removeView, getChildCount is the index just past the last child.
        row.addView(ivAvatar, isMe ? row.getChildCount() : 0);
        row.setGravity(isMe ? Gravity.RIGHT : Gravity.LEFT);
    }
}
