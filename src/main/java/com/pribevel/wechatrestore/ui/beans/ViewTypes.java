/*
 * Integer codes naming each kind of chat row, sent or received, plus time, system and tip rows.
 * All values are distinct, so a switch over them never has duplicate cases.
 */
package com.pribevel.wechatrestore.ui.beans;

public class ViewTypes {


    /**
     * For the first eleven kinds each Other code is a multiple of 1000 and its Me code is one
     * higher, e.g. TextOther 1000 and TextMe 1001.
     */
    public static final int TextOther = 1000;
    public static final int TextMe = 1001;

    public static final int ImageOther = 2000;
    public static final int ImageMe = 2001;

    public static final int SpeakOther = 3000;
    public static final int SpeakMe = 3001;

    public static final int EmojiOther = 4000;
    public static final int EmojiMe = 4001;

    public static final int LinkOther = 6000;
    public static final int LinkMe = 6001;

    public static final int VideoOther = 5000;
    public static final int VideoMe = 5001;

    public static final int FileOther = 7000;
    public static final int FileMe = 7001;

    public static final int LocationOther = 8000;
    public static final int LocationMe = 8001;

    public static final int NameCardOther = 9000;
    public static final int NameCardMe = 9001;

    public static final int RedEnvelopOther = 10000;
    public static final int RedEnvelopMe = 10001;

    public static final int QunliaoRecordOther = 11000;
    public static final int QunliaoRecordMe = 11001;

    /**
     * From here on the pairs take consecutive codes above 11001 with Me first, so the
     * Me-is-Other-plus-one rule no longer holds.
     */
    public static final int LocationSharingMe = 11002;
    public static final int LocationSharingOther = 11003;

    public static final int CustomerEmojiMe = 11004;
    public static final int CustomerEmojiOther = 11005;

    public static final int MiniProgramShareMe = 11006;
    public static final int MiniProgramShareOther = 11007;

    public static final int ChatTime = 1000000;
    public static final int SystemMessage = 900000;
    public static final int YuyinTip = 900001;

}
