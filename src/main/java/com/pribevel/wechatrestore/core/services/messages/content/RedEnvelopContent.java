package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 红包/转账消息 (436207665, 419430449) */
public class RedEnvelopContent extends MessageContent {
    /**
     * Every field stays null until its setter runs; nothing here checks or defaults them.
     */
    private String iconUrl;
    /**
     * Receiver and sender each get their own title and description, so both sides of one message
     * can be shown differently.
     */
    private String receivertitle;
    private String receiverdesc;
    private String sendertitle;
    private String senderdesc;
    /**
     * The scene id is kept as the String it was given, not parsed to a number.
     */
    private String sceneid;
    private String scenetext;

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Setters return this so the calls can be chained.
     */
    public RedEnvelopContent setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getReceivertitle() {
        return receivertitle;
    }

    public RedEnvelopContent setReceivertitle(String receivertitle) {
        this.receivertitle = receivertitle;
        return this;
    }

    public String getReceiverdesc() {
        return receiverdesc;
    }

    public RedEnvelopContent setReceiverdesc(String receiverdesc) {
        this.receiverdesc = receiverdesc;
        return this;
    }

    public String getSendertitle() {
        return sendertitle;
    }

    public RedEnvelopContent setSendertitle(String sendertitle) {
        this.sendertitle = sendertitle;
        return this;
    }

    public String getSenderdesc() {
        return senderdesc;
    }

    public RedEnvelopContent setSenderdesc(String senderdesc) {
        this.senderdesc = senderdesc;
        return this;
    }

    public String getSceneid() {
        return sceneid;
    }

    public RedEnvelopContent setSceneid(String sceneid) {
        this.sceneid = sceneid;
        return this;
    }

    public String getScenetext() {
        return scenetext;
    }

    public RedEnvelopContent setScenetext(String scenetext) {
        this.scenetext = scenetext;
        return this;
    }
}
