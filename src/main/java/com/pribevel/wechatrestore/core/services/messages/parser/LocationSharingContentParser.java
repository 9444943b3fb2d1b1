/*
 * Reads a shared-location app message: its title becomes the displayed text and its numeric type
 * is kept. Any failure to read the XML or parse the type falls back to plain-text parsing through
 * TextContentParser.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.content.LocationSharingContent;

import java.util.Map;

public class LocationSharingContentParser extends BaseContentParser<MessageContent> {

    public LocationSharingContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public MessageContent parseContent(RMessage model) {
        String username = parseRealUsername(model, getUserData().getUsername());
        String xml = model.getContent();
        // Chat-room bodies lose everything up to and including the first colon before XML parsing.
        // A colon at position 0 leaves the body whole.
        if (model.isInChatroom()) {
            int index = xml.indexOf(":");
            if (index > 0) {
                xml = xml.substring(index + 1);
            }
        }

        try {
            Map<String, String> map = XmlUtil.readXml2Map(xml);
            String title = map.get("//msg/appmsg/title");
            String type = map.get("//msg/appmsg/type");

            LocationSharingContent content = new LocationSharingContent();
            content.setText(title);
            content.setRealUsername(username);
            // A missing or non-numeric type throws here. The partly built content is then
            // discarded and the text fallback is used.
            content.setType(Integer.parseInt(type));

            return content;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new TextContentParser(getUserData()).parseContent(model);
    }
}
