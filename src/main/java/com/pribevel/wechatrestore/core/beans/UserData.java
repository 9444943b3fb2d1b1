package com.pribevel.wechatrestore.core.beans;

import android.text.TextUtils;

import com.pribevel.wechatrestore.core.beans.tables.ChatRoom;
import com.pribevel.wechatrestore.core.beans.tables.EmojiInfo;
import com.pribevel.wechatrestore.core.beans.tables.ImgFlag;
import com.pribevel.wechatrestore.core.beans.tables.ImgInfo2;
import com.pribevel.wechatrestore.core.beans.tables.RContact;
import com.pribevel.wechatrestore.core.beans.tables.RConversation;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.beans.tables.UserInfo;
import com.pribevel.wechatrestore.core.beans.tables.VideoInfo2;
import com.pribevel.wechatrestore.core.services.IWechatDbReader;
import com.pribevel.wechatrestore.core.services.WechatDbReader;
import com.pribevel.wechatrestore.utils.SqlCipherDb;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 一个微信帐号的数据 (一个 EnMicroMsg.db) */
public class UserData {
    private final SqlCipherDb db;
    private final IWechatDbReader reader = new WechatDbReader();
    private final String userDirName;
    private String username;
    private String nickname;
    private final Map<String, RContact> rContacts = new LinkedHashMap<>();
    private final Map<String, ChatRoom> chatRooms = new LinkedHashMap<>();
    private final Map<String, ImgFlag> imgFlags = new HashMap<>();
    private final List<RConversation> rConversations;
    private final List<ImgInfo2> imgInfo2s;
    private final List<VideoInfo2> videoInfo2s;
    private final List<EmojiInfo> emojiInfos;

    /** userDirName: MicroMsg 下的帐号目录名 md5("mm"+uin) */
    public UserData(SqlCipherDb db, String userDirName) {
        this.db = db;
        this.userDirName = userDirName;
        for (UserInfo info : reader.getUserInfos(db)) {
            if (info.getId() == 2) {
                username = info.getValue();
            } else if (info.getId() == 4) {
                nickname = info.getValue();
            }
        }
        for (RContact contact : reader.getRContacts(db)) {
            rContacts.put(contact.getUsername(), contact);
        }
        for (ChatRoom chatRoom : reader.getChatRooms(db)) {
            chatRooms.put(chatRoom.getChatroomname(), chatRoom);
        }
        for (ImgFlag imgFlag : reader.getImgFlags(db)) {
            imgFlags.put(imgFlag.getUsername(), imgFlag);
        }
        rConversations = reader.getRConversations(db);
        rConversations.sort((a, b) -> Long.compare(b.getConversationTime(), a.getConversationTime()));
        imgInfo2s = reader.getImgInfo2s(db);
        videoInfo2s = reader.getVideoInfo2s(db);
        emojiInfos = reader.getEmojiInfos(db);
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserDirName() {
        return userDirName;
    }

    public Map<String, RContact> getrContacts() {
        return rContacts;
    }

    public RContact getrContact(String username) {
        return rContacts.get(username);
    }

    /** 联系人显示名, 群名, 否则用户名 */
    public String getContactName(String username) {
        RContact contact = rContacts.get(username);
        if (contact != null && !TextUtils.equals(contact.getDisplayName(), username)) {
            return contact.getDisplayName();
        }
        ChatRoom chatRoom = chatRooms.get(username);
        if (chatRoom != null) {
            return chatRoom.getContactName();
        }
        return username;
    }

    /** 头像地址: img_flag 的 reserved2 (小图), 否则 reserved1 */
    public String getUserThumImgUrl(String username) {
        ImgFlag imgFlag = imgFlags.get(username);
        if (imgFlag == null) {
            return null;
        }
        return TextUtils.isEmpty(imgFlag.getReserved2()) ? imgFlag.getReserved1() : imgFlag.getReserved2();
    }

    /** 会话, 最新的在前 */
    public List<RConversation> getrConversations() {
        return rConversations;
    }

    public Map<String, ChatRoom> getChatRooms() {
        return chatRooms;
    }

    public List<ImgInfo2> getImgInfo2s() {
        return imgInfo2s;
    }

    public List<VideoInfo2> getVideoInfo2s() {
        return videoInfo2s;
    }

    public List<EmojiInfo> getEmojiInfos() {
        return emojiInfos;
    }

    /** 与一个联系人或群的消息, 按 msgId 顺序 */
    public synchronized List<RMessage> getMessages(String talker) {
        return reader.getMessages(db, talker);
    }
}
