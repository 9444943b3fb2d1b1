/*
 * Holds one row of five columns: a user name, a sequence number and three reserved values of int,
 * long and string type. mapFromCursor fills all of them from the cursor's current row, and setters
 * return this, so an instance can also be built by chained calls.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class DeletedConversationInfo implements CursorMapper {
    private String userName;
    private Long lastSeq;
    private Integer reserved1;
    private Long reserved2;
    private String reserved3;

    public String getUserName() {
        return userName;
    }

    public DeletedConversationInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public Long getLastSeq() {
        return lastSeq;
    }

    public DeletedConversationInfo setLastSeq(Long lastSeq) {
        this.lastSeq = lastSeq;
        return this;
    }

    public Integer getReserved1() {
        return reserved1;
    }

    public DeletedConversationInfo setReserved1(Integer reserved1) {
        this.reserved1 = reserved1;
        return this;
    }

    public Long getReserved2() {
        return reserved2;
    }

    public DeletedConversationInfo setReserved2(Long reserved2) {
        this.reserved2 = reserved2;
        return this;
    }

    public String getReserved3() {
        return reserved3;
    }

    public DeletedConversationInfo setReserved3(String reserved3) {
        this.reserved3 = reserved3;
        return this;
    }

    /**
     * Each column is found by name, so the query must select all five. lastSeq, reserved1 and
     * reserved2 are never null after mapping because getLong and getInt return primitives.
     * userName and reserved3 may be null when the column holds NULL.
     */
    @Override
    public void mapFromCursor(Cursor c) {
        this.userName = c.getString(c.getColumnIndex("userName"));
        this.lastSeq = c.getLong(c.getColumnIndex("lastSeq"));
        this.reserved1 = c.getInt(c.getColumnIndex("reserved1"));
        this.reserved2 = c.getLong(c.getColumnIndex("reserved2"));
        this.reserved3 = c.getString(c.getColumnIndex("reserved3"));
    }
}
