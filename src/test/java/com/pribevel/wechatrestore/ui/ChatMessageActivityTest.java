package com.pribevel.wechatrestore.ui;

import static com.pribevel.wechatrestore.ui.WechatScreensTest.nextStarted;
import static com.pribevel.wechatrestore.ui.WechatScreensTest.openAccount;
import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribevel.wechatrestore.WechatFixture;
import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.ui.activities.ChatMessageActivity;
import com.pribevel.wechatrestore.ui.activities.FileViewActivity;
import com.pribevel.wechatrestore.ui.activities.ImageViewActivity;
import com.pribevel.wechatrestore.ui.activities.VideoViewActivity;
import com.pribevel.wechatrestore.ui.beans.ViewTypes;
import com.pribevel.wechatrestore.ui.viewholder.message.ImageMessageHolder;
import com.pribevel.wechatrestore.ui.viewholder.message.TextMessageHolder;
import com.pribevel.wechatrestore.ui.viewholder.message.TipMessageHolder;
import com.pribevel.wechatrestore.utils.CacheUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {
    private ActivityController<ChatMessageActivity> controller;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private RecyclerView rv;

    @SuppressWarnings("unchecked")
    private void openChat(String talker) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity.class).putExtra("username", talker);
        controller = Robolectric.buildActivity(ChatMessageActivity.class, intent).setup();
        rv = controller.get().findViewById(R.id.rvMessages);
        adapter = rv.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
    }

    private RecyclerView.ViewHolder bound(int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void everyKindOfMessageShowsInOrderMaskedWithoutRights() throws Exception {
        openAccount();
        openChat(WechatFixture.ROOM_ID);
        int[] expected = {ViewTypes.ChatTime, ViewTypes.TextOther, ViewTypes.TextMe, ViewTypes.ImageOther, ViewTypes.SpeakOther,
                ViewTypes.NameCardOther, ViewTypes.VideoOther, ViewTypes.EmojiOther, ViewTypes.LocationOther, ViewTypes.LinkOther,
                ViewTypes.FileOther, ViewTypes.QunliaoRecordOther, ViewTypes.MiniProgramShareMe, ViewTypes.RedEnvelopOther,
                ViewTypes.CustomerEmojiOther, ViewTypes.LocationSharingOther, ViewTypes.SystemMessage, ViewTypes.SystemMessage,
                ViewTypes.YuyinTip};
        assertEquals(expected.length, adapter.getItemCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], adapter.getItemViewType(i));
        }
        assertEquals("2020-09-13", ((TipMessageHolder) bound(0)).tvTip.getText().toString().substring(0, 10));
        TextMessageHolder text = (TextMessageHolder) bound(1);
        assertEquals("h*********", text.tvContent.getText().toString());
        assertEquals("Ali", text.tvName.getText().toString());
        assertEquals("[********", ((TextMessageHolder) bound(5)).tvContent.getText().toString());
        assertEquals("\"**************i***", ((TipMessageHolder) bound(17)).tvTip.getText().toString());

        CacheUtil.setLoginData(new LoginData().setVipinfo(new VipInfoData().setCanViewChat(true)), "pw");
        controller.pause().resume();
        assertEquals("hello team", ((TextMessageHolder) bound(1)).tvContent.getText().toString());
        assertEquals("[名片]Carol", ((TextMessageHolder) bound(5)).tvContent.getText().toString());
        assertEquals("\"Bob, Carol\" joined", ((TipMessageHolder) bound(17)).tvTip.getText().toString());
    }

    @Test
    public void imagesVideosAndFilesOpenTheirScreens() throws Exception {
        UserData user = openAccount();
        openChat(WechatFixture.ROOM_ID);
        ((ImageMessageHolder) bound(3)).ivImage.performClick();
        Intent image = nextStarted(ImageViewActivity.class);
        assertTrue(image.getStringExtra("filepath").endsWith(user.getUserDirName() + "/image2/ab/12/th_ab12cd"));
        ((ImageMessageHolder) bound(6)).ivImage.performClick();
        assertTrue(nextStarted(VideoViewActivity.class).getStringExtra("filepath").endsWith("/video/vid0001.mp4"));
        bound(10).itemView.performClick();
        Intent file = nextStarted(FileViewActivity.class);
        assertTrue(file.getStringExtra("filepath").endsWith("/tencent/MicroMsg/Download/report.pdf"));
        assertEquals(false, file.getBooleanExtra(FileViewActivity.ARG_CAN_RECOVER_FILE, true));
    }

    @Test
    public void aVoicePlaysThreeTimesWithoutRightsThenAsksToBuy() throws Exception {
        UserData user = openAccount();
        File amr = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/" + user.getUserDirName() + "/voice2/a1/b2/msg_voice_0001.amr");
        FileUtils.writeByteArrayToFile(amr, new byte[]{'#', '!', 'A', 'M', 'R'});
        File mp3 = new File(PathUtil.getVoiceFileUnzipDir(), amr.getName() + ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(mp3)),
                new ShadowMediaPlayer.MediaInfo(3200, 0));
        openChat(WechatFixture.ROOM_ID);
        RecyclerView.ViewHolder voice = bound(4);
        assertEquals("3\"", ((TextView) voice.itemView.findViewById(R.id.tvVoiceLength)).getText().toString());
        for (int i = 0; i < 3; i++) {
            voice.itemView.performClick();
        }
        assertTrue(mp3.exists());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        voice.itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
