package com.pribevel.wechatrestore.ui.activities;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.TextProcessor;
import com.pribevel.wechatrestore.core.services.VipTextProcessor;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.MessageParser;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.adapters.ChatMessageAdapter;
import com.pribevel.wechatrestore.ui.adapters.Mp3Palyer;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageActivity extends BaseActivity {
    private final static int MSG_MESSAGES_LOADED = 401;
    private RecyclerView rvMessages;
    private ChatMessageAdapter adapter;
    private TextProcessor textProcessor;
    private Mp3Palyer mp3Palyer = new Mp3Palyer();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_message;
    }

    @Override
    protected void initView() {
        UserData userData = AppData.getCurrentUserData();
        // Without a chosen account there is nothing to show; return before any view setup, which
        // leaves adapter null.
        if (userData == null) {
            finish();
            return;
        }
        super.initView();
        String username = getIntent().getStringExtra("username");
        setToolbarTitle(userData.getContactName(username)).setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

        textProcessor = new VipTextProcessor();
        adapter = new ChatMessageAdapter(this, userData, username, textProcessor, mp3Palyer);
        rvMessages = findViewById(R.id.rvMessages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMessages.setAdapter(adapter);

        showPgDialog("加载聊天记录", "正在加载聊天记录，请稍候...");
        // Messages are read and parsed on the database thread. Both lists travel together, so
        // entry i of one matches entry i of the other.
        ThreadUtil.runDbThread(() -> {
            List<RMessage> messages = userData.getMessages(username);
            List<MessageContent> contents = new ArrayList<>();
            for (RMessage message : messages) {
                // Exactly one content per message, in the same order.
                contents.add(MessageParser.parse(userData, message));
            }
            postUIMessage(MSG_MESSAGES_LOADED, 0, 0, new Pair<>(messages, contents));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null only when initView finished early. Otherwise the chat right is checked
        // again on every resume, so a purchase made elsewhere shows on return.
        if (adapter != null) {
            textProcessor.setCanViewText(CacheUtil.canViewChat());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop playback when leaving the screen so audio does not keep playing behind other
        // screens.
        mp3Palyer.stop();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void processUIMessage(Message msg) {
        if (msg.what == MSG_MESSAGES_LOADED) {
            Pair<List<RMessage>, List<MessageContent>> loaded = (Pair<List<RMessage>, List<MessageContent>>) msg.obj;
            adapter.setMessages(loaded.first, loaded.second);
            // The dialog closes only after the adapter has the data.
            dismissPgDialog();
        }
    }
}
