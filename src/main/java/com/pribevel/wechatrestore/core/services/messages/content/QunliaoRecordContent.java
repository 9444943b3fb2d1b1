package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 聊天记录消息 (49, appmsg type 19) */
public class QunliaoRecordContent extends MessageContent {
    /**
     * Title and desc stay null until their setters run; nothing here defaults or checks them.
     */
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    /**
     * Setters return this so the calls can be chained when filling the content.
     */
    public QunliaoRecordContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public QunliaoRecordContent setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
