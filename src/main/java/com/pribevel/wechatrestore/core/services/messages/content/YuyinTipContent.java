package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 语音/视频通话提示 (50, 64) */
public class YuyinTipContent extends MessageContent {
    /**
     * The shown text of a voice or video call notice, for types 50 and 64.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public YuyinTipContent setMessage(String message) {
        this.message = message;
        return this;
    }
}
