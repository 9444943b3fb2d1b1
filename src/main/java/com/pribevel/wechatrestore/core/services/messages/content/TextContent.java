package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 文本消息 (1) 与不认识的类型 */
public class TextContent extends MessageContent {
    /**
     * Also holds the raw text of message types no other content class takes.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public TextContent setContent(String content) {
        this.content = content;
        return this;
    }
}
