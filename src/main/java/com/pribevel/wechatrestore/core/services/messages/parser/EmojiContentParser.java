/*
 * Builds an EmojiContent from a colon-separated message body. Fields are filled first from the
 * user's saved emoji record matched by md5, then from attributes of the body's XML part. Record
 * values win for width and height, while XML values win for the CDN and thumbnail URLs when they
 * are non-empty. The local file path joins the SD card root, the current user's directory name,
 * the record's group id and the md5.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import android.text.TextUtils;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.EmojiInfo;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.EmojiContent;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.utils.EnvironmentUtil;
import com.pribevel.wechatrestore.utils.ListUtil;

import java.io.File;
import java.util.Map;

public class EmojiContentParser extends BaseContentParser<EmojiContent> {

    public EmojiContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public EmojiContent parseContent(RMessage model) {

        // The body is split on every colon, and pieces 0, 3 and 4 are read as sender, md5 and XML.
        // A body with fewer than five pieces makes the indexing throw
        // ArrayIndexOutOfBoundsException to the caller.
        String[] arr = model.getContent().split(":");

        String realuser = arr[0];
        String md5 = arr[3];
        String xml = arr[4];

        EmojiContent content = new EmojiContent();

        content.setRealUsername(realuser);

        // Looks up the user's emoji record whose md5 equals the one from the body. With no match,
        // only the XML step below fills the content, and name, group id, file path and md5 stay
        // unset.
        EmojiInfo emojiInfo = ListUtil.find(getUserData().getEmojiInfos(), ej -> md5 != null && md5.equals(ej.getMd5()));
        if (emojiInfo != null) {

            String filepath = EnvironmentUtil.getSDPath() + File.separator + "/tencent/MicroMsg/" + AppData.getCurrentUserData().getUserDirName()
                    + File.separator + "emoji" + File.separator + emojiInfo.getGroupId() + File.separator + md5;

            content.setName(emojiInfo.getName())
                    .setGroupId(emojiInfo.getGroupId())
                    .setFilepath(filepath)
                    .setThumburl(emojiInfo.getThumbUrl())
                    .setCdnurl(emojiInfo.getCdnUrl())
                    .setWidth(emojiInfo.getWidth())
                    .setHeight(emojiInfo.getHeight())
                    .setMd5(md5);
        }


        if (!TextUtils.isEmpty(xml)) {
            try {
                Map<String, String> map = XmlUtil.readXml2Map(xml);

                String cdnurl = map.get("//msg/emoji/@cdnurl");
                String thumburl = map.get("//msg/emoji/@thumburl");
                String width = map.get("//msg/emoji/@width");
                String height = map.get("//msg/emoji/@height");

                if (!TextUtils.isEmpty(cdnurl)) {
                    content.setCdnurl(cdnurl);
                }

                if (!TextUtils.isEmpty(thumburl)) {
                    content.setThumburl(thumburl);
                }

                // Width and height from the XML are used only when the record left them at zero. A
                // missing or non-numeric width makes parseInt throw into the catch, so the height
                // step after it is skipped as well.
                if (content.getWidth() == 0)
                    content.setWidth(Integer.parseInt(width));

                if (content.getHeight() == 0)
                    content.setHeight(Integer.parseInt(height));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return content;
    }
}
