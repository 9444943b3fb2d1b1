package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 语音消息 (34), voiceLength 毫秒 */
public class SpeakContent extends MessageContent {
    /**
     * Name and path are stored separately; neither is derived from the other.
     */
    private String fileName;
    private String filePath;
    private long voiceLength;

    public String getFileName() {
        return fileName;
    }

    public SpeakContent setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public SpeakContent setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    /**
     * Milliseconds, per the class comment, and 0 until set. For example, 3500 is a 3.5 second
     * clip.
     */
    public SpeakContent setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
        return this;
    }
}
