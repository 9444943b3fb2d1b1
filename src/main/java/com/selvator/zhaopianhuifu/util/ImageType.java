package com.selvator.zhaopianhuifu.util;

public enum ImageType {
    UNKNOW,
    IMAGE,
    IMAGECACHE
}
