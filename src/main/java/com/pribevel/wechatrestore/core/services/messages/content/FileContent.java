package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 文件消息 (49, appmsg type 6) */
public class FileContent extends MessageContent {
    private String filename;
    private String fileext;
    private String filedesc;
    private String filePath;

    public String getFilename() {
        return filename;
    }

    public FileContent setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public String getFileext() {
        return fileext;
    }

    public FileContent setFileext(String fileext) {
        this.fileext = fileext;
        return this;
    }

    public String getFiledesc() {
        return filedesc;
    }

    public FileContent setFiledesc(String filedesc) {
        this.filedesc = filedesc;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public FileContent setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }
}
