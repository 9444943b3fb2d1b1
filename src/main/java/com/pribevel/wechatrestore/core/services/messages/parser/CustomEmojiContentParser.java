/*
 * Builds a CustomEmojiContent from a stored message: the sender comes from the base class's
 * parseRealUsername, and the title, description and md5 come from the message's XML body. If the
 * XML cannot be read, the stack trace is printed and the content is still returned, holding only
 * the sender.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.CustomEmojiContent;

import java.util.Map;

public class CustomEmojiContentParser extends BaseContentParser<CustomEmojiContent> {

    public CustomEmojiContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public CustomEmojiContent parseContent(RMessage model) {

        CustomEmojiContent content = new CustomEmojiContent();

        String realUsername = parseRealUsername(model, getUserData().getUsername());

        content.setRealUsername(realUsername);

        String xml = model.getContent();

        // In a chat room the body starts with a sender prefix that ends in a colon and newline.
        // Everything up to and including those two characters is cut so the parser sees bare XML;
        // a body without the pair is used as it is.
        if (model.isInChatroom()) {
            int index = xml.indexOf(":\n");
            if (index != -1) {
                xml = xml.substring(index + 2);
            }
        }

        try {

            Map<String, String> map = XmlUtil.readXml2Map(xml);

            String title = map.get("//msg/appmsg/title");
            String des = map.get("//msg/appmsg/des");
            String md5 = map.get("//msg/appmsg/md5");

            content.setTitle(title).setDes(des).setMd5(md5);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }
}
