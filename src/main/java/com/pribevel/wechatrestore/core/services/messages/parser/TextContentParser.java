/*
 * Works out the sender and text of a plain message, and serves as the fallback for the other
 * parsers. In a chat room, a "sender:" prefix is accepted only if that sender is a listed room
 * member. A chat-room body with no colon after position 0 goes to the local user when sent,
 * otherwise to the room owner. Everything else, including any failure, gets the talker as sender
 * and the raw body.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.ChatRoom;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.TextContent;
import com.pribevel.wechatrestore.utils.TextUtil;

public class TextContentParser extends BaseContentParser<TextContent> {

    public TextContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public TextContent parseContent(RMessage model) {

        if (model.isInChatroom()) {
            try {
                int index = model.getContent().indexOf(":");

                // The room is looked up by talker id. If this yields null, using it below throws,
                // and after the trace is printed the default content is returned.
                ChatRoom chatRoom = getUserData().getChatRooms().get(model.getTalker());

                if (index > 0) {

                    String username = model.getContent().substring(0, index);
                    // Leading newlines after the colon are trimmed, so "abc:\nhi" yields sender
                    // abc and text hi.
                    String content = TextUtil.trimStart(model.getContent().substring(index + 1), "\n");

                    // A prefix that names a non-member, such as a colon inside ordinary text,
                    // falls through to the default content with the whole body.
                    if (chatRoom.getMemberlist().contains(username)) {
                        TextContent textContent = new TextContent();
                        textContent.setRealUsername(username);
                        textContent.setContent(content);

                        return textContent;
                    }
                } else {

                    // This branch handles a chat-room body with no colon after position 0. An
                    // isSend value above zero marks the local user's own message.
                    if (model.getIsSend() > 0) {
                        TextContent textContent = new TextContent();
                        textContent.setRealUsername(getUserData().getUsername());
                        textContent.setContent(model.getContent());

                        return textContent;
                    } else {
                        TextContent textContent = new TextContent();
                        textContent.setRealUsername(chatRoom.getRoomowner());
                        textContent.setContent(model.getContent());

                        return textContent;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return getDefaultContent(model);
    }

    /**
     * The sender is the talker and the content is the unmodified body.
     */
    private TextContent getDefaultContent(RMessage model) {
        TextContent textContent = new TextContent();
        textContent.setRealUsername(model.getTalker());
        textContent.setContent(model.getContent());
        return textContent;
    }

}
