package com.pribevel.wechatrestore.ui.viewholder.message;

import android.view.View;
import android.widget.ImageView;

import com.pribevel.wechatrestore.ui.R;

/**
 * Shared by image, emoji and video rows; ivImage shows the picture or sticker.
 */
public class ImageMessageHolder extends MessageHolder {
    public ImageView ivImage;

    public ImageMessageHolder(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.ivImage);
    }
}
