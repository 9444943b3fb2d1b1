/*
 * Holds one row of a 28-column table as a bean of strings, ints and a single long. mapFromCursor
 * copies every column by its exact name from the cursor's current row, and each setter returns
 * this for chaining. The fields are declared in one order and the accessors and mapping use
 * another; since every lookup is by name, the orders need not agree.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class EmojiInfo implements CursorMapper {
    /**
     * String columns such as aeskey are stored as read and may be null when the column is NULL;
     * nothing here decodes or checks them.
     */
    private String aeskey;
    /**
     * app_id keeps the underscore of its column name, and getApp_id and setApp_id follow it.
     */
    private String app_id;
    private Integer catalog;
    private String cdnUrl;
    private String content;
    private String designerID;
    private String encrypturl;
    private String framesInfo;
    private String groupId;
    private Integer idx;
    /**
     * lastUseTime is the only Long field and the only column read with getLong, so a value beyond
     * int range, such as 5000000000, keeps its full size.
     */
    private Long lastUseTime;
    private String md5;
    private String name;
    private Integer needupload;
    /**
     * reserved1 and reserved2 are text, while reserved3 and reserved4 are Integer; each type
     * matches the getter used for its column in mapFromCursor.
     */
    private String reserved1;
    private String reserved2;
    private Integer reserved3;
    private Integer reserved4;
    private Integer size;
    private Integer source;
    private Integer start;
    /**
     * Integer fields such as catalog, size, start and state hold whatever getInt returns for their
     * column. The boxed type only matters for hand-built instances, which may leave them null.
     */
    private Integer state;
    private Integer temp;
    private String svrid;
    private String thumbUrl;
    private Integer type;
    private Integer width;
    private Integer height;

    public String getMd5() {
        return md5;
    }

    /**
     * Every setter returns this, so new EmojiInfo().setMd5(m).setType(1) sets two fields on one
     * instance in a single expression.
     */
    public EmojiInfo setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getSvrid() {
        return svrid;
    }

    public EmojiInfo setSvrid(String svrid) {
        this.svrid = svrid;
        return this;
    }

    public Integer getCatalog() {
        return catalog;
    }

    public EmojiInfo setCatalog(Integer catalog) {
        this.catalog = catalog;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public EmojiInfo setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getSize() {
        return size;
    }

    public EmojiInfo setSize(Integer size) {
        this.size = size;
        return this;
    }

    public Integer getStart() {
        return start;
    }

    public EmojiInfo setStart(Integer start) {
        this.start = start;
        return this;
    }

    public Integer getState() {
        return state;
    }

    public EmojiInfo setState(Integer state) {
        this.state = state;
        return this;
    }

    public String getName() {
        return name;
    }

    public EmojiInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getContent() {
        return content;
    }

    public EmojiInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getReserved1() {
        return reserved1;
    }

    public EmojiInfo setReserved1(String reserved1) {
        this.reserved1 = reserved1;
        return this;
    }

    public String getReserved2() {
        return reserved2;
    }

    public EmojiInfo setReserved2(String reserved2) {
        this.reserved2 = reserved2;
        return this;
    }

    public Integer getReserved3() {
        return reserved3;
    }

    public EmojiInfo setReserved3(Integer reserved3) {
        this.reserved3 = reserved3;
        return this;
    }

    public Integer getReserved4() {
        return reserved4;
    }

    public EmojiInfo setReserved4(Integer reserved4) {
        this.reserved4 = reserved4;
        return this;
    }

    public String getApp_id() {
        return app_id;
    }

    public EmojiInfo setApp_id(String app_id) {
        this.app_id = app_id;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public EmojiInfo setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public Long getLastUseTime() {
        return lastUseTime;
    }

    public EmojiInfo setLastUseTime(Long lastUseTime) {
        this.lastUseTime = lastUseTime;
        return this;
    }

    public String getFramesInfo() {
        return framesInfo;
    }

    public EmojiInfo setFramesInfo(String framesInfo) {
        this.framesInfo = framesInfo;
        return this;
    }

    public Integer getIdx() {
        return idx;
    }

    public EmojiInfo setIdx(Integer idx) {
        this.idx = idx;
        return this;
    }

    public Integer getTemp() {
        return temp;
    }

    public EmojiInfo setTemp(Integer temp) {
        this.temp = temp;
        return this;
    }

    public Integer getNeedupload() {
        return needupload;
    }

    public EmojiInfo setNeedupload(Integer needupload) {
        this.needupload = needupload;
        return this;
    }

    public Integer getSource() {
        return source;
    }

    public EmojiInfo setSource(Integer source) {
        this.source = source;
        return this;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public EmojiInfo setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
        return this;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public EmojiInfo setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public String getDesignerID() {
        return designerID;
    }

    public EmojiInfo setDesignerID(String designerID) {
        this.designerID = designerID;
        return this;
    }

    public String getAeskey() {
        return aeskey;
    }

    public EmojiInfo setAeskey(String aeskey) {
        this.aeskey = aeskey;
        return this;
    }

    public String getEncrypturl() {
        return encrypturl;
    }

    public EmojiInfo setEncrypturl(String encrypturl) {
        this.encrypturl = encrypturl;
        return this;
    }

    public Integer getWidth() {
        return width;
    }

    public EmojiInfo setWidth(Integer width) {
        this.width = width;
        return this;
    }

    public Integer getHeight() {
        return height;
    }

    public EmojiInfo setHeight(Integer height) {
        this.height = height;
        return this;
    }

    /**
     * The cursor must already sit on a row, and all 28 columns must be in its result, because
     * getColumnIndex returns -1 for a missing name. After mapping, every Integer and Long field
     * holds an autoboxed primitive and so is never null, while the string fields mirror their
     * columns, NULL included. An instance can be remapped for another row, since every mapped
     * field is overwritten.
     */
    @Override
    public void mapFromCursor(Cursor c) {
        // md5 is read first, but the order has no effect because each column is fetched by name.
        this.md5 = c.getString(c.getColumnIndex("md5"));
        this.svrid = c.getString(c.getColumnIndex("svrid"));
        this.catalog = c.getInt(c.getColumnIndex("catalog"));
        this.type = c.getInt(c.getColumnIndex("type"));
        this.size = c.getInt(c.getColumnIndex("size"));
        this.start = c.getInt(c.getColumnIndex("start"));
        this.state = c.getInt(c.getColumnIndex("state"));
        this.name = c.getString(c.getColumnIndex("name"));
        this.content = c.getString(c.getColumnIndex("content"));
        this.reserved1 = c.getString(c.getColumnIndex("reserved1"));
        this.reserved2 = c.getString(c.getColumnIndex("reserved2"));
        this.reserved3 = c.getInt(c.getColumnIndex("reserved3"));
        this.reserved4 = c.getInt(c.getColumnIndex("reserved4"));
        this.app_id = c.getString(c.getColumnIndex("app_id"));
        this.groupId = c.getString(c.getColumnIndex("groupId"));
        this.lastUseTime = c.getLong(c.getColumnIndex("lastUseTime"));
        this.framesInfo = c.getString(c.getColumnIndex("framesInfo"));
        this.idx = c.getInt(c.getColumnIndex("idx"));
        this.temp = c.getInt(c.getColumnIndex("temp"));
        this.needupload = c.getInt(c.getColumnIndex("needupload"));
        this.source = c.getInt(c.getColumnIndex("source"));
        this.cdnUrl = c.getString(c.getColumnIndex("cdnUrl"));
        this.thumbUrl = c.getString(c.getColumnIndex("thumbUrl"));
        this.designerID = c.getString(c.getColumnIndex("designerID"));
        // aeskey and encrypturl are copied as plain strings with no further handling.
        this.aeskey = c.getString(c.getColumnIndex("aeskey"));
        this.encrypturl = c.getString(c.getColumnIndex("encrypturl"));
        this.width = c.getInt(c.getColumnIndex("width"));
        this.height = c.getInt(c.getColumnIndex("height"));
    }
}
