/*
 * Resolves an image message into thumbnail and full-size file paths plus display sizes. The
 * full-size path is tried from three sources in turn, each kept only if that file exists: the
 * user's img-info records, a sibling .jpg named after the thumbnail without its th_ prefix, and
 * the thumbnail path with an hd suffix. Sizes come from the message's XML attributes with
 * fallbacks. Anything still missing is then filled from the thumbnail or from fixed defaults
 * before the sender is attached.
 */
package com.pribevel.wechatrestore.core.services.messages.parser;

import android.text.TextUtils;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.ImgInfo2;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.WxUtil;
import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.services.messages.BaseContentParser;
import com.pribevel.wechatrestore.core.services.messages.content.ImageContent;
import com.pribevel.wechatrestore.utils.ListUtil;
import com.pribevel.wechatrestore.utils.TextUtil;

import java.io.File;
import java.util.Map;

public class ImageContentParser extends BaseContentParser<ImageContent> {

    public ImageContentParser(UserData userData) {
        super(userData);
    }

    @Override
    public ImageContent parseContent(RMessage model) {
        ImageContent content = new ImageContent();

        // Without an image path nothing can be resolved, so an empty content is returned, and not
        // even the sender is set.
        if (TextUtils.isEmpty(model.getImgPath()))
            return content;

        //获取缩略图路径
        String thumpath = TextUtil.trimStart(model.getImgPath(), "THUMBNAIL_DIRPATH://");
        // The stored path, minus its scheme prefix, is mapped by WxUtil into the user's image
        // directory to give the thumbnail location.
        String path = WxUtil.getImg2Path(getUserData().getUserDirName(), thumpath);
        content.setThumbPath(path);

        //获取大图路径
        ImgInfo2 imgInfo2 = ListUtil.find(getUserData().getImgInfo2s(), img -> img.getThumbImgPath().equals(model.getImgPath()));

        String bigpath;

        // The record is matched by comparing its thumbnail path with the message's raw image path,
        // prefix included.
        if (imgInfo2 != null) {
            bigpath = WxUtil.getImg2Path(getUserData().getUserDirName(), imgInfo2.getBigImgPath());
            if ((new File(bigpath)).exists()) {
                content.setBigImgPath(bigpath);
            }
        }

        if (TextUtils.isEmpty(content.getBigImgPath())) {
            // Example: a thumbnail named th_abc gives abc.jpg in the thumbnail's own directory.
            String bigfilename = TextUtil.trimStart(thumpath, "th_") + ".jpg";
            File file = new File(content.getThumbPath());
            bigpath = file.getParent() + File.separator + bigfilename;
            if ((new File(bigpath)).exists()) {
                content.setBigImgPath(bigpath);
            }
        }

        if (TextUtils.isEmpty(content.getBigImgPath())) {
            bigpath = path + "hd";
            if ((new File(bigpath)).exists()) {
                content.setBigImgPath(bigpath);
            }
        }

        //获取图片大小
        String xml = model.getContent();

        if (!TextUtils.isEmpty(xml)) {

            // Unlike the parsers that strip only in chat rooms, this strips the sender prefix
            // whenever a colon and newline appear after position 0.
            int index = xml.indexOf(":\n");
            if (index > 0) {
                xml = xml.substring(index + 2);
            }

            try {
                Map<String, String> map = XmlUtil.readXml2Map(xml);

                String thumbwidth = map.get("//msg/img/@cdnthumbwidth");
                String thumbheight = map.get("//msg/img/@cdnthumbheight");
                String bigwidth = map.get("//msg/img/@cdnhdwidth");
                String bigheight = map.get("//msg/img/@cdnhdheight");

                // An absent HD size, or one of "0", falls back to the mid-size attributes.
                if (TextUtils.isEmpty(bigwidth) || bigwidth.equals("0")) {
                    bigwidth = map.get("//msg/img/@cdnmidwidth");
                }
                if (TextUtils.isEmpty(bigheight) || bigheight.equals("0")) {
                    bigheight = map.get("//msg/img/@cdnmidheight");
                }

                // TextUtil.parseInt gets 150 as the fallback for the thumbnail sizes, and the
                // thumbnail values as the fallback for the large sizes. So with none of these
                // attributes present, both sizes come out as 150 by 150.
                int tw = TextUtil.parseInt(thumbwidth, 150);
                int th = TextUtil.parseInt(thumbheight, 150);
                int bw = TextUtil.parseInt(bigwidth, tw);
                int bh = TextUtil.parseInt(bigheight, th);

                // A large size that parses to zero is also replaced by the thumbnail size.
                if (bw == 0)
                    bw = tw;
                if (bh == 0)
                    bh = th;

                content.setThumbWidth(tw)
                        .setThumbHeight(th)
                        .setBigWidth(bw)
                        .setBigHeight(bh);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When no full-size file was found, the thumbnail stands in for it along with its sizes.
        // This runs after the XML step, so the copied sizes are the parsed ones.
        if (TextUtils.isEmpty(content.getBigImgPath())) {
             content.setBigImgPath(content.getThumbPath())
                     .setBigWidth(content.getThumbWidth())
                     .setBigHeight(content.getThumbHeight());
        }

        // Last-resort sizes, used for example when the XML was empty or could not be read: 80 for
        // the thumbnail and 200 for the large image.
        if(content.getThumbWidth() == 0) content.setThumbWidth(80);
        if(content.getThumbHeight() == 0) content.setThumbHeight(80);
        if(content.getBigWidth() == 0) content.setBigWidth(200);
        if(content.getBigHeight() == 0) content.setBigHeight(200);

        String realUsername = parseRealUsername(model, getUserData().getUsername());

        content.setRealUsername(realUsername);

        return content;
    }
}
