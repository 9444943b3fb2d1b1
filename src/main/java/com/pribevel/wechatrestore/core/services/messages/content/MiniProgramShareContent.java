package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 小程序分享消息 (49, appmsg type 33) */
public class MiniProgramShareContent extends MessageContent {
    private String title;
    private String des;
    private String sourceusername;
    private String sourcedisplayname;
    private String weappiconurl;

    public String getTitle() {
        return title;
    }

    public MiniProgramShareContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDes() {
        return des;
    }

    public MiniProgramShareContent setDes(String des) {
        this.des = des;
        return this;
    }

    public String getSourceusername() {
        return sourceusername;
    }

    public MiniProgramShareContent setSourceusername(String sourceusername) {
        this.sourceusername = sourceusername;
        return this;
    }

    public String getSourcedisplayname() {
        return sourcedisplayname;
    }

    public MiniProgramShareContent setSourcedisplayname(String sourcedisplayname) {
        this.sourcedisplayname = sourcedisplayname;
        return this;
    }

    public String getWeappiconurl() {
        return weappiconurl;
    }

    public MiniProgramShareContent setWeappiconurl(String weappiconurl) {
        this.weappiconurl = weappiconurl;
        return this;
    }
}
