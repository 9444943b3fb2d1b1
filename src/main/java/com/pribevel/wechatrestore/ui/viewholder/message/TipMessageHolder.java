package com.pribevel.wechatrestore.ui.viewholder.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;

/**
 * 时间、系统消息、语音通话提示
 */
public class TipMessageHolder extends RecyclerView.ViewHolder {
    /**
     * No avatar or name here, so this holder is kept outside the MessageHolder hierarchy.
     */
    public TextView tvTip;

    public TipMessageHolder(View itemView) {
        super(itemView);
        tvTip = itemView.findViewById(R.id.tvTip);
    }
}
