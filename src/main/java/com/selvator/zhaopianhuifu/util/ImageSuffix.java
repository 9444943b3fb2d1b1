package com.selvator.zhaopianhuifu.util;

public enum ImageSuffix {
    JPEG("JPEG", ".jpg"),
    PNG("PNG", ".png"),
    GIF("GIF", ".gif"),
    WEBP("WEBP", ".webp"),
    UNKNOWN("UNKNOWN", "");

    private final String suffix;
    private final String fileSuffix;

    ImageSuffix(String suffix, String fileSuffix) {
        this.suffix = suffix;
        this.fileSuffix = fileSuffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
