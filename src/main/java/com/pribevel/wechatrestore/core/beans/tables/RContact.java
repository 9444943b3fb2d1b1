/*
 * Represents one contact row: mapFromCursor copies fourteen named columns from the cursor's
 * current row, getters and chained setters expose them, and getDisplayName picks the first
 * non-empty of remark, nickname, alias and username, then caches it in a private field. The class
 * is Serializable, so an instance, cached name included, can be passed wherever a Serializable
 * object is expected.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;

public class RContact implements CursorMapper, Serializable {
    private String username;
    private String alias;
    private String nickname;
    private String pyInitial;
    private String quanPin;
    private String conRemark;
    private String conRemarkPYFull;
    private String conRemarkPYShort;
    private Integer showHead;
    private Integer type;
    private Integer verifyFlag;
    /**
     * chatroomFlag, deleteFlag and the other Integer flags are stored as read; no meaning is given
     * to their values in this class.
     */
    private Integer chatroomFlag;
    private Integer deleteFlag;
    private String contactLabelIds;

    public String getUsername() {
        return username;
    }

    public RContact setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public RContact setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public RContact setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getPyInitial() {
        return pyInitial;
    }

    public RContact setPyInitial(String pyInitial) {
        this.pyInitial = pyInitial;
        return this;
    }

    public String getQuanPin() {
        return quanPin;
    }

    public RContact setQuanPin(String quanPin) {
        this.quanPin = quanPin;
        return this;
    }

    public String getConRemark() {
        return conRemark;
    }

    public RContact setConRemark(String conRemark) {
        this.conRemark = conRemark;
        return this;
    }

    public String getConRemarkPYFull() {
        return conRemarkPYFull;
    }

    public RContact setConRemarkPYFull(String conRemarkPYFull) {
        this.conRemarkPYFull = conRemarkPYFull;
        return this;
    }

    public String getConRemarkPYShort() {
        return conRemarkPYShort;
    }

    public RContact setConRemarkPYShort(String conRemarkPYShort) {
        this.conRemarkPYShort = conRemarkPYShort;
        return this;
    }

    public Integer getShowHead() {
        return showHead;
    }

    public RContact setShowHead(Integer showHead) {
        this.showHead = showHead;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public RContact setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getVerifyFlag() {
        return verifyFlag;
    }

    public RContact setVerifyFlag(Integer verifyFlag) {
        this.verifyFlag = verifyFlag;
        return this;
    }

    public Integer getChatroomFlag() {
        return chatroomFlag;
    }

    public RContact setChatroomFlag(Integer chatroomFlag) {
        this.chatroomFlag = chatroomFlag;
        return this;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public RContact setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
        return this;
    }

    public String getContactLabelIds() {
        return contactLabelIds;
    }

    public RContact setContactLabelIds(String contactLabelIds) {
        this.contactLabelIds = contactLabelIds;
        return this;
    }

    /**
     * Computes the name once per object and reuses it: the first call fills displayname and later
     * calls return it directly, so setters or mapFromCursor run afterwards do not change the
     * result.
     */
    public String getDisplayName() {
        if (displayname == null) {
            displayname = getConRemark();
            // TextUtils.isEmpty treats both null and "" as empty, so a blank remark falls through;
            // for example remark "" with nickname "Amy" gives "Amy".
            if (TextUtils.isEmpty(displayname)) {
                displayname = getNickname();
            }
            if (TextUtils.isEmpty(displayname)) {
                displayname = getAlias();
            }
            // username is the last fallback; if it is null too, displayname stays null and the
            // lookup runs again on the next call, whereas an empty username is cached as "".
            if (TextUtils.isEmpty(displayname)) {
                displayname = username;
            }
        }
        return displayname;
    }

    /**
     * Not transient, so a serialized RContact carries the cached display name with it; it is null
     * until getDisplayName first runs.
     */
    private String displayname;

    /**
     * Copies the current row only, matching columns by name, so the cursor must already be on a
     * row and the query must return all fourteen names. The five Integer fields are filled by
     * getInt and so are non-null after this call; the nine String fields may be null.
     */
    @Override
    public void mapFromCursor(Cursor cursor) {
        username = cursor.getString(cursor.getColumnIndex("username"));
        alias = cursor.getString(cursor.getColumnIndex("alias"));
        nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        pyInitial = cursor.getString(cursor.getColumnIndex("pyInitial"));
        quanPin = cursor.getString(cursor.getColumnIndex("quanPin"));
        conRemark = cursor.getString(cursor.getColumnIndex("conRemark"));
        conRemarkPYFull = cursor.getString(cursor.getColumnIndex("conRemarkPYFull"));
        conRemarkPYShort = cursor.getString(cursor.getColumnIndex("conRemarkPYShort"));
        showHead = cursor.getInt(cursor.getColumnIndex("showHead"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        verifyFlag = cursor.getInt(cursor.getColumnIndex("verifyFlag"));
        chatroomFlag = cursor.getInt(cursor.getColumnIndex("chatroomFlag"));
        deleteFlag = cursor.getInt(cursor.getColumnIndex("deleteFlag"));
        contactLabelIds = cursor.getString(cursor.getColumnIndex("contactLabelIds"));
    }
}
