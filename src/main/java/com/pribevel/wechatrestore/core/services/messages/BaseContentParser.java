package com.pribevel.wechatrestore.core.services.messages;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseContentParser<T extends MessageContent> {
    /** 群聊消息开头的 "发送者:" */
    private static final Pattern SENDER = Pattern.compile("^([^\\s<:]+):");
    private final UserData userData;

    public BaseContentParser(UserData userData) {
        this.userData = userData;
    }

    public UserData getUserData() {
        return userData;
    }

    /** 自己发的是自己, 群聊里是内容开头的发送者, 否则是会话对方 */
    public String parseRealUsername(RMessage message, String myUsername) {
        if (message.getIsSend() > 0) {
            return myUsername;
        }
        if (message.isInChatroom() && message.getContent() != null) {
            Matcher matcher = SENDER.matcher(message.getContent());
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return message.getTalker();
    }

    public abstract T parseContent(RMessage message);
}
