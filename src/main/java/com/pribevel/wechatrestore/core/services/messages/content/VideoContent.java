package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 视频消息 (43, 62) */
public class VideoContent extends MessageContent {
    private String name;
    /**
     * Preview image and video are kept at separate paths; either stays null until its setter runs.
     */
    private String imgPath;
    private String videoPath;
    /**
     * Preview size; both values stay 0 until set, so a reader has to treat 0 as an unknown size.
     */
    private int imgWidth;
    private int imgHeight;

    public String getName() {
        return name;
    }

    public VideoContent setName(String name) {
        this.name = name;
        return this;
    }

    public String getImgPath() {
        return imgPath;
    }

    public VideoContent setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public VideoContent setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * Setters return this so the calls can be chained.
     */
    public VideoContent setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
        return this;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public VideoContent setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
        return this;
    }
}
