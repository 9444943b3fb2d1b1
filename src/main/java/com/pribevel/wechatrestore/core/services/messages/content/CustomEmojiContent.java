package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 自定义表情消息 (1048625) */
public class CustomEmojiContent extends MessageContent {
    private String title;
    private String des;
    private String md5;

    public String getTitle() {
        return title;
    }

    public CustomEmojiContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDes() {
        return des;
    }

    public CustomEmojiContent setDes(String des) {
        this.des = des;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public CustomEmojiContent setMd5(String md5) {
        this.md5 = md5;
        return this;
    }
}
