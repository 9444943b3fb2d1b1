/*
 * Builds a voice-message content. WxUtil maps the stored file name to a path in the user's voice
 * directory, and the clip length is read from the message body.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.WxUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.SpeakContent;

public class SpeakContentParser extends BaseContentParser<SpeakContent> {

    public SpeakContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public SpeakContent parseContent(RMessage model) {

        SpeakContent content = new SpeakContent();

        String username = parseRealUsername(model, getUserData().getUsername());

        String filename = model.getImgPath();

        String filepath = WxUtil.getVoice2Path(getUserData().getUserDirName(), filename);

        content.setFileName(filename)
                .setFilePath(filepath);

        content.setRealUsername(username);

        try {
            // The length is the second colon-separated field of the body. Too few fields, or a
            // value that is not a number, prints the trace and leaves the length unset while the
            // rest of the content is still returned.
            content.setVoiceLength(Long.parseLong(model.getContent().split(":")[1]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return content;
    }
}
