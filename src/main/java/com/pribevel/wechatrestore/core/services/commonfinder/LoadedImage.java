/*
 * Holds the Bitmap given to the constructor and returns that same reference from getBitmap.
 */
package com.pribevel.wechatrestore.core.services.commonfinder;

import android.graphics.Bitmap;

/**
 * Loaded image, holding the decoded Bitmap.
 */
public class LoadedImage {

    Bitmap mBitmap;

    public LoadedImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
