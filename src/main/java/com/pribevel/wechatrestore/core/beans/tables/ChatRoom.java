/*
 * Holds one row of a twelve-column table as a mutable bean. mapFromCursor copies each column from
 * the cursor's current row into a matching field, and chainable setters let code build or adjust
 * an instance by hand. getContactName derives a label from the nick, display name and room name,
 * and caches it in contactName, which no column fills. A static main prints the declared field
 * names through reflection and needs no instance.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class ChatRoom implements CursorMapper {
    /**
     * 聊天室ID
     */
    private String chatroomname;
    /**
     * Boxed types let a hand-built instance leave a value unset as null. After mapFromCursor the
     * Long and Integer fields are never null, because getLong and getInt return primitives that
     * are autoboxed.
     */
    private Long addtime;

    private String memberlist;
    private String displayname;

    private String chatroomnick;
    private Integer roomflag;
    /**
     * 聊天室群主
     */
    private String roomowner;
    private Integer isShowname;
    private String selfDisplayName;
    private Integer style;
    private Integer chatroomdataflag;
    private Long modifytime;
    /**
     * Cache for getContactName, which is the only code that writes it. mapFromCursor never touches
     * it, so a name cached before re-mapping is kept.
     */
    private String contactName = "";

    public String getChatroomname() {
        return chatroomname;
    }

    public ChatRoom setChatroomname(String chatroomname) {
        this.chatroomname = chatroomname;
        return this;
    }

    public Long getAddtime() {
        return addtime;
    }

    public ChatRoom setAddtime(Long addtime) {
        this.addtime = addtime;
        return this;
    }

    public String getMemberlist() {
        return memberlist;
    }

    public ChatRoom setMemberlist(String memberlist) {
        this.memberlist = memberlist;
        return this;
    }

    public String getDisplayname() {
        return displayname;
    }

    public ChatRoom setDisplayname(String displayname) {
        this.displayname = displayname;
        return this;
    }

    public String getChatroomnick() {
        return chatroomnick;
    }

    public ChatRoom setChatroomnick(String chatroomnick) {
        this.chatroomnick = chatroomnick;
        return this;
    }

    public Integer getRoomflag() {
        return roomflag;
    }

    public ChatRoom setRoomflag(Integer roomflag) {
        this.roomflag = roomflag;
        return this;
    }

    public String getRoomowner() {
        return roomowner;
    }

    public ChatRoom setRoomowner(String roomowner) {
        this.roomowner = roomowner;
        return this;
    }

    public Integer getIsShowname() {
        return isShowname;
    }

    public ChatRoom setIsShowname(Integer isShowname) {
        this.isShowname = isShowname;
        return this;
    }

    public String getSelfDisplayName() {
        return selfDisplayName;
    }

    public ChatRoom setSelfDisplayName(String selfDisplayName) {
        this.selfDisplayName = selfDisplayName;
        return this;
    }

    public Integer getStyle() {
        return style;
    }

    public ChatRoom setStyle(Integer style) {
        this.style = style;
        return this;
    }

    public Integer getChatroomdataflag() {
        return chatroomdataflag;
    }

    public ChatRoom setChatroomdataflag(Integer chatroomdataflag) {
        this.chatroomdataflag = chatroomdataflag;
        return this;
    }

    public Long getModifytime() {
        return modifytime;
    }

    public ChatRoom setModifytime(Long modifytime) {
        this.modifytime = modifytime;
        return this;
    }

    /**
     * Resolves the name lazily. When nothing is cached, it takes chatroomnick, then displayname if
     * the nick is empty, then chatroomname if both are empty, and stores the result in
     * contactName. Example: nick null, displayname "Team" and chatroomname "r1" return "Team", and
     * later calls return "Team" without rereading the fields. If all three are empty the result is
     * chatroomname itself, which may be null or empty, and a null or empty cache is recomputed on
     * the next call.
     */
    public String getContactName() {
        if (TextUtils.isEmpty(contactName)) {
            contactName = getChatroomnick();
            if (TextUtils.isEmpty(contactName)) {
                contactName = getDisplayname();
            }
        }
        if (TextUtils.isEmpty(contactName)) {
            contactName = chatroomname;
        }
        return contactName;
    }

    /**
     * Reads by column name, so the query's result must include all twelve columns, because
     * getColumnIndex returns -1 for a missing name. The cursor must already sit on a row.
     */
    @Override
    public void mapFromCursor(Cursor c) {
        this.chatroomname = c.getString(c.getColumnIndex("chatroomname"));
        this.addtime = c.getLong(c.getColumnIndex("addtime"));
        this.memberlist = c.getString(c.getColumnIndex("memberlist"));
        this.displayname = c.getString(c.getColumnIndex("displayname"));
        this.chatroomnick = c.getString(c.getColumnIndex("chatroomnick"));
        this.roomflag = c.getInt(c.getColumnIndex("roomflag"));
        this.roomowner = c.getString(c.getColumnIndex("roomowner"));
        this.isShowname = c.getInt(c.getColumnIndex("isShowname"));
        this.selfDisplayName = c.getString(c.getColumnIndex("selfDisplayName"));
        this.style = c.getInt(c.getColumnIndex("style"));
        this.chatroomdataflag = c.getInt(c.getColumnIndex("chatroomdataflag"));
        this.modifytime = c.getLong(c.getColumnIndex("modifytime"));
    }

    /**
     * Prints one "field:" line for each declared field, contactName included; reflection gives no
     * guaranteed order.
     */
    public static void main(String[] args){
        Field[] fields = ChatRoom.class.getDeclaredFields();
        for(Field f : fields){
            System.out.println("field:" + f.getName());
        }
    }
}
