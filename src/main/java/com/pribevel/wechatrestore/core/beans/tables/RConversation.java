/*
 * Holds the columns of one row read from an Android Cursor, with one boxed field per column named
 * in mapFromCursor. A caller moves a Cursor onto a row and calls mapFromCursor, which overwrites
 * every field from that row. The getters and setters then read or replace single values, and
 * toString prints all of them in one string. mapFromCursor keeps no reference to the Cursor and
 * instances share no state, so mapping a whole result set takes one instance per row.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class RConversation implements CursorMapper{
    /**
     * Lists the fields in declaration order and wraps string values in single quotes but not
     * numbers, so an unset username prints as username='null' while an unset msgCount prints as
     * msgCount=null.
     */
    @Override
    public String toString() {
        return "RConversation{" +
                "msgCount=" + msgCount +
                ", username='" + username + '\'' +
                ", unReadCount=" + unReadCount +
                ", chatmode=" + chatmode +
                ", status=" + status +
                ", isSend=" + isSend +
                ", conversationTime=" + conversationTime +
                ", content='" + content + '\'' +
                ", msgType='" + msgType + '\'' +
                ", customNotify='" + customNotify + '\'' +
                ", showTips=" + showTips +
                ", flag=" + flag +
                ", digest='" + digest + '\'' +
                ", digestUser='" + digestUser + '\'' +
                ", hasTrunc=" + hasTrunc +
                ", parentRef='" + parentRef + '\'' +
                ", attrflag=" + attrflag +
                ", editingMsg='" + editingMsg + '\'' +
                ", atCount=" + atCount +
                ", sightTime=" + sightTime +
                ", unReadMuteCount=" + unReadMuteCount +
                ", lastSeq=" + lastSeq +
                ", UnDeliverCount=" + UnDeliverCount +
                '}';
    }

    /**
     * Every field is a boxed type, so a newly constructed instance holds null in each until
     * mapFromCursor or a setter fills it.
     */
    private Integer msgCount;

    private String username;

    private Integer unReadCount;

    private Integer chatmode;

    private Integer status;

    private Integer isSend;

    /**
     * Typed Long and read with getLong, as are flag, sightTime and lastSeq, so the full 64-bit
     * column value fits, while the Integer fields are read with getInt.
     */
    private Long conversationTime;

    private String content;

    private String msgType;

    private String customNotify;

    private Integer showTips;

    private Long flag;

    private String digest;

    private String digestUser;

    private Integer hasTrunc;

    private String parentRef;

    private Integer attrflag;

    private String editingMsg;

    private Integer atCount;

    private Long sightTime;

    private Integer unReadMuteCount;

    private Long lastSeq;

    private Integer UnDeliverCount;

    /**
     * Getters and setters pass the boxed value straight through with no defaults or checks, so a
     * null passed to a setter comes back as null from the getter.
     */
    public Integer getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Integer getChatmode() {
        return chatmode;
    }

    public void setChatmode(Integer chatmode) {
        this.chatmode = chatmode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsSend() {
        return isSend;
    }

    public void setIsSend(Integer isSend) {
        this.isSend = isSend;
    }

    public Long getConversationTime() {
        return conversationTime;
    }

    public void setConversationTime(Long conversationTime) {
        this.conversationTime = conversationTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getCustomNotify() {
        return customNotify;
    }

    public void setCustomNotify(String customNotify) {
        this.customNotify = customNotify;
    }

    public Integer getShowTips() {
        return showTips;
    }

    public void setShowTips(Integer showTips) {
        this.showTips = showTips;
    }

    public Long getFlag() {
        return flag;
    }

    public void setFlag(Long flag) {
        this.flag = flag;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDigestUser() {
        return digestUser;
    }

    public void setDigestUser(String digestUser) {
        this.digestUser = digestUser;
    }

    public Integer getHasTrunc() {
        return hasTrunc;
    }

    public void setHasTrunc(Integer hasTrunc) {
        this.hasTrunc = hasTrunc;
    }

    public String getParentRef() {
        return parentRef;
    }

    public void setParentRef(String parentRef) {
        this.parentRef = parentRef;
    }

    public Integer getAttrflag() {
        return attrflag;
    }

    public void setAttrflag(Integer attrflag) {
        this.attrflag = attrflag;
    }

    public String getEditingMsg() {
        return editingMsg;
    }

    public void setEditingMsg(String editingMsg) {
        this.editingMsg = editingMsg;
    }

    public Integer getAtCount() {
        return atCount;
    }

    public void setAtCount(Integer atCount) {
        this.atCount = atCount;
    }

    public Long getSightTime() {
        return sightTime;
    }

    public void setSightTime(Long sightTime) {
        this.sightTime = sightTime;
    }

    public Integer getUnReadMuteCount() {
        return unReadMuteCount;
    }

    public void setUnReadMuteCount(Integer unReadMuteCount) {
        this.unReadMuteCount = unReadMuteCount;
    }

    public Long getLastSeq() {
        return lastSeq;
    }

    public void setLastSeq(Long lastSeq) {
        this.lastSeq = lastSeq;
    }

    public Integer getUnDeliverCount() {
        return UnDeliverCount;
    }

    /**
     * No this qualifier is needed here because the parameter's lower-case name differs from the
     * capitalised field name.
     */
    public void setUnDeliverCount(Integer unDeliverCount) {
        UnDeliverCount = unDeliverCount;
    }

    /**
     * Reads only the row the cursor already points at; this method never moves the cursor, so the
     * caller must position it first, for example inside a loop on moveToNext. Each column index is
     * looked up by the string literal given, not by the field name, so renaming a field leaves the
     * column it is read from unchanged. For a name the result set lacks, getColumnIndex returns -1
     * and that index is what the following getter receives.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        username =  cursor.getString(cursor.getColumnIndex("username"));
        // getInt and getLong return primitives that are autoboxed on assignment, so after mapping
        // the numeric fields are never null, unlike the String fields filled from getString.
        msgCount = cursor.getInt(cursor.getColumnIndex("msgCount"));
        unReadCount = cursor.getInt(cursor.getColumnIndex("unReadCount"));
        chatmode = cursor.getInt(cursor.getColumnIndex("chatmode"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        isSend = cursor.getInt(cursor.getColumnIndex("isSend"));
        conversationTime = cursor.getLong(cursor.getColumnIndex("conversationTime"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        msgType = cursor.getString(cursor.getColumnIndex("msgType"));
        customNotify = cursor.getString(cursor.getColumnIndex("customNotify"));
        showTips = cursor.getInt(cursor.getColumnIndex("showTips"));
        flag =  cursor.getLong(cursor.getColumnIndex("flag"));
        digest = cursor.getString(cursor.getColumnIndex("digest"));
        digestUser = cursor.getString(cursor.getColumnIndex("digestUser"));
        hasTrunc = cursor.getInt(cursor.getColumnIndex("hasTrunc"));
        parentRef = cursor.getString(cursor.getColumnIndex("parentRef"));
        attrflag = cursor.getInt(cursor.getColumnIndex("attrflag"));
        editingMsg = cursor.getString(cursor.getColumnIndex("editingMsg"));
        atCount = cursor.getInt(cursor.getColumnIndex("atCount"));
        sightTime = cursor.getLong(cursor.getColumnIndex("sightTime"));
        unReadMuteCount = cursor.getInt(cursor.getColumnIndex("unReadMuteCount"));
        lastSeq = cursor.getLong(cursor.getColumnIndex("lastSeq"));
        // Read last, but the order of these reads has no effect, because each assignment depends
        // only on its own column.
        UnDeliverCount = cursor.getInt(cursor.getColumnIndex("UnDeliverCount"));
    }
}
