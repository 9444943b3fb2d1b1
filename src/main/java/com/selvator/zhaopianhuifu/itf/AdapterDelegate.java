/*
 * Callbacks an adapter uses to reach its host activity and to report long clicks and selection
 * counts for an ImageInfo.
 */
package com.selvator.zhaopianhuifu.itf;

import android.support.v7.app.AppCompatActivity;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

public interface AdapterDelegate {
    AppCompatActivity activity();
    void onItemLongClick(ImageInfo imageInfo, int pos);
    void showSelectPhotoCount(ImageInfo imageInfo, int position);
}
