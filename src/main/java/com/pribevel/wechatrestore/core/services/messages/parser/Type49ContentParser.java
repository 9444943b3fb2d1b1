/*
 * Turns an app-message row whose body is XML into a typed content object. It removes a chatroom
 * sender prefix, flattens the XML into a path-to-value map, then picks link, file, chat-record or
 * mini-program content from the appmsg type value. Every result carries the sender resolved by
 * parseRealUsername. Any other type value, or any exception while parsing, falls through to
 * TextContentParser, so the message is still shown as plain text.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.content.FileContent;
import com.pribevel.wechatrestore.core.services.messages.content.LinkContent;
import com.pribevel.wechatrestore.core.services.messages.content.MiniProgramShareContent;
import com.pribevel.wechatrestore.core.services.messages.content.QunliaoRecordContent;
import com.pribevel.wechatrestore.utils.EnvironmentUtil;

import java.util.Map;

public class Type49ContentParser extends BaseContentParser<MessageContent> {
  public Type49ContentParser(UserData userData) {
    super(userData);
  }

  @Override
  public MessageContent parseContent(RMessage message) {
    String realUsername = parseRealUsername(message, getUserData().getUsername());
    String xml = message.getContent();
    if (message.isInChatroom()) {
      // Chatroom bodies start with the sender id and ":\n". For "abc:\n<msg>..." s is 3 and the
      // XML starts at index 5. Because the test is s > 0, a body that begins with ":\n" is left
      // unchanged.
      int s = xml.indexOf(":\n");
      if (s > 0) {
        xml = xml.substring(s + 2);
      }
    }
    try {
      // Keys are path strings such as "//msg/appmsg/title", and every field below is read from
      // this map by such a key.
      Map<String, String> map = XmlUtil.readXml2Map(xml);
      String title = map.get("//msg/appmsg/title");
      String des = map.get("//msg/appmsg/des");
      String type = map.get("//msg/appmsg/type");
      // If the map has no type entry, type is null and equals throws a NullPointerException, which
      // the catch below turns into the text fallback. Type values "5" and "4" both produce a
      // LinkContent.
      if (type.equals("5") || type.equals("4")) {
        String url = map.get("//msg/appmsg/url");
        String fromusername = map.get("//msg/fromusername");
        String sourceusername = map.get("//msg/appmsg/sourceusername");
        String sourcedisplayname = map.get("//msg/appmsg/sourcedisplayname");
        LinkContent linkContent = new LinkContent();
        linkContent.setRealUsername(realUsername);
        linkContent.setTitle(title)
            .setDesc(des)
            .setUrl(url)
            .setFromusername(fromusername)
            .setSourceusername(sourceusername)
            .setSourcedisplayname(sourcedisplayname);
        return linkContent;
      } else if (type.equals("6")) {
        String fileext = map.get("//msg/appmsg/appattach/fileext");
        FileContent fileContent = new FileContent();
        fileContent.setRealUsername(realUsername);
        fileContent.setFilename(title)
            .setFileext(fileext)
            .setFiledesc(des)
            .setFilePath(EnvironmentUtil.getSDPath() + "/tencent/MicroMsg/Download/" + title);
        return fileContent;
      } else if (type.equals("19")) {
        QunliaoRecordContent qunliaoRecordContent = new QunliaoRecordContent();
        qunliaoRecordContent.setRealUsername(realUsername);
        qunliaoRecordContent.setTitle(title).setDesc(des);
        return qunliaoRecordContent;
      } else if (type.equals("33")) {
        MiniProgramShareContent miniProgramShareContent = new MiniProgramShareContent();
        miniProgramShareContent.setRealUsername(realUsername);
        String sourceusername = map.get("//msg/appmsg/sourceusername");
        String sourcedisplayname = map.get("//msg/appmsg/sourcedisplayname");
        String weappiconurl = map.get("//msg/appmsg/weappinfo/weappiconurl");
        miniProgramShareContent.setTitle(title)
            .setDes(des)
            .setSourceusername(sourceusername)
            .setSourcedisplayname(sourcedisplayname)
            .setWeappiconurl(weappiconurl);
        return miniProgramShareContent;
      }
    } catch (Exception e) {
      // After printing the trace, control falls through to the text fallback below.
      e.printStackTrace();
    }
    // Reached for any type not handled above and after any exception, so the declared
    // MessageContent is never null from this method.
    return new TextContentParser(getUserData()).parseContent(message);
  }
}
