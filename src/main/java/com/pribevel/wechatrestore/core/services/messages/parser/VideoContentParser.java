/*
 * Builds a VideoContent from a video message. The name, thumbnail path and video path all come
 * from the message's imgPath through WxUtil, and the thumbnail size starts at 100x100. It then
 * looks in the user data for the VideoInfo2 record whose filename equals imgPath. If that record's
 * reserved4 XML is present, its cdn thumbnail width and height replace the default size.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import android.text.TextUtils;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.beans.tables.VideoInfo2;
import com.pribevel.wechatrestore.core.services.WxUtil;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.VideoContent;
import com.pribevel.wechatrestore.utils.ListUtil;
import com.pribevel.wechatrestore.utils.TextUtil;

import java.util.Map;

public class VideoContentParser extends BaseContentParser<VideoContent> {
  public VideoContentParser(UserData userData) {
    super(userData);
  }

  @Override
  public VideoContent parseContent(RMessage message) {
    String realUsername = parseRealUsername(message, getUserData().getUsername());
    String imgpath = message.getImgPath();
    VideoContent videoContent = new VideoContent();
    videoContent.setRealUsername(realUsername);
    videoContent.setName(message.getImgPath());
    videoContent.setImgPath(WxUtil.getVideoImagePath(getUserData().getUserDirName(), imgpath));
    videoContent.setVideoPath(WxUtil.getVideoPath(getUserData().getUserDirName(), imgpath));
    // This default stays when no record matches, reserved4 is empty, the ":\n" marker is missing
    // or parsing throws.
    videoContent.setImgWidth(100).setImgHeight(100);
    // Linear search over all VideoInfo2 records held in the user data, matching on filename.
    VideoInfo2 videoInfo2 = ListUtil.find(getUserData().getVideoInfo2s(),
        video -> video.getFilename().equals(imgpath));
    if (videoInfo2 != null) {
      String xml = videoInfo2.getReserved4();
      if (!TextUtils.isEmpty(xml)) {
        int index = xml.indexOf(":\n");
        // Unlike Type49ContentParser, the XML is parsed only when the ":\n" prefix is found. At
        // index -1 parsing is skipped and the size stays 100x100.
        if (index != -1) {
          xml = xml.substring(index + 2);
          try {
            Map<String, String> map = XmlUtil.readXml2Map(xml);
            String cdnthumbwidth = map.get("//msg/video/msg/@cdnthumbwidth");
            String cdnthumbheight = map.get("//msg/video/msg/@cdnthumbheight");
            // 100 is passed as the fallback for each dimension, matching the default set above.
            int w = TextUtil.parseInt(cdnthumbwidth, 100);
            int h = TextUtil.parseInt(cdnthumbheight, 100);
            videoContent.setImgWidth(w).setImgHeight(h);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return videoContent;
  }
}
