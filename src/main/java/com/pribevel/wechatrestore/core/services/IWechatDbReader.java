/*
 * Declares one read per database table; each method takes an already opened SqlCipherDb and
 * returns that table's rows mapped to a bean list. The reader holds no connection of its own, so
 * the caller owns opening and closing the database around these calls. getMessages is the only
 * method that takes an argument beyond the database, which selects a single conversation.
 */
package com.pribevel.wechatrestore.core.services;

import com.pribevel.wechatrestore.core.beans.tables.ChatRoom;
import com.pribevel.wechatrestore.core.beans.tables.DeletedConversationInfo;
import com.pribevel.wechatrestore.core.beans.tables.EmojiGroupInfo;
import com.pribevel.wechatrestore.core.beans.tables.EmojiInfo;
import com.pribevel.wechatrestore.core.beans.tables.EmojiInfoDesc;
import com.pribevel.wechatrestore.core.beans.tables.FMessageMsgInfo;
import com.pribevel.wechatrestore.core.beans.tables.FileDownloadInfo;
import com.pribevel.wechatrestore.core.beans.tables.ImgFlag;
import com.pribevel.wechatrestore.core.beans.tables.ImgInfo2;
import com.pribevel.wechatrestore.core.beans.tables.RContact;
import com.pribevel.wechatrestore.core.beans.tables.RConversation;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.beans.tables.UserInfo;
import com.pribevel.wechatrestore.core.beans.tables.VideoHash;
import com.pribevel.wechatrestore.core.beans.tables.VideoInfo2;
import com.pribevel.wechatrestore.core.beans.tables.VoiceInfo;
import com.pribevel.wechatrestore.utils.SqlCipherDb;

import java.util.List;

/** 微信数据库 读取 实体 */
public interface IWechatDbReader {
    List<ChatRoom> getChatRooms(SqlCipherDb db);

    List<DeletedConversationInfo> getDeletedConversationInfos(SqlCipherDb db);

    List<EmojiGroupInfo> getEmojiGroupInfos(SqlCipherDb db);

    List<EmojiInfoDesc> getEmojiInfoDescs(SqlCipherDb db);

    List<EmojiInfo> getEmojiInfos(SqlCipherDb db);

    List<FMessageMsgInfo> getFMessageMsgInfos(SqlCipherDb db);

    List<FileDownloadInfo> getFileDownloadInfos(SqlCipherDb db);

    List<ImgFlag> getImgFlags(SqlCipherDb db);

    List<ImgInfo2> getImgInfo2s(SqlCipherDb db);

    /**
     * In WechatDbReader, contacts are filtered by username prefix and type rather than returned
     * whole.
     */
    List<RContact> getRContacts(SqlCipherDb db);

    /**
     * In WechatDbReader, conversations are filtered by the same username prefix as getRContacts.
     */
    List<RConversation> getRConversations(SqlCipherDb db);

    /**
     * Returns the rows of one conversation, selected by the talker's username; WechatDbReader
     * sorts them by ascending msgId.
     */
    List<RMessage> getMessages(SqlCipherDb db, String talkerUsername);

    List<UserInfo> getUserInfos(SqlCipherDb db);

    List<VideoHash> getVideoHashs(SqlCipherDb db);

    List<VideoInfo2> getVideoInfo2s(SqlCipherDb db);

    List<VoiceInfo> getVoiceInfos(SqlCipherDb db);
}
