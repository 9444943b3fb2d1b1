/*
 * Stand-in for com.liji.imagezoom.widget.PhotoViewAttacher (the imagezoom library, not served): that library
 * is a repackaged PhotoView, so this hands on to PhotoView 1.2.4's uk.co.senab.photoview.PhotoViewAttacher.
 */
package com.liji.imagezoom.widget;

import android.widget.ImageView;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
