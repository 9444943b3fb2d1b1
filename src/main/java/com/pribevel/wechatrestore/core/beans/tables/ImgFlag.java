/*
 * Maps one row holding a username, an imgflag value, a last-update time and four reserved columns
 * into fields via mapFromCursor; getters read them back and each setter returns this for chaining.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class ImgFlag implements CursorMapper {
    private String username;
    private Integer imgflag;
    /**
     * Read with getLong and stored as is, with no unit conversion applied.
     */
    private Long lastupdatetime;
    private String reserved1;
    private String reserved2;
    /**
     * reserved1 and reserved2 are Strings while reserved3 and reserved4 are Integers, matching the
     * getString and getInt calls that fill them in mapFromCursor.
     */
    private Integer reserved3;
    private Integer reserved4;

    public String getUsername() {
        return username;
    }

    public ImgFlag setUsername(String username) {
        this.username = username;
        return this;
    }

    public Integer getImgflag() {
        return imgflag;
    }

    public ImgFlag setImgflag(Integer imgflag) {
        this.imgflag = imgflag;
        return this;
    }

    public Long getLastupdatetime() {
        return lastupdatetime;
    }

    public ImgFlag setLastupdatetime(Long lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
        return this;
    }

    public String getReserved1() {
        return reserved1;
    }

    public ImgFlag setReserved1(String reserved1) {
        this.reserved1 = reserved1;
        return this;
    }

    public String getReserved2() {
        return reserved2;
    }

    public ImgFlag setReserved2(String reserved2) {
        this.reserved2 = reserved2;
        return this;
    }

    public Integer getReserved3() {
        return reserved3;
    }

    public ImgFlag setReserved3(Integer reserved3) {
        this.reserved3 = reserved3;
        return this;
    }

    public Integer getReserved4() {
        return reserved4;
    }

    public ImgFlag setReserved4(Integer reserved4) {
        this.reserved4 = reserved4;
        return this;
    }

    /**
     * Matches columns by name, so the query must return all seven names, and the cursor must
     * already sit on the row to copy; the three numeric fields come from primitive getters and are
     * non-null afterwards.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        username = cursor.getString(cursor.getColumnIndex("username"));
        imgflag = cursor.getInt(cursor.getColumnIndex("imgflag"));
        lastupdatetime = cursor.getLong(cursor.getColumnIndex("lastupdatetime"));
        reserved1 = cursor.getString(cursor.getColumnIndex("reserved1"));
        reserved2 = cursor.getString(cursor.getColumnIndex("reserved2"));
        reserved3 = cursor.getInt(cursor.getColumnIndex("reserved3"));
        reserved4 = cursor.getInt(cursor.getColumnIndex("reserved4"));
    }
}
