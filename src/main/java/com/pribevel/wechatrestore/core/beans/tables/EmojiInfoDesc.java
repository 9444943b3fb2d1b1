/*
 * Holds one row of a six-column table: five strings and one integer flag. mapFromCursor copies
 * each column by name from the cursor's current row, and setters return this for chaining.
 * md5_lang, md5 and lang are three separate fields read from three columns; nothing here builds
 * one from the others.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class EmojiInfoDesc implements CursorMapper {

    private String desc;
    private Integer download_flag;
    private String groupId;
    private String lang;
    private String md5;
    private String md5_lang;

    public String getMd5_lang() {
        return md5_lang;
    }

    public EmojiInfoDesc setMd5_lang(String md5_lang) {
        this.md5_lang = md5_lang;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public EmojiInfoDesc setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public EmojiInfoDesc setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public EmojiInfoDesc setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public EmojiInfoDesc setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public Integer getDownload_flag() {
        return download_flag;
    }

    public EmojiInfoDesc setDownload_flag(Integer download_flag) {
        this.download_flag = download_flag;
        return this;
    }

    /**
     * Requires a cursor on a row whose result includes all six columns. download_flag is never
     * null afterwards because getInt returns a primitive, while the string fields may be null.
     */
    @Override
    public void mapFromCursor(Cursor c) {
        this.md5_lang = c.getString(c.getColumnIndex("md5_lang"));
        this.md5 = c.getString(c.getColumnIndex("md5"));
        this.lang = c.getString(c.getColumnIndex("lang"));
        this.desc = c.getString(c.getColumnIndex("desc"));
        this.groupId = c.getString(c.getColumnIndex("groupId"));
        this.download_flag = c.getInt(c.getColumnIndex("download_flag"));
    }
}
