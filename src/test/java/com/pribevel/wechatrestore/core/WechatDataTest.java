package com.pribevel.wechatrestore.core;

import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static com.pribevel.wechatrestore.WechatFixture.ROOM_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.pribevel.wechatrestore.WechatFixture;
import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.WxData;
import com.pribevel.wechatrestore.core.beans.tables.RConversation;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.WxUtil;
import com.pribevel.wechatrestore.core.services.backupfilefinder.BackupFinderFactory;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.MessageParser;
import com.pribevel.wechatrestore.core.services.messages.content.ImageContent;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.activities.DoScanActivity;
import com.pribevel.wechatrestore.ui.activities.WxUserListActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class WechatDataTest {
    private static final int UIN1 = 1234567, UIN2 = -7654321;
    private final File sd = Environment.getExternalStorageDirectory();

    private DoScanActivity scan(File tar, Predicate<DoScanActivity> done) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoScanActivity.class)
                .putExtra("bakfilePath", tar.getAbsolutePath());
        DoScanActivity activity = Robolectric.buildActivity(DoScanActivity.class, intent).setup().get();
        waitFor(() -> done.test(activity));
        return activity;
    }

    @Test
    public void backupOfTwoAccountsIsFoundUnpackedAndRead() throws Exception {
        File tar = WechatFixture.writeTar(new File(sd, "Huawei/Backup/backupFiles1/20240101"), UIN1, UIN2);
        List<File> found = BackupFinderFactory.getBackupFinder().findBackupFiles();
        assertEquals(Collections.singletonList(tar), found);

        AppData.setWxData(null);
        DoScanActivity activity = scan(found.get(0), a -> AppData.getWxData() != null);
        assertEquals(WxUserListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<UserData> users = AppData.getWxData().getUserdatas();
        assertEquals(2, users.size());
        UserData user = users.get(0).getUsername().equals("wxid_me1") ? users.get(0) : users.get(1);
        UserData other = users.get(0) == user ? users.get(1) : users.get(0);
        assertEquals("Me1 wxid_me2 Me2", user.getNickname() + " " + other.getUsername() + " " + other.getNickname());

        assertEquals(Arrays.asList("wxid_alice", "wxid_bob", ROOM_ID), Arrays.asList(user.getrContacts().keySet().toArray()));
        assertEquals("Ali|Bob|Team|wxid_zed", user.getContactName("wxid_alice") + "|" + user.getContactName("wxid_bob")
                + "|" + user.getContactName(ROOM_ID) + "|" + user.getContactName("wxid_zed"));
        assertEquals("http://h/a132 http://h/b0", user.getUserThumImgUrl("wxid_alice") + " " + user.getUserThumImgUrl("wxid_bob"));
        assertEquals("wxid_alice", user.getChatRooms().get(ROOM_ID).getRoomowner());
        StringBuilder conversations = new StringBuilder();
        for (RConversation c : user.getrConversations()) {
            conversations.append(c.getUsername()).append(' ');
        }
        assertEquals(ROOM_ID + " wxid_bob wxid_alice ", conversations.toString());
        List<RMessage> messages = user.getMessages(ROOM_ID);
        assertEquals(WechatFixture.ROOM.length, messages.size());
        assertEquals("wxid_alice:\nhello team", messages.get(0).getContent());
        assertEquals("hi", user.getMessages("wxid_alice").get(0).getContent());
        assertEquals(WechatFixture.SVR_ID, (long) user.getImgInfo2s().get(0).getMsgSvrId());
        assertEquals(WechatFixture.SVR_ID, (long) user.getVideoInfo2s().get(0).getMsgsvrid());
    }

    @Test
    public void messagesOfEachTypeAreParsedWithTheirSenders() throws Exception {
        File dir = WechatFixture.writeUnpacked(new File(sd, "unpacked"), UIN1);
        UserData user = new WxData(RuntimeEnvironment.getApplication(), dir.getPath()).getUserdatas().get(0);
        AppData.setCurrentUserData(user);
        File hd = new File(WxUtil.getImg2Path(user.getUserDirName(), "th_ab12cd") + "hd");
        FileUtils.touch(hd); // only the hd thumbnail: it is the big image
        assertEquals(hd.getPath(), ((ImageContent) MessageParser.parse(user, user.getMessages(ROOM_ID).get(2))).getBigImgPath());
        FileUtils.touch(new File(WxUtil.getImg2Path(user.getUserDirName(), "ab12cd.jpg")));
        Object[][] expected = {
                {"TextContent", "wxid_alice", "getContent", "hello team"},
                {"TextContent", "wxid_me1", "getContent", "hi all"},
                {"ImageContent", "wxid_alice", "getBigWidth", 800},
                {"SpeakContent", "wxid_bob", "getVoiceLength", 3200L},
                {"NameCardContent", "wxid_alice", "getNickname", "Carol"},
                {"VideoContent", "wxid_bob", "getImgWidth", 320},
                {"EmojiContent", "wxid_alice", "getGroupId", "capture"},
                {"LocationContent", "wxid_alice", "getPoiname", "West Lake"},
                {"LinkContent", "wxid_alice", "getUrl", "https://example.com/a"},
                {"FileContent", "wxid_bob", "getFileext", "pdf"},
                {"QunliaoRecordContent", "wxid_alice", "getDesc", "Alice: hi"},
                {"MiniProgramShareContent", "wxid_me1", "getSourcedisplayname", "Game"},
                {"RedEnvelopContent", "wxid_bob", "getSendertitle", "Best wishes"},
                {"CustomEmojiContent", "wxid_alice", "getMd5", "77aa"},
                {"LocationSharingContent", "wxid_bob", "getType", 17},
                {"SystemMessageContent", ROOM_ID, "getMessage", "Alice invited Bob to the group chat"},
                {"SystemMessageContent", ROOM_ID, "getMessage", "\"Bob, Carol\" joined"},
                {"YuyinTipContent", "wxid_bob", "getMessage", "wxid_bob:\n<voipmsg type=\"VoIPBubbleMsg\"/>"},
        };
        List<RMessage> messages = user.getMessages(ROOM_ID);
        for (int i = 0; i < expected.length; i++) {
            MessageContent c = MessageParser.parse(user, messages.get(i));
            Object[] e = expected[i];
            assertEquals(Arrays.toString(e), Arrays.toString(new Object[]{c.getClass().getSimpleName(), c.getRealUsername(),
                    e[2], c.getClass().getMethod((String) e[2]).invoke(c)}));
        }
        assertEquals("wxid_alice", MessageParser.parse(user, user.getMessages("wxid_alice").get(0)).getRealUsername());
    }

    @Test
    public void wrongKeyGivesReadableError() throws Exception {
        File dir = WechatFixture.writeUnpacked(new File(sd, "wrongkey"), UIN1);
        assertTrue(new File(dir, "MicroMsg/CompatibleInfo.cfg").delete()); // no IMEI: the default one makes a wrong key
        try {
            new WxData(RuntimeEnvironment.getApplication(), dir.getPath());
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("无法打开微信数据库(密钥错误或文件损坏)"));
        }
    }

    @Test
    public void brokenTarGivesReadableError() throws Exception {
        File tar = new File(sd, "HuaweiBackup/1/com.tencent.mm.tar");
        FileUtils.writeStringToFile(tar, String.join("", Collections.nCopies(100, "not a tar file ")), "UTF-8");
        DoScanActivity activity = scan(tar, a -> progress(a).startsWith("无法处理文件"));
        String progress = progress(activity);
        assertTrue(progress, progress.startsWith("无法处理文件.\n备份文件"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static String progress(DoScanActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString();
    }
}
