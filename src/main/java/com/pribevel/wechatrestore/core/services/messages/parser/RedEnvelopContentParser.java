/*
 * Extracts the payment-info fields of a red-envelope message into a RedEnvelopContent: icon URL,
 * sender and receiver titles and descriptions, and scene id and text. Fields missing from the XML
 * stay null. Only a failure to read the XML sends the message to TextContentParser as plain text.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.content.RedEnvelopContent;

import java.util.Map;

public class RedEnvelopContentParser extends BaseContentParser<MessageContent> {

    public RedEnvelopContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public MessageContent parseContent(RMessage model) {
        String username = parseRealUsername(model, getUserData().getUsername());

        String xml = model.getContent();

        // The colon search only decides whether to strip. The removal itself deletes every
        // occurrence of the resolved sender followed by a colon and newline. Example: sender abc
        // with body "abc:\n<msg>…" leaves "<msg>…", while a prefix naming anyone else is left in
        // place.
        if (model.isInChatroom()) {
            int index = xml.indexOf(":");
            if (index > 0) {
                xml = xml.replace(username + ":\n", "");
            }
        }

        try {
            Map<String, String> map = XmlUtil.readXml2Map(xml);

            String iconurl = map.get("//msg/appmsg/wcpayinfo/iconurl");
            String receivertitle = map.get("//msg/appmsg/wcpayinfo/receivertitle");
            String sendertitle = map.get("//msg/appmsg/wcpayinfo/sendertitle");
            String senderdes = map.get("//msg/appmsg/wcpayinfo/senderdes");
            String receiverdes = map.get("//msg/appmsg/wcpayinfo/receiverdes");
            String sceneid = map.get("//msg/appmsg/wcpayinfo/sceneid");
            String scenetext = map.get("//msg/appmsg/wcpayinfo/scenetext");

            RedEnvelopContent content = new RedEnvelopContent();
            content.setRealUsername(username);
            content.setIconUrl(iconurl)
                    .setReceivertitle(receivertitle)
                    .setReceiverdesc(receiverdes)
                    .setSendertitle(sendertitle)
                    .setSenderdesc(senderdes)
                    .setSceneid(sceneid)
                    .setScenetext(scenetext);

            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new TextContentParser(getUserData()).parseContent(model);
    }
}
