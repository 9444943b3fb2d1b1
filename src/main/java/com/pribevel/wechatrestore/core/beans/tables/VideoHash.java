/*
 * Holds five columns of one row read from a Cursor, and each setter returns the same instance so
 * values can be set in one chained expression.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class VideoHash implements CursorMapper{
    private Integer size;
    // 视频创建的时间
    private Long CreateTime;
    private String hash;
    private String cdnxml;
    // 原始路径
    private String orgpath;

    /**
     * Unboxes the stored Integer, so size must be set first through setSize or mapFromCursor; on a
     * fresh instance the unboxing throws NullPointerException, and getCreateTime behaves the same
     * way.
     */
    public int getSize() {
        return size;
    }

    public VideoHash setSize(int size) {
        this.size = size;
        return this;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public VideoHash setCreateTime(long createTime) {
        CreateTime = createTime;
        return this;
    }

    public String getHash() {
        return hash;
    }

    public VideoHash setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public String getCdnxml() {
        return cdnxml;
    }

    public VideoHash setCdnxml(String cdnxml) {
        this.cdnxml = cdnxml;
        return this;
    }

    public String getOrgpath() {
        return orgpath;
    }

    public VideoHash setOrgpath(String orgpath) {
        this.orgpath = orgpath;
        return this;
    }

    /**
     * Reads only the row the cursor is already on and overwrites all five fields from it.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        size = cursor.getInt(cursor.getColumnIndex("size"));
        CreateTime = cursor.getLong(cursor.getColumnIndex("CreateTime"));
        hash = cursor.getString(cursor.getColumnIndex("hash"));
        cdnxml = cursor.getString(cursor.getColumnIndex("cdnxml"));
        orgpath = cursor.getString(cursor.getColumnIndex("orgpath"));
    }
}
