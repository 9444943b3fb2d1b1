package com.pribevel.wechatrestore.ui.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;

/**
 * Voice row: ivVoice is handed to the player and tvVoiceLength shows rounded seconds.
 */
public class SpeakMessageHolder extends MessageHolder {
    public ImageView ivVoice;
    public TextView tvVoiceLength;

    public SpeakMessageHolder(View itemView) {
        super(itemView);
        ivVoice = itemView.findViewById(R.id.ivVoice);
        tvVoiceLength = itemView.findViewById(R.id.tvVoiceLength);
    }
}
