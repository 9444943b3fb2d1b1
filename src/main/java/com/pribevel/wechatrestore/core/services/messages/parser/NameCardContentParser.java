/*
 * Reads a contact-card message whose details are attributes on the root msg element: head image
 * URLs, username, nickname, province and city. The sender comes from the base class, and the card
 * fields come from XmlUtil's path-keyed map. If the XML cannot be read, TextContentParser renders
 * the message as text.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.content.NameCardContent;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NameCardContentParser extends BaseContentParser<MessageContent> {

    public NameCardContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public MessageContent parseContent(RMessage model) {

        String username = parseRealUsername(model, getUserData().getUsername());

        String xml = model.getContent();
        // In a chat room the sender line is cut at the first newline, not at a colon as in the
        // other parsers. A newline at position 0 leaves the body whole.
        if (model.isInChatroom()) {
            int index = xml.indexOf("\n");
            if (index > 0) {
                xml = xml.substring(index + 1);
            }
        }

        try {
            Map<String, String> map = XmlUtil.readXml2Map(xml);

            // Attributes of the root element are keyed as //msg/@name in XmlUtil's map. An
            // attribute absent from the map gives null and simply leaves that field empty.
            String bigheadimgurl = map.get("//msg/@bigheadimgurl");
            String smallheadimgurl = map.get("//msg/@smallheadimgurl");
            String uname = map.get("//msg/@username");
            String nickname = map.get("//msg/@nickname");
            String province = map.get("//msg/@province");
            String city = map.get("//msg/@city");

            // No field is converted to a number here, so the text fallback is reached only when
            // the XML itself cannot be read.
            NameCardContent content = new NameCardContent();
            content.setRealUsername(username);
            content.setBigheadimgurl(bigheadimgurl)
                    .setSmallheadimgurl(smallheadimgurl)
                    .setUsername(uname)
                    .setNickname(nickname)
                    .setProvice(province)
                    .setCity(city);

            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new TextContentParser(getUserData()).parseContent(model);
    }

    private NameCardContent readMsg(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "msg");

        String bigheadimgurl = parser.getAttributeValue(null, "bigheadimgurl");
        String smallheadimgurl = parser.getAttributeValue(null, "smallheadimgurl");
        String uname = parser.getAttributeValue(null, "username");
        String nickname = parser.getAttributeValue(null, "nickname");
        String province = parser.getAttributeValue(null, "province");
        String city = parser.getAttributeValue(null, "city");

        NameCardContent content = new NameCardContent();
        content.setBigheadimgurl(bigheadimgurl)
                .setSmallheadimgurl(smallheadimgurl)
                .setUsername(uname)
                .setNickname(nickname)
                .setProvice(province)
                .setCity(city);

        return content;
    }
}
