package com.pribevel.wechatrestore.core.services.messages;

/** 一条消息解析后的内容; realUsername 是消息的真正发送者 */
public class MessageContent {
    private String realUsername;

    public String getRealUsername() {
        return realUsername;
    }

    public MessageContent setRealUsername(String realUsername) {
        this.realUsername = realUsername;
        return this;
    }
}
