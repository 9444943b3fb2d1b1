/*
 * Builds the chats tab: a vertical, divided list of the current user's conversations whose text
 * passes through a shared VipTextProcessor. The processor is created before the adapter and handed
 * to it. On each resume the fragment sets whether chat text may be shown, then rebinds every row
 * so the new setting takes effect. The buy-VIP button opens the purchase screen.
 */
package com.pribevel.wechatrestore.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.services.TextProcessor;
import com.pribevel.wechatrestore.core.services.VipTextProcessor;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.adapters.ConversationAdatper;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;

import java.util.ArrayList;

public class ConversationFragment extends BaseFragment {
    ConversationAdatper conversationAdatper;
    private View rootView;
    private RecyclerView lvConversation;
    private TextView tvbtnBuyVip;
    private View vNoVipTip;
    TextProcessor textProcessor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container lets the root's layout_ attributes apply; attachToRoot is false
        // because the fragment system adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_wechat_conversation, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        textProcessor = new VipTextProcessor();//文本内容预处理
        lvConversation = rootView.findViewById(R.id.lvConverstion);
        tvbtnBuyVip = rootView.findViewById(R.id.tvbtnBuyVip);
        vNoVipTip = rootView.findViewById(R.id.vNoVipTip);
        // With no user data loaded the list starts empty instead of failing, and nothing shown
        // here fills it later.
        if (AppData.getCurrentUserData() == null) {
            conversationAdatper = new ConversationAdatper(getContext(), new ArrayList<>(), textProcessor);
        } else {
            conversationAdatper = new ConversationAdatper(getContext(), AppData.getCurrentUserData().getrConversations(), textProcessor);
        }
        lvConversation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        lvConversation.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        lvConversation.setAdapter(conversationAdatper);
        tvbtnBuyVip.setOnClickListener(v -> NavigateUtil.goBuyVipActivity(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, e.g. after returning from the buy-VIP screen, so a changed
        // permission shows without recreating the view. The flag must be set before the notify
        // call.
        textProcessor.setCanViewText(CacheUtil.canViewChat());
        conversationAdatper.notifyDataSetChanged();
    }
}
