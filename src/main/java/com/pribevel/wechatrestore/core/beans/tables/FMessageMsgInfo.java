/*
 * Holds one row of a message table as plain fields: mapFromCursor copies eight named columns from
 * the cursor's current row, and the getters hand them out afterwards. Each setter returns the same
 * object, so a caller can build or adjust an instance in one chained expression.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class FMessageMsgInfo implements CursorMapper {
    private String msgContent;
    private Integer isSend;
    private String talker;
    private String encryptTalker;
    private Long svrId;
    private Integer type;
    private Long createTime;
    private String chatroomName;

    public String getMsgContent() {
        return msgContent;
    }

    /**
     * Returns this rather than void so calls can chain, for example new
     * FMessageMsgInfo().setTalker(a).setMsgContent(b).
     */
    public FMessageMsgInfo setMsgContent(String msgContent) {
        this.msgContent = msgContent;
        return this;
    }

    public Integer getIsSend() {
        return isSend;
    }

    public FMessageMsgInfo setIsSend(Integer isSend) {
        this.isSend = isSend;
        return this;
    }

    public String getTalker() {
        return talker;
    }

    public FMessageMsgInfo setTalker(String talker) {
        this.talker = talker;
        return this;
    }

    public String getEncryptTalker() {
        return encryptTalker;
    }

    public FMessageMsgInfo setEncryptTalker(String encryptTalker) {
        this.encryptTalker = encryptTalker;
        return this;
    }

    public Long getSvrId() {
        return svrId;
    }

    public FMessageMsgInfo setSvrId(Long svrId) {
        this.svrId = svrId;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public FMessageMsgInfo setType(Integer type) {
        this.type = type;
        return this;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public FMessageMsgInfo setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getChatroomName() {
        return chatroomName;
    }

    public FMessageMsgInfo setChatroomName(String chatroomName) {
        this.chatroomName = chatroomName;
        return this;
    }

    /**
     * Reads only the row the cursor currently points at, so the caller must move the cursor first;
     * columns are looked up by name, so their order in the query does not matter. getInt and
     * getLong return primitives that are boxed, so isSend, svrId, type and createTime are never
     * null after this call, while the string fields can be.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
        isSend = cursor.getInt(cursor.getColumnIndex("isSend"));
        talker = cursor.getString(cursor.getColumnIndex("talker"));
        encryptTalker = cursor.getString(cursor.getColumnIndex("encryptTalker"));
        svrId = cursor.getLong(cursor.getColumnIndex("svrId"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        chatroomName = cursor.getString(cursor.getColumnIndex("chatroomName"));
    }
}
