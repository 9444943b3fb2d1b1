package com.pribevel.wechatrestore.ui;

import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevel.wechatrestore.WechatFixture;
import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.WxData;
import com.pribevel.wechatrestore.ui.activities.BackupListActivity;
import com.pribevel.wechatrestore.ui.activities.ChatMessageActivity;
import com.pribevel.wechatrestore.ui.activities.ContactInfoActivity;
import com.pribevel.wechatrestore.ui.activities.DoScanActivity;
import com.pribevel.wechatrestore.ui.activities.ImageListActivity;
import com.pribevel.wechatrestore.ui.activities.RecoverMainActivity;
import com.pribevel.wechatrestore.ui.activities.SearchContactActivity;
import com.pribevel.wechatrestore.ui.activities.WxUserListActivity;
import com.pribevel.wechatrestore.ui.viewholder.ConversationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Backup list -> scan -> accounts -> conversations/contacts, search and contact details. */
@RunWith(RobolectricTestRunner.class)
public class WechatScreensTest {

    /** Opens the fixture's account "wxid_me1" as the app's current account. */
    static UserData openAccount() throws Exception {
        // Each call rewrites the fixture into the app's files folder and replaces the static
        // AppData state.
        File dir = WechatFixture.writeUnpacked(new File(RuntimeEnvironment.getApplication().getFilesDir(), "fixture"), 7001);
        AppData.setWxData(new WxData(RuntimeEnvironment.getApplication(), dir.getAbsolutePath()));
        // Index 0 is "wxid_me1" in the fixture; the other tests depend on its contacts and
        // conversations.
        AppData.setCurrentUserData(AppData.getWxData().getUserdatas().get(0));
        return AppData.getCurrentUserData();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so calls must follow start order.
     * If nothing was started, next is null and this throws NullPointerException instead of an
     * assertion failure.
     */
    static Intent nextStarted(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void scanningABackupListsItsAccountsWithMaskedUsernames() throws Exception {
        // The tar must sit under Huawei/Backup for the backup list to find it; its path is passed
        // on to the scan screen.
        File tar = WechatFixture.writeTar(new File(Environment.getExternalStorageDirectory(), "Huawei/Backup/20240101"), 1234, 5678);
        BackupListActivity backups = Robolectric.buildActivity(BackupListActivity.class).setup().get();
        ListView lvBackups = backups.findViewById(R.id.lvBackupFiles);
        waitFor(() -> lvBackups.getAdapter().getCount() == 1);
        shadowOf(lvBackups).performItemClick(0);
        Intent scan = nextStarted(DoScanActivity.class);
        assertEquals(tar.getAbsolutePath(), scan.getStringExtra("bakfilePath"));

        DoScanActivity doScan = Robolectric.buildActivity(DoScanActivity.class, scan).setup().get();
        // DoScanActivity finishes itself once the scan is done and starts the account list.
        waitFor(doScan::isFinishing);
        WxUserListActivity users = Robolectric.buildActivity(WxUserListActivity.class, nextStarted(WxUserListActivity.class)).setup().get();
        ListView lvUsers = users.findViewById(R.id.lvBackupFiles);
        assertEquals(2, lvUsers.getAdapter().getCount());
        // Usernames are masked to their first two characters plus four asterisks, whatever their
        // length.
        assertEquals("Me1(微信号：wx****)", lvUsers.getAdapter().getItem(0));
        assertEquals("Me2(微信号：wx****)", lvUsers.getAdapter().getItem(1));
    }

    @Test
    public void withoutBackupsTheHelpStepsShow() throws Exception {
        BackupListActivity backups = Robolectric.buildActivity(BackupListActivity.class).setup().get();
        LinearLayout llHelp = backups.findViewById(R.id.llHelp);
        // The help steps are added asynchronously, only once the search finds no backup.
        waitFor(() -> llHelp.getChildCount() > 0);
        assertEquals(0, ((ListView) backups.findViewById(R.id.lvBackupFiles)).getAdapter().getCount());
        assertTrue(((TextView) llHelp.getChildAt(0)).getText().toString().contains("备份"));
    }

    @Test
    public void anAccountOpensOnItsConversationsAndTheTabsSwitch() throws Exception {
        openAccount();
        WxUserListActivity users = Robolectric.buildActivity(WxUserListActivity.class).setup().get();
        shadowOf((ListView) users.findViewById(R.id.lvBackupFiles)).performItemClick(0);
        RecoverMainActivity main = Robolectric.buildActivity(RecoverMainActivity.class, nextStarted(RecoverMainActivity.class)).setup().get();
        // Conversations load through the main looper; without idling, the adapter and view holders
        // are empty.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView conversations = main.findViewById(R.id.lvConverstion);
        assertEquals(3, conversations.getAdapter().getItemCount());
        // Position 0 holds the newest conversation.
        ConversationItem newest = (ConversationItem) conversations.findViewHolderForAdapterPosition(0);
        assertEquals("Team", newest.tvConversationName.getText().toString());
        assertEquals("B********", newest.tvConversationContent.getText().toString());

        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs removes the conversation list from the view hierarchy rather than hiding
        // it.
        assertEquals(null, main.findViewById(R.id.lvConverstion));
        RecyclerView contacts = main.findViewById(R.id.lvContact);
        assertEquals(3, contacts.getAdapter().getItemCount());
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("wxid_alice", nextStarted(ContactInfoActivity.class).getStringExtra("username"));

        main.findViewById(R.id.tab3).performClick();
        // The third tab opens a separate screen instead of switching in place.
        nextStarted(ImageListActivity.class);
    }

    @Test
    public void searchingContactsFindsAMatchAndAnEmptyKeyClears() throws Exception {
        openAccount();
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        EditText key = search.findViewById(R.id.etSearchKey);
        RecyclerView result = search.findViewById(R.id.lvContact);
        key.setText("Bo");
        search.findViewById(R.id.btnSearch).performClick();
        // The search result is set synchronously on click; the idle that follows is only needed to
        // bind the view holder.
        assertEquals(1, result.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        result.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("wxid_bob", nextStarted(ContactInfoActivity.class).getStringExtra("username"));

        // A blank or whitespace-only key clears the results instead of matching everything.
        key.setText("  ");
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals(0, result.getAdapter().getItemCount());
    }

    @Test
    public void contactDetailsShowMaskedIdsAndLeadToTheChat() throws Exception {
        openAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class).putExtra("username", "wxid_alice");
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup().get();
        assertEquals("Ali", ((TextView) info.findViewById(R.id.tvContactName)).getText().toString());
        // The 10-character id "wxid_alice" still shows as "wx****": two characters kept, always
        // four asterisks.
        assertEquals("微信号：wx****", ((TextView) info.findViewById(R.id.tvContactWxId)).getText().toString());
        TextView nickName = info.findViewById(R.id.tvContactNickName);
        assertEquals(View.VISIBLE, nickName.getVisibility());
        assertEquals("昵称：Al****", nickName.getText().toString());
        info.findViewById(R.id.btnChatMessage).performClick();
        assertEquals("wxid_alice", nextStarted(ChatMessageActivity.class).getStringExtra("username"));
    }
}
