/*
 * Implements each table read as a single SqlCipherDb.query call, giving the table name and the
 * bean class its rows map to. Most reads take the whole table. The contact and conversation reads
 * add a literal where clause, and the message read binds the talker as a parameter and adds an
 * order. The class keeps no state, so one instance can serve any database passed in.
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
public class WechatDbReader implements IWechatDbReader {
	public WechatDbReader() {
	}

	@Override
	public List<ChatRoom> getChatRooms(SqlCipherDb db) {
		// The two-argument query form has no filter, so every row of the table comes back.
		return db.query("chatroom", ChatRoom.class);
	}

	@Override
	public List<DeletedConversationInfo> getDeletedConversationInfos(SqlCipherDb db) {
		return db.query("DeletedConversationInfo", DeletedConversationInfo.class);
	}

	@Override
	public List<EmojiGroupInfo> getEmojiGroupInfos(SqlCipherDb db) {
		return db.query("EmojiGroupInfo", EmojiGroupInfo.class);
	}

	@Override
	public List<EmojiInfoDesc> getEmojiInfoDescs(SqlCipherDb db) {
		return db.query("EmojiInfoDesc", EmojiInfoDesc.class);
	}

	@Override
	public List<EmojiInfo> getEmojiInfos(SqlCipherDb db) {
		return db.query("EmojiInfo", EmojiInfo.class);
	}

	@Override
	public List<FileDownloadInfo> getFileDownloadInfos(SqlCipherDb db) {
		return db.query("FileDownloadInfo", FileDownloadInfo.class);
	}

	@Override
	public List<FMessageMsgInfo> getFMessageMsgInfos(SqlCipherDb db) {
		return db.query("fmessage_msginfo", FMessageMsgInfo.class);
	}

	@Override
	public List<ImgFlag> getImgFlags(SqlCipherDb db) {
		return db.query("img_flag", ImgFlag.class);
	}

	@Override
	public List<ImgInfo2> getImgInfo2s(SqlCipherDb db) {
		return db.query("ImgInfo2", ImgInfo2.class);
	}

	@Override
	public List<RContact> getRContacts(SqlCipherDb db) {
		// In SQL LIKE the underscore matches any single character, so this pattern drops every
		// username starting with "gh" followed by at least one more character. Rows whose type is
		// 33, 35 or 37 are dropped too. The clause has no placeholders, so the selection-args
		// array is null.
		return db.query("rcontact", RContact.class, "username not like 'gh_%' and type not in (33,35,37)", null);
	}

	@Override
	public List<RConversation> getRConversations(SqlCipherDb db) {
		// Uses the same LIKE pattern as getRContacts, so contacts and conversations are filtered
		// alike on the username prefix.
		return db.query("rconversation", RConversation.class, "username not like 'gh_%'", null);
	}

	@Override
	public List<RMessage> getMessages(SqlCipherDb db, String talkerUsername) {
		// The talker is bound through the ? placeholder, so a username containing quotes still
		// matches literally. The ordering "msgId asc" returns rows from lowest to highest msgId.
		return db.query("message", RMessage.class, "talker=?", new String[]{talkerUsername}, "msgId asc");
	}

	@Override
	public List<UserInfo> getUserInfos(SqlCipherDb db) {
		return db.query("userinfo", UserInfo.class);
	}

	@Override
	public List<VideoHash> getVideoHashs(SqlCipherDb db) {
		return db.query("VideoHash", VideoHash.class);
	}

	@Override
	public List<VideoInfo2> getVideoInfo2s(SqlCipherDb db) {
		return db.query("videoinfo2", VideoInfo2.class);
	}

	@Override
	public List<VoiceInfo> getVoiceInfos(SqlCipherDb db) {
		return db.query("voiceinfo", VoiceInfo.class);
	}
}
