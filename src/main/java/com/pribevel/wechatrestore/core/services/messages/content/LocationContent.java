package com.pribevel.wechatrestore.core.services.messages.content;

import com.pribevel.wechatrestore.core.services.messages.MessageContent;

/** 位置消息 (48) */
public class LocationContent extends MessageContent {
    private double x;
    private double y;
    private int scale;
    private String label;
    private String maptype;
    private String poiname;
    private String url;

    public double getX() {
        return x;
    }

    public LocationContent setX(double x) {
        this.x = x;
        return this;
    }

    public double getY() {
        return y;
    }

    public LocationContent setY(double y) {
        this.y = y;
        return this;
    }

    public int getScale() {
        return scale;
    }

    public LocationContent setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public LocationContent setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getMaptype() {
        return maptype;
    }

    public LocationContent setMaptype(String maptype) {
        this.maptype = maptype;
        return this;
    }

    public String getPoiname() {
        return poiname;
    }

    public LocationContent setPoiname(String poiname) {
        this.poiname = poiname;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public LocationContent setUrl(String url) {
        this.url = url;
        return this;
    }
}
