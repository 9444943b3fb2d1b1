package com.pribevel.wechatrestore;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;

/**
 * A WeChat backup made by the tests. {@link #writeUnpacked} writes, under dir:
 * shared_prefs/auth_info_key_prefs.xml (_auth_uin = first uin), shared_prefs/system_config_prefs.xml (default_uin =
 * last uin; so at most two accounts open), MicroMsg/CompatibleInfo.cfg (HashMap, 258 = {@link #IMEI}) and per uin
 * MicroMsg/md5("mm"+uin)/EnMicroMsg.db, SQLCipher 1, key = first 7 hex of md5(IMEI + uin).
 * Account number n (1, 2.. in uins order) holds:
 * <ul>
 * <li>userinfo: id 2 = "wxid_me"+n (username), id 4 = "Me"+n (nickname)</li>
 * <li>rcontact: wxid_alice (nickname "Alice", remark "Ali": display name "Ali"), wxid_bob ("Bob"), 5566@chatroom (no
 * name), gh_news ("News", left out by WechatDbReader); contact names: "Ali", "Bob", "Team"</li>
 * <li>chatroom 5566@chatroom: displayname "Team", owner wxid_alice, members wxid_alice;wxid_bob;wxid_me+n</li>
 * <li>img_flag: wxid_alice reserved1 "http://h/a0", reserved2 "http://h/a132"; wxid_bob reserved1 "http://h/b0"</li>
 * <li>rconversation, newest first: 5566@chatroom (3000, digest "%s: 100%", digestUser wxid_bob), wxid_bob (2000,
 * "ok"), wxid_alice (1000, "hi"); gh_news (4000) is left out</li>
 * <li>message: talker wxid_alice msgId 1 type 1 "hi" (received); talker 5566@chatroom msgId 2.. = {@link #ROOM}
 * in order, each {type, isSend, content, imgPath, reserved}; senders are the "wxid_x:" prefixes, isSend 1 = me</li>
 * <li>ImgInfo2 th_ab12cd -> ab12cd.jpg, videoinfo2 vid0001 (thumb 320x240), both msgSvrId {@link #SVR_ID}; EmojiInfo md5 9e3f1a2b group "capture"</li>
 * </ul>
 */
public final class WechatFixture {
    public static final String IMEI = "865166023091234";
    public static final String ROOM_ID = "5566@chatroom";
    public static final long SVR_ID = 6844123456789012345L;
    public static final Object[][] ROOM = {
            {1, 0, "wxid_alice:\nhello team", null, null},
            {1, 1, "hi all", null, null},
            {3, 0, "wxid_alice:\n<msg><img cdnthumbwidth=\"120\" cdnthumbheight=\"90\" cdnmidwidth=\"800\" cdnmidheight=\"600\"/></msg>", "THUMBNAIL_DIRPATH://th_ab12cd", null},
            {34, 0, "wxid_bob:3200:0\n", "voice_0001", null},
            {42, 0, "wxid_alice:\n<msg username=\"wxid_carol\" nickname=\"Carol\" bigheadimgurl=\"http://h/c0\" smallheadimgurl=\"http://h/c132\" province=\"Zhejiang\" city=\"Hangzhou\"/>", null, null},
            {43, 0, "wxid_bob:\n<msg><videomsg length=\"5\"/></msg>", "vid0001", null},
            {47, 0, "wxid_alice:0:0:9e3f1a2b:<msg><emoji cdnurl=\"cdn.example/e1\" width=\"120\" height=\"100\"/></msg>:0", null, null},
            {48, 0, "wxid_alice:\n<msg><location x=\"30.25\" y=\"120.15\" scale=\"15\" label=\"Hangzhou\" maptype=\"0\" poiname=\"West Lake\"/></msg>", null, "http://maps/west-lake"},
            {49, 0, "wxid_alice:\n<msg><appmsg><title>News title</title><des>News summary</des><type>5</type><url>https://example.com/a</url><sourceusername>gh_news</sourceusername><sourcedisplayname>News</sourcedisplayname></appmsg><fromusername>wxid_alice</fromusername></msg>", null, null},
            {49, 0, "wxid_bob:\n<msg><appmsg><title>report.pdf</title><des>1.2 MB</des><type>6</type><appattach><fileext>pdf</fileext></appattach></appmsg></msg>", null, null},
            {49, 0, "wxid_alice:\n<msg><appmsg><title>Chat history</title><des>Alice: hi</des><type>19</type></appmsg></msg>", null, null},
            {49, 1, "<msg><appmsg><title>Mini game</title><des>play</des><type>33</type><sourceusername>gh_game@app</sourceusername><sourcedisplayname>Game</sourcedisplayname><weappinfo><weappiconurl>https://example.com/i.png</weappiconurl></weappinfo></appmsg></msg>", null, null},
            {436207665, 0, "wxid_bob:\n<msg><appmsg><type>2001</type><wcpayinfo><iconurl>http://h/red</iconurl><sendertitle>Best wishes</sendertitle><senderdes>Open</senderdes><receivertitle>Best wishes</receivertitle><receiverdes>Opened</receiverdes><sceneid>1002</sceneid><scenetext>Red Packet</scenetext></wcpayinfo></appmsg></msg>", null, null},
            {1048625, 0, "wxid_alice:\n<msg><appmsg><title>[Sticker]</title><des>sticker</des><md5>77aa</md5></appmsg></msg>", null, null},
            {-1879048186, 0, "wxid_bob:\n<msg><appmsg><title>Location sharing started</title><type>17</type></appmsg></msg>", null, null},
            {10000, 0, "Alice invited <_wc_custom_link_ href=\"weixin://findfriend\">Bob</_wc_custom_link_> to the group chat", null, null},
            {570425393, 0, "<sysmsg type=\"sysmsgtemplate\"><sysmsgtemplate><content_template><template>\"$names$\" joined</template><link_list><link name=\"names\"><memberlist><member><nickname>Bob</nickname></member><member><nickname>Carol</nickname></member></memberlist><separator>, </separator></link></link_list></content_template></sysmsgtemplate></sysmsg>", null, null},
            {50, 0, "wxid_bob:\n<voipmsg type=\"VoIPBubbleMsg\"/>", null, null},
    };

