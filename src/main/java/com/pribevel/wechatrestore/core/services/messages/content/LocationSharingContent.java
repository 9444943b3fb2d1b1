package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 共享实时位置消息 (-1879048186) */
public class LocationSharingContent extends MessageContent {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public LocationSharingContent setText(String text) {
        this.text = text;
        return this;
    }

    public int getType() {
        return type;
    }

    public LocationSharingContent setType(int type) {
        this.type = type;
        return this;
    }
}
