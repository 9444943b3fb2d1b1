package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 系统消息 (10000, 10002, 570425393) */
public class SystemMessageContent extends MessageContent {
    /**
     * One text holds the whole notice for all three system message types.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public SystemMessageContent setMessage(String message) {
        this.message = message;
        return this;
    }
}
