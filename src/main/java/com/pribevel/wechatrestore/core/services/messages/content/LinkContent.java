package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 链接消息 (49, appmsg type 4/5) */
public class LinkContent extends MessageContent {
    private String title;
    private String desc;
    private String url;
    private String fromusername;
    private String sourceusername;
    private String sourcedisplayname;

    public String getTitle() {
        return title;
    }

    public LinkContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public LinkContent setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public LinkContent setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFromusername() {
        return fromusername;
    }

    public LinkContent setFromusername(String fromusername) {
        this.fromusername = fromusername;
        return this;
    }

    public String getSourceusername() {
        return sourceusername;
    }

    public LinkContent setSourceusername(String sourceusername) {
        this.sourceusername = sourceusername;
        return this;
    }

    public String getSourcedisplayname() {
        return sourcedisplayname;
    }

    public LinkContent setSourcedisplayname(String sourcedisplayname) {
        this.sourcedisplayname = sourcedisplayname;
        return this;
    }
}
