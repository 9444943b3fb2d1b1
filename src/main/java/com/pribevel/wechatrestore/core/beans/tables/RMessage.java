package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

/** 表 message */
public class RMessage implements CursorMapper {
    private long msgId;
    private long msgSvrId;
    private int type;
    private int status;
    private int isSend;
    private long createTime;
    private String talker;
    private String content;
    private String imgPath;
    private String reserved;

    public long getMsgId() {
        return msgId;
    }

    public long getMsgSvrId() {
        return msgSvrId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIsSend() {
        return isSend;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTalker() {
        return talker;
    }

    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getReserved() {
        return reserved;
    }

    /** 群聊消息 */
    public boolean isInChatroom() {
        return talker != null && talker.endsWith("@chatroom");
    }

    @Override
    public void mapFromCursor(Cursor cursor) {
        msgId = cursor.getLong(cursor.getColumnIndex("msgId"));
        msgSvrId = cursor.getLong(cursor.getColumnIndex("msgSvrId"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        isSend = cursor.getInt(cursor.getColumnIndex("isSend"));
        createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        talker = cursor.getString(cursor.getColumnIndex("talker"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        imgPath = cursor.getString(cursor.getColumnIndex("imgPath"));
        reserved = cursor.getString(cursor.getColumnIndex("reserved"));
    }
}
