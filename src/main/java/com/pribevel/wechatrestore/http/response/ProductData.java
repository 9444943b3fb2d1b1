/*
 * Describes one purchasable VIP product: its SKU, name and texts, original and current price, how
 * much VIP time it adds, which features it unlocks and whether it is selected. All setters return
 * this, so a product can be built in one chain.
 */
package com.pribevel.wechatrestore.http.response;

/**
 * VIP信息实体类
 */

public class ProductData {
    private String productSku;
    private String name;
    private String shortdescr;
    private String description;
    /**
     * 原价
     */
    private float oldprice;
    /**
     * 当前价格
     */
    private float currentprice;
    /**
     * 延期时间数
     */
    private int viplength;
    /**
     * The four feature flags default to false; VipInfoData carries these same four plus voice and
     * file flags.
     */
    private boolean canViewChat;
    private boolean canExportChat;
    private boolean canRecoverImage;
    private boolean canRecoverVideo;
    /**
     * 是否选择
     */
    private boolean selected;

    public String getProductSku() {
        return productSku;
    }

    public ProductData setProductSku(String productSku) {
        this.productSku = productSku;
        return this;
    }

    public String getName() {
        return name;
    }

    public ProductData setName(String name) {
        this.name = name;
        return this;
    }

    public String getShortdescr() {
        return shortdescr;
    }

    public ProductData setShortdescr(String shortdescr) {
        this.shortdescr = shortdescr;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ProductData setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Prices are floats, so 49.9 comes back as about 49.900001525878906; round or format before
     * showing or comparing prices.
     */
    public float getOldprice() {
        return oldprice;
    }

    public ProductData setOldprice(float oldprice) {
        this.oldprice = oldprice;
        return this;
    }

    public float getCurrentprice() {
        return currentprice;
    }

    /**
     * Has no link to oldprice in this class; any discount shown is worked out by the caller from
     * the two values.
     */
    public ProductData setCurrentprice(float currentprice) {
        this.currentprice = currentprice;
        return this;
    }

    /**
     * The class stores only the number, with no unit attached.
     */
    public int getViplength() {
        return viplength;
    }

    public ProductData setViplength(int viplength) {
        this.viplength = viplength;
        return this;
    }

    public boolean isCanViewChat() {
        return canViewChat;
    }

    public ProductData setCanViewChat(boolean canViewChat) {
        this.canViewChat = canViewChat;
        return this;
    }

    public boolean isCanExportChat() {
        return canExportChat;
    }

    public ProductData setCanExportChat(boolean canExportChat) {
        this.canExportChat = canExportChat;
        return this;
    }

    public boolean isCanRecoverImage() {
        return canRecoverImage;
    }

    public ProductData setCanRecoverImage(boolean canRecoverImage) {
        this.canRecoverImage = canRecoverImage;
        return this;
    }

    public boolean isCanRecoverVideo() {
        return canRecoverVideo;
    }

    public ProductData setCanRecoverVideo(boolean canRecoverVideo) {
        this.canRecoverVideo = canRecoverVideo;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only this setter changes the flag; nothing here clears it on other products, so keeping a
     * single selected item is up to the caller.
     */
    public ProductData setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
