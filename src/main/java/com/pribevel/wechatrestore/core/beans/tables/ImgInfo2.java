/*
 * Holds one row of an image-record table: mapFromCursor copies eighteen columns from the cursor's
 * current row into fields, and getters and chained setters expose each one. msgSvrId and
 * msglocalid are kept as plain numbers and bigImgPath and thumbImgPath as plain strings; this
 * class stores them without resolving, opening or checking anything they refer to.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class ImgInfo2 implements CursorMapper{
    /**
     * id is an Integer read with getInt, while msgSvrId and createtime are Longs read with
     * getLong; keeping each field's type in line with its getter avoids narrowing a wide value.
     */
    private Integer id;
    private Long msgSvrId;
    /**
     * offset and totalLen are stored independently; nothing here checks one against the other, so
     * a caller deriving a fraction, e.g. offset 300 of totalLen 1200 giving 25%, must handle a
     * totalLen of zero.
     */
    private Integer offset;
    private Integer totalLen;
    private String bigImgPath;
    private String thumbImgPath;
    private Long createtime;
    private Integer msglocalid;
    private Integer status;
    private Integer nettimes;
    /**
     * The reserved fields differ in type: reserved1 and reserved2 are Integers read with getInt,
     * reserved3 and reserved4 are Strings read with getString, so changing a setter's argument
     * type would break the match with mapFromCursor.
     */
    private Integer reserved1;
    private Integer reserved2;
    private String reserved3;
    private String reserved4;
    private Integer hashdthumb;
    /**
     * hashdthumb and iscomplete are kept as Integers exactly as read; this class gives them no
     * boolean meaning.
     */
    private Integer iscomplete;
    /**
     * Copied as text and never compared against any file here.
     */
    private String origImgMD5;
    private Integer compressType;

    public Integer getId() {
        return id;
    }

    public ImgInfo2 setId(Integer id) {
        this.id = id;
        return this;
    }

    public Long getMsgSvrId() {
        return msgSvrId;
    }

    public ImgInfo2 setMsgSvrId(Long msgSvrId) {
        this.msgSvrId = msgSvrId;
        return this;
    }

    public Integer getOffset() {
        return offset;
    }

    public ImgInfo2 setOffset(Integer offset) {
        this.offset = offset;
        return this;
    }

    public Integer getTotalLen() {
        return totalLen;
    }

    public ImgInfo2 setTotalLen(Integer totalLen) {
        this.totalLen = totalLen;
        return this;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public ImgInfo2 setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
        return this;
    }

    public String getThumbImgPath() {
        return thumbImgPath;
    }

    public ImgInfo2 setThumbImgPath(String thumbImgPath) {
        this.thumbImgPath = thumbImgPath;
        return this;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public ImgInfo2 setCreatetime(Long createtime) {
        this.createtime = createtime;
        return this;
    }

    public Integer getMsglocalid() {
        return msglocalid;
    }

    public ImgInfo2 setMsglocalid(Integer msglocalid) {
        this.msglocalid = msglocalid;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public ImgInfo2 setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Integer getNettimes() {
        return nettimes;
    }

    public ImgInfo2 setNettimes(Integer nettimes) {
        this.nettimes = nettimes;
        return this;
    }

    public Integer getReserved1() {
        return reserved1;
    }

    public ImgInfo2 setReserved1(Integer reserved1) {
        this.reserved1 = reserved1;
        return this;
    }

    public Integer getReserved2() {
        return reserved2;
    }

    public ImgInfo2 setReserved2(Integer reserved2) {
        this.reserved2 = reserved2;
        return this;
    }

    public String getReserved3() {
        return reserved3;
    }

    public ImgInfo2 setReserved3(String reserved3) {
        this.reserved3 = reserved3;
        return this;
    }

    public String getReserved4() {
        return reserved4;
    }

    public ImgInfo2 setReserved4(String reserved4) {
        this.reserved4 = reserved4;
        return this;
    }

    public Integer getHashdthumb() {
        return hashdthumb;
    }

    public ImgInfo2 setHashdthumb(Integer hashdthumb) {
        this.hashdthumb = hashdthumb;
        return this;
    }

    public Integer getIscomplete() {
        return iscomplete;
    }

    public ImgInfo2 setIscomplete(Integer iscomplete) {
        this.iscomplete = iscomplete;
        return this;
    }

    public String getOrigImgMD5() {
        return origImgMD5;
    }

    public ImgInfo2 setOrigImgMD5(String origImgMD5) {
        this.origImgMD5 = origImgMD5;
        return this;
    }

    public Integer getCompressType() {
        return compressType;
    }

    public ImgInfo2 setCompressType(Integer compressType) {
        this.compressType = compressType;
        return this;
    }

    /**
     * Fills every field from the cursor's current row by column name, so the query must select all
     * eighteen names and the cursor must already be on a row; Integer and Long fields come from
     * primitive getters and are therefore non-null afterwards, while path and text fields may be
     * null.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("id"));
        msgSvrId = cursor.getLong(cursor.getColumnIndex("msgSvrId"));
        offset = cursor.getInt(cursor.getColumnIndex("offset"));
        totalLen = cursor.getInt(cursor.getColumnIndex("totalLen"));
        bigImgPath = cursor.getString(cursor.getColumnIndex("bigImgPath"));
        thumbImgPath = cursor.getString(cursor.getColumnIndex("thumbImgPath"));
        createtime = cursor.getLong(cursor.getColumnIndex("createtime"));
        msglocalid = cursor.getInt(cursor.getColumnIndex("msglocalid"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        nettimes = cursor.getInt(cursor.getColumnIndex("nettimes"));
        reserved1 = cursor.getInt(cursor.getColumnIndex("reserved1"));
        reserved2 = cursor.getInt(cursor.getColumnIndex("reserved2"));
        reserved3 = cursor.getString(cursor.getColumnIndex("reserved3"));
        reserved4 = cursor.getString(cursor.getColumnIndex("reserved4"));
        hashdthumb = cursor.getInt(cursor.getColumnIndex("hashdthumb"));
        iscomplete = cursor.getInt(cursor.getColumnIndex("iscomplete"));
        origImgMD5 = cursor.getString(cursor.getColumnIndex("origImgMD5"));
        compressType = cursor.getInt(cursor.getColumnIndex("compressType"));
    }
}
