/*
 * Wraps a message's raw content string unchanged as a YuyinTipContent, together with the sender
 * resolved by parseRealUsername against the current user's name.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.YuyinTipContent;

public class YuyinTipContentParser extends BaseContentParser<YuyinTipContent> {
  public YuyinTipContentParser(UserData userData) {
    super(userData);
  }

  @Override
  public YuyinTipContent parseContent(RMessage message) {
    YuyinTipContent yuyinTipContent = new YuyinTipContent();
    yuyinTipContent.setMessage(message.getContent());
    yuyinTipContent.setRealUsername(parseRealUsername(message, getUserData().getUsername()));
    return yuyinTipContent;
  }
}
