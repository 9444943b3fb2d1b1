package com.pribevel.wechatrestore.core.services.messages;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.messages.parser.CustomEmojiContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.EmojiContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.ImageContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.LocationContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.LocationSharingContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.NameCardContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.RedEnvelopContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.SpeakContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.SystemMessageContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.TextContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.Type49ContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.VideoContentParser;
import com.pribevel.wechatrestore.core.services.messages.parser.YuyinTipContentParser;

/** 按消息类型选解析器 */
public class MessageParser {

    public static MessageContent parse(UserData userData, RMessage message) {
        try {
            return getParser(userData, message.getType()).parseContent(message);
        } catch (Exception e) {
            // 内容不合格式的消息按文本显示
            e.printStackTrace();
            return new TextContentParser(userData).parseContent(message);
        }
    }

    private static BaseContentParser<? extends MessageContent> getParser(UserData userData, int type) {
        switch (type) {
            case 3:
                return new ImageContentParser(userData);
            case 34:
                return new SpeakContentParser(userData);
            case 42:
                return new NameCardContentParser(userData);
            case 43:
            case 62:
                return new VideoContentParser(userData);
            case 47:
                return new EmojiContentParser(userData);
            case 48:
                return new LocationContentParser(userData);
            case 49:
                return new Type49ContentParser(userData);
            case 436207665:
            case 419430449:
                return new RedEnvelopContentParser(userData);
            case 1048625:
                return new CustomEmojiContentParser(userData);
            case -1879048186:
                return new LocationSharingContentParser(userData);
            case 10000:
            case 10002:
            case 570425393:
                return new SystemMessageContentParser(userData);
            case 50:
            case 64:
                return new YuyinTipContentParser(userData);
            default:
                return new TextContentParser(userData);
        }
    }
}
