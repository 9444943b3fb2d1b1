/*
 * Turns a location message's XML into a LocationContent holding coordinates, scale, label, map
 * type and point-of-interest name, plus a URL taken from the message's reserved field. If the XML
 * cannot be read or any numeric attribute fails to parse, the message is handed to
 * TextContentParser and shown as text instead.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.content.LocationContent;

import java.util.Map;

public class LocationContentParser extends BaseContentParser<MessageContent> {

    public LocationContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public MessageContent parseContent(RMessage model) {

        String username = parseRealUsername(model, getUserData().getUsername());

        String xml = model.getContent();
        // In a chat room, only the first colon and what precedes it are removed. Any character
        // that follows the colon stays in front of the XML.
        if (model.isInChatroom()) {
            int index = xml.indexOf(":");
            if (index > 0) {
                xml = xml.substring(index + 1);
            }
        }

        try {
            Map<String, String> map = XmlUtil.readXml2Map(xml);
            String x = map.get("//msg/location/@x");
            String y = map.get("//msg/location/@y");
            String scale = map.get("//msg/location/@scale");
            String label = map.get("//msg/location/@label");
            String maptype = map.get("//msg/location/@maptype");
            String poiname = map.get("//msg/location/@poiname");

            LocationContent content = new LocationContent();
            content.setRealUsername(username);
            // Double.parseDouble and Integer.parseInt throw on a missing or non-numeric attribute.
            // That skips the return and sends control to the text fallback below.
            content.setX(Double.parseDouble(x))
                    .setY(Double.parseDouble(y))
                    .setScale(Integer.parseInt(scale))
                    .setLabel(label)
                    .setMaptype(maptype)
                    .setPoiname(poiname)
                    .setUrl(model.getReserved());
            return content;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new TextContentParser(getUserData()).parseContent(model);
    }
}
