/*
 * Turns system messages into display text, with the raw body as the default. Type 10000 bodies
 * have their custom link tags unwrapped to the inner text. Type 570425393 bodies are read as a
 * template whose $name$ placeholders are replaced by joined member nicknames. Other types keep the
 * raw body.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.SystemMessageContent;
import com.pribevel.wechatrestore.core.xml.XElement;
import com.pribevel.wechatrestore.utils.TextUtil;

import java.util.List;

public class SystemMessageContentParser extends BaseContentParser<SystemMessageContent> {

    /**
     * Captures the inner text of each custom link tag so the replacement keeps only that text. For
     * example, <_wc_custom_link_ href="x">Join</_wc_custom_link_> becomes Join.
     */
    private static final String regex = "<_wc_custom_link_[^>]+>([^<]+)</_wc_custom_link_>";

    public SystemMessageContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public SystemMessageContent parseContent(RMessage model) {
        SystemMessageContent content = new SystemMessageContent();
        content.setRealUsername(parseRealUsername(model, getUserData().getUsername()));

        content.setMessage(model.getContent());

        if (model.getType() == 10000) {

            String msg = model.getContent().replaceAll(regex, "$1");

            content.setMessage(msg);

        } else if (model.getType() == 570425393) {

            String xml = model.getContent();

            // The sender prefix up to the first colon and newline is dropped when it starts after
            // position 0.
            int index = xml.indexOf(":\n");
            if (index > 0) {
                xml = xml.substring(index + 2);
            }

            // Any exception while reading or walking the XML is printed, and the raw body set
            // above stays as the message.
            try {
                XElement root = XmlUtil.readXml2XElement(xml);

                String template = root.findChildByPath("sysmsgtemplate/content_template/template").getText();

                List<XElement> linknodes = root.findChildrenByPath("sysmsgtemplate/content_template/link_list/link");

                String result = template;

                // Each link node fills its own placeholder by joining its member nicknames with
                // the node's separator, which is empty if the node has none. Example: a link named
                // names with nicknames A and B and separator ", " turns "$names$ joined" into "A,
                // B joined".
                for (XElement linknode : linknodes) {
                    // String.replace swaps every occurrence of the placeholder, so a name used
                    // twice in the template is filled in both places.
                    String name = linknode.getOrDefaultAttribute("name", "");
                    List<XElement> membernodes = linknode.findChildrenByPath("memberlist/member/nickname");

                    XElement seperatornode = linknode.findChildByPath("separator");
                    String seperator = "";
                    if (seperatornode != null) {
                        seperator = seperatornode.getText();
                    }

                    String users = TextUtil.join(membernodes, seperator, n -> n.getText());

                    result = result.replace("$" + name + "$", users);
                }

                content.setMessage(result);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return content;
    }
}
