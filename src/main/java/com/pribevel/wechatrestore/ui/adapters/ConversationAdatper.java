/*
 * Renders conversation rows from a copied list. Each row shows the other party's display name, a
 * digest run through the injected TextProcessor, the conversation date and a thumbnail. Names and
 * thumbnail URLs come from AppData's current user data, so that data must be loaded before any row
 * is bound. Tapping a row opens the chat screen for that conversation's username.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevel.wechatrestore.core.beans.tables.RConversation;
import com.pribevel.wechatrestore.core.services.TextProcessor;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.ui.viewholder.ConversationItem;
import com.pribevel.wechatrestore.utils.NavigateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationAdatper extends RecyclerView.Adapter<ConversationItem> {
    private LayoutInflater layoutInflater;
    private List<RConversation> rConversations;


    private Context context;

    /**
     * The list is copied so the adapter's size does not shift when the caller edits its own list;
     * textProcessor must be non-null because every bind passes the digest through it.
     */
    public ConversationAdatper(Context context, List<RConversation> rConversations, TextProcessor textProcessor) {
        this.context = context;
        this.textProcessor = textProcessor;
        this.rConversations = new ArrayList<>(rConversations);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns this for chaining but posts no notify call, so the caller has to notify the adapter
     * before new conversations show.
     */
    public ConversationAdatper setrConversations(List<RConversation> rConversations) {
        this.rConversations = new ArrayList<>(rConversations);
        return this;
    }

    private TextProcessor textProcessor;

    /**
     * With no digest user, the digest is processed unchanged. Otherwise every "%s" in it is first
     * replaced by that user's contact name, so "%s: hi" becomes the contact's name followed by ":
     * hi" before processing. A digest user is expected to come with a non-null digest.
     */
    private String getConversationContent(RConversation rConversation) {
        if (TextUtils.isEmpty(rConversation.getDigestUser())) {
            return textProcessor.processMessage(rConversation.getDigest());
        } else {
            return textProcessor.processMessage(rConversation.getDigest().replace("%s", AppData.getCurrentUserData().getContactName(rConversation.getDigestUser())));
        }
    }

    /**
     * The conversation time is read as epoch milliseconds by java.util.Date. A new
     * SimpleDateFormat is built per call, using the device's default zone and locale, so a value
     * of 0 prints 1970/01/01 in a UTC zone.
     */
    private String getConversationTime(RConversation rConversation) {
        Date dt = new Date(rConversation.getConversationTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(dt);
    }

    @NonNull
    @Override
    public ConversationItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's own params apply and
        // RecyclerView adds the view itself.
        View itemview = layoutInflater.inflate(R.layout.lv_conversation, parent, false);
        ConversationItem viewhoder = new ConversationItem(itemview);
        return viewhoder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationItem holder, int position) {
        final RConversation rConversation = rConversations.get(position);
        holder.tvConversationName.setText(AppData.getCurrentUserData().getContactName(rConversation.getUsername()));
        holder.tvConversationContent.setText(getConversationContent(rConversation));
        holder.tvConversationTime.setText(getConversationTime(rConversation));


        GlideApp.with(context).load(AppData.getCurrentUserData().getUserThumImgUrl(rConversation.getUsername()))
                .placeholder(R.drawable.afo)
                .fitCenter()
                .into(holder.ivConversationPic);
        // The listener is replaced on every bind and captures the conversation bound now, so a
        // recycled row always opens the chat it currently shows.
        holder.itemView.setOnClickListener(v -> NavigateUtil.goChatMessageActivity(v.getContext(), rConversation.getUsername()));
    }

    @Override
    public int getItemCount() {

        return rConversations.size();
    }
}
