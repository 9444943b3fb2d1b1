package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

/** 表 userinfo: id 2 是微信号, id 4 是昵称 */
public class UserInfo implements CursorMapper {
    private Integer id;
    private Integer type;
    private String value;

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void mapFromCursor(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("id"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        value = cursor.getString(cursor.getColumnIndex("value"));
    }
}
