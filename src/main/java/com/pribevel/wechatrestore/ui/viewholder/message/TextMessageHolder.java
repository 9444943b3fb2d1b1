package com.pribevel.wechatrestore.ui.viewholder.message;

import android.view.View;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;

/**
 * Fallback row for every type without its own layout, shown as text.
 */
public class TextMessageHolder extends MessageHolder {
    public TextView tvContent;

    public TextMessageHolder(View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tvContent);
    }
}