    public static File writeUnpacked(File dir, int... uins) {
        try {
            prefs(dir, "auth_info_key_prefs.xml", "_auth_uin", uins[0]);
            prefs(dir, "system_config_prefs.xml", "default_uin", uins[uins.length - 1]);
            HashMap<Integer, Object> cfg = new HashMap<>();
            cfg.put(258, IMEI);
            File mm = new File(dir, "MicroMsg");
            mm.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mm, "CompatibleInfo.cfg")))) {
                out.writeObject(cfg);
            }
            for (int i = 0; i < uins.length; i++) {
                File db = new File(mm, md5("mm" + uins[i]) + "/EnMicroMsg.db");
                db.getParentFile().mkdirs();
                writeDb(db, md5(IMEI + uins[i]).substring(0, 7), i + 1);
            }
            return dir;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static File writeTar(File dir, int... uins) {
        File tree = writeUnpacked(new File(dir, "com.tencent.mm"), uins);
        File tar = new File(dir, "com.tencent.mm.tar");
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(tar))) {
            for (File f : FileUtils.listFiles(tree, null, true)) {
                out.putArchiveEntry(new TarArchiveEntry(f, dir.toURI().relativize(f.toURI()).getPath()));
                Files.copy(f.toPath(), out);
                out.closeArchiveEntry();
            }
            out.finish();
            FileUtils.deleteDirectory(tree);
            return tar;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void prefs(File dir, String name, String key, int uin) throws Exception {
        File f = new File(dir, "shared_prefs/" + name);
        FileUtils.writeStringToFile(f, "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "<int name=\"" + key + "\" value=\"" + uin + "\" />\n</map>\n", StandardCharsets.UTF_8);
    }

    private static void writeDb(File db, String key, int n) throws Exception {
        Class.forName("org.sqlite.JDBC");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:file:" + db + "?cipher=sqlcipher&legacy=1&key=" + key)) {
            table(c, "userinfo", "id,type,value", new Object[]{2, 3, "wxid_me" + n}, new Object[]{4, 3, "Me" + n});
            table(c, "rcontact", "username,nickname,type,conRemark,alias,pyInitial,quanPin,conRemarkPYFull,conRemarkPYShort,"
                            + "showHead,verifyFlag,chatroomFlag,deleteFlag,contactLabelIds",
                    new Object[]{"wxid_alice", "Alice", 3, "Ali"}, new Object[]{"wxid_bob", "Bob", 3, ""},
                    new Object[]{ROOM_ID, "", 2, ""}, new Object[]{"gh_news", "News", 3, ""});
            table(c, "chatroom", "chatroomname,displayname,roomowner,memberlist,addtime,chatroomnick,roomflag,isShowname,"
                            + "selfDisplayName,style,chatroomdataflag,modifytime",
                    new Object[]{ROOM_ID, "Team", "wxid_alice", "wxid_alice;wxid_bob;wxid_me" + n});
            table(c, "img_flag", "username,reserved1,reserved2,imgflag,lastupdatetime,reserved3,reserved4",
                    new Object[]{"wxid_alice", "http://h/a0", "http://h/a132"}, new Object[]{"wxid_bob", "http://h/b0"});
            table(c, "rconversation", "username,conversationTime,digest,digestUser,msgCount,unReadCount,chatmode,status,isSend,"
                            + "content,msgType,customNotify,showTips,flag,hasTrunc,parentRef,attrflag,editingMsg,atCount,sightTime,"
                            + "unReadMuteCount,lastSeq,UnDeliverCount",
                    new Object[]{"wxid_alice", 1000, "hi"}, new Object[]{ROOM_ID, 3000, "%s: 100%", "wxid_bob"},
                    new Object[]{"gh_news", 4000, "news"}, new Object[]{"wxid_bob", 2000, "ok"});
            table(c, "ImgInfo2", "thumbImgPath,bigImgPath,id,msgSvrId,offset,totalLen,createtime,msglocalid,status,nettimes,"
                            + "reserved1,reserved2,reserved3,reserved4,hashdthumb,iscomplete,origImgMD5,compressType",
                    new Object[]{"THUMBNAIL_DIRPATH://th_ab12cd", "ab12cd.jpg", 1, SVR_ID});
            table(c, "videoinfo2", "filename,reserved4,clientid,msgsvrid,netoffset,filenowsize,totallen,thumblen,status,"
                            + "createtime,lastmodifytime,downloadtime,videolength,msglocalid,nettimes,cameratype,user,human,"
                            + "reserved1,reserved2,reserved3,videofuncflag,masssendid,masssendlist,videomd5,streamvideo",
                    new Object[]{"vid0001", "wxid_bob:\n<msg><video><msg cdnthumbwidth=\"320\" cdnthumbheight=\"240\"/></video></msg>", null, SVR_ID});
            table(c, "EmojiInfo", "md5,groupId,name,svrid,catalog,type,size,start,state,content,reserved1,reserved2,reserved3,"
                            + "reserved4,app_id,lastUseTime,framesInfo,idx,temp,needupload,source,cdnUrl,thumbUrl,designerID,"
                            + "aeskey,encrypturl,width,height",
                    new Object[]{"9e3f1a2b", "capture", "smile"});
            Object[][] msgs = new Object[ROOM.length + 1][];
            msgs[0] = new Object[]{1, 1, 0, 1600000001000L, "wxid_alice", "hi"};
            for (int i = 0; i < ROOM.length; i++) {
                Object[] r = ROOM[i];
                msgs[i + 1] = new Object[]{i + 2, r[0], r[1], 1600000002000L + i * 1000L, ROOM_ID, r[2], r[3], r[4]};
            }
            table(c, "message", "msgId,type,isSend,createTime,talker,content,imgPath,reserved,msgSvrId,status", msgs);
        }
    }

    /** Creates the table; each row gives the values of its first columns, the rest stay null. */
    private static void table(Connection c, String name, String cols, Object[]... rows) throws Exception {
        c.createStatement().executeUpdate("CREATE TABLE " + name + " (" + cols + ")");
        for (Object[] row : rows) {
            String[] names = cols.split(",");
            StringBuilder sql = new StringBuilder("INSERT INTO " + name + " (" + String.join(",", java.util.Arrays.copyOf(names, row.length)) + ") VALUES (?");
            for (int i = 1; i < row.length; i++) sql.append(",?");
            try (PreparedStatement ps = c.prepareStatement(sql.append(")").toString())) {
                for (int i = 0; i < row.length; i++) ps.setObject(i + 1, row[i]);
                ps.executeUpdate();
            }
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
