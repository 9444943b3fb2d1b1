package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 名片消息 (42) */
public class NameCardContent extends MessageContent {
    private String bigheadimgurl;
    private String smallheadimgurl;
    private String username;
    private String nickname;
    private String provice;
    private String city;

    public String getBigheadimgurl() {
        return bigheadimgurl;
    }

    public NameCardContent setBigheadimgurl(String bigheadimgurl) {
        this.bigheadimgurl = bigheadimgurl;
        return this;
    }

    public String getSmallheadimgurl() {
        return smallheadimgurl;
    }

    public NameCardContent setSmallheadimgurl(String smallheadimgurl) {
        this.smallheadimgurl = smallheadimgurl;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public NameCardContent setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public NameCardContent setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getProvice() {
        return provice;
    }

    public NameCardContent setProvice(String provice) {
        this.provice = provice;
        return this;
    }

    public String getCity() {
        return city;
    }

    public NameCardContent setCity(String city) {
        this.city = city;
        return this;
    }
}
