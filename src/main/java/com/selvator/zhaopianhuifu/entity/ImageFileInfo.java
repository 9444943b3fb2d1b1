/*
 * Holds three results about one file: whether it is an image, its suffix (UNKNOWN until set) and a
 * cache flag. Each setter returns this, so settings can be chained in one expression.
 */
package com.selvator.zhaopianhuifu.entity;

import com.selvator.zhaopianhuifu.util.ImageSuffix;

public class ImageFileInfo {
    private boolean image;
    private ImageSuffix imageSuffix = ImageSuffix.UNKNOWN;
    private boolean cache;

    public boolean isImage() {
        return image;
    }

    public ImageFileInfo setImage(boolean image) {
        this.image = image;
        return this;
    }

    public ImageSuffix getImageSuffix() {
        return imageSuffix;
    }

    public ImageFileInfo setImageSuffix(ImageSuffix imageSuffix) {
        this.imageSuffix = imageSuffix;
        return this;
    }

    public boolean isCache() {
        return cache;
    }

    public ImageFileInfo setCache(boolean cache) {
        this.cache = cache;
        return this;
    }
}
