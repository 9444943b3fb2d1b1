package com.pribevel.wechatrestore.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevel.silk.JNI;
import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.beans.tables.RMessage;
import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.TextProcessor;
import com.pribevel.wechatrestore.core.services.messages.MessageContent;
import com.pribevel.wechatrestore.core.services.messages.content.CustomEmojiContent;
import com.pribevel.wechatrestore.core.services.messages.content.EmojiContent;
import com.pribevel.wechatrestore.core.services.messages.content.FileContent;
import com.pribevel.wechatrestore.core.services.messages.content.ImageContent;
import com.pribevel.wechatrestore.core.services.messages.content.LinkContent;
import com.pribevel.wechatrestore.core.services.messages.content.LocationContent;
import com.pribevel.wechatrestore.core.services.messages.content.LocationSharingContent;
import com.pribevel.wechatrestore.core.services.messages.content.MiniProgramShareContent;
import com.pribevel.wechatrestore.core.services.messages.content.NameCardContent;
import com.pribevel.wechatrestore.core.services.messages.content.QunliaoRecordContent;
import com.pribevel.wechatrestore.core.services.messages.content.RedEnvelopContent;
import com.pribevel.wechatrestore.core.services.messages.content.SpeakContent;
import com.pribevel.wechatrestore.core.services.messages.content.SystemMessageContent;
import com.pribevel.wechatrestore.core.services.messages.content.TextContent;
import com.pribevel.wechatrestore.core.services.messages.content.VideoContent;
import com.pribevel.wechatrestore.core.services.messages.content.YuyinTipContent;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.beans.ChatTimeBean;
import com.pribevel.wechatrestore.ui.beans.ViewTypes;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.ui.viewholder.message.ImageMessageHolder;
import com.pribevel.wechatrestore.ui.viewholder.message.MessageHolder;
import com.pribevel.wechatrestore.ui.viewholder.message.SpeakMessageHolder;
import com.pribevel.wechatrestore.ui.viewholder.message.TextMessageHolder;
import com.pribevel.wechatrestore.ui.viewholder.message.TipMessageHolder;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.VoicePlayCounter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * items and isMe are parallel lists, one entry per row, time headers included. They must be
 * cleared and filled together.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Five minutes in milliseconds (300000). A gap longer than this between two messages gets a
     * time row.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final Context context;
    private final UserData userData;
    private final boolean inChatroom;
    private final TextProcessor textProcessor;
    private final Mp3Palyer mp3Palyer;
    private final List<Object> items = new ArrayList<>();
    private final List<Boolean> isMe = new ArrayList<>();

    public ChatMessageAdapter(Context context, UserData userData, String talker, TextProcessor textProcessor, Mp3Palyer mp3Palyer) {
        this.context = context;
        this.userData = userData;
        // Only group chats show the sender's name. A null talker counts as a one-to-one chat.
        this.inChatroom = talker != null && talker.endsWith("@chatroom");
        this.textProcessor = textProcessor;
        this.mp3Palyer = mp3Palyer;
    }

    /**
     * 消息按顺序排列，相隔超过5分钟插入时间
     */
    public void setMessages(List<RMessage> messages, List<MessageContent> contents) {
        // messages and contents must be the same size and aligned by index; contents.get(i)
        // belongs to messages.get(i).
        items.clear();
        isMe.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Starting at 0 makes the first message always get a time row. The gap is measured from
        // the previous message, not the previous time row: messages at 10:00, 10:03 and 10:09 get
        // rows before 10:00 and 10:09.
        long lastTime = 0;
        for (int i = 0; i < messages.size(); i++) {
            RMessage message = messages.get(i);
            if (message.getCreateTime() - lastTime > TIME_GAP) {
                items.add(new ChatTimeBean(sdf.format(new Date(message.getCreateTime()))));
                // Time rows are never "me"; the value only keeps isMe aligned with items.
                isMe.add(false);
            }
            lastTime = message.getCreateTime();
            items.add(contents.get(i));
            isMe.add(message.getIsSend() > 0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        boolean me = isMe.get(position);
        // The first matching check wins, so order matters where content types share a base class.
        // Anything unmatched is shown as a text row.
        if (item instanceof ChatTimeBean) return ViewTypes.ChatTime;
        if (item instanceof SystemMessageContent) return ViewTypes.SystemMessage;
        if (item instanceof YuyinTipContent) return ViewTypes.YuyinTip;
        if (item instanceof ImageContent) return me ? ViewTypes.ImageMe : ViewTypes.ImageOther;
        if (item instanceof SpeakContent) return me ? ViewTypes.SpeakMe : ViewTypes.SpeakOther;
        if (item instanceof EmojiContent) return me ? ViewTypes.EmojiMe : ViewTypes.EmojiOther;
        if (item instanceof VideoContent) return me ? ViewTypes.VideoMe : ViewTypes.VideoOther;
        if (item instanceof LinkContent) return me ? ViewTypes.LinkMe : ViewTypes.LinkOther;
        if (item instanceof FileContent) return me ? ViewTypes.FileMe : ViewTypes.FileOther;
        if (item instanceof LocationContent) return me ? ViewTypes.LocationMe : ViewTypes.LocationOther;
        if (item instanceof NameCardContent) return me ? ViewTypes.NameCardMe : ViewTypes.NameCardOther;
        if (item instanceof RedEnvelopContent) return me ? ViewTypes.RedEnvelopMe : ViewTypes.RedEnvelopOther;
        if (item instanceof QunliaoRecordContent) return me ? ViewTypes.QunliaoRecordMe : ViewTypes.QunliaoRecordOther;
        if (item instanceof LocationSharingContent) return me ? ViewTypes.LocationSharingMe : ViewTypes.LocationSharingOther;
        if (item instanceof CustomEmojiContent) return me ? ViewTypes.CustomerEmojiMe : ViewTypes.CustomerEmojiOther;
        if (item instanceof MiniProgramShareContent) return me ? ViewTypes.MiniProgramShareMe : ViewTypes.MiniProgramShareOther;
        return me ? ViewTypes.TextMe : ViewTypes.TextOther;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Image, emoji and video rows share one layout, and the tip layout serves time, system and
        // voice-call tips. Every other type, custom emoji included, uses the text layout.
        switch (viewType) {
            case ViewTypes.ChatTime:
            case ViewTypes.SystemMessage:
            case ViewTypes.YuyinTip:
                return new TipMessageHolder(inflater.inflate(R.layout.rv_chat_tip, parent, false));
            case ViewTypes.ImageMe:
            case ViewTypes.ImageOther:
            case ViewTypes.EmojiMe:
            case ViewTypes.EmojiOther:
            case ViewTypes.VideoMe:
            case ViewTypes.VideoOther:
                return new ImageMessageHolder(inflater.inflate(R.layout.rv_chat_image, parent, false));
            case ViewTypes.SpeakMe:
            case ViewTypes.SpeakOther:
                return new SpeakMessageHolder(inflater.inflate(R.layout.rv_chat_speak, parent, false));
            default:
                return new TextMessageHolder(inflater.inflate(R.layout.rv_chat_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // TipMessageHolder is not a MessageHolder, so it has to return before the cast and the
        // avatar setup below.
        if (holder instanceof TipMessageHolder) {
            String tip = item instanceof ChatTimeBean ? ((ChatTimeBean) item).getTime() : textProcessor.processMessage(getText(item));
            ((TipMessageHolder) holder).tvTip.setText(tip);
            return;
        }
        MessageContent content = (MessageContent) item;
        boolean me = isMe.get(position);
        // Incoming messages use the sender from the content itself, which in a group differs from
        // the talker.
        String username = me ? userData.getUsername() : content.getRealUsername();
        MessageHolder messageHolder = (MessageHolder) holder;
        // Holders are reused between sent and received rows, so the avatar side is reset on every
        // bind.
        messageHolder.setMe(me);
        messageHolder.tvName.setVisibility(inChatroom && !me ? View.VISIBLE : View.GONE);
        messageHolder.tvName.setText(userData.getContactName(username));
        GlideApp.with(context).load(userData.getUserThumImgUrl(username)).placeholder(R.drawable.afo).fitCenter().into(messageHolder.ivAvatar);

        if (holder instanceof ImageMessageHolder) {
            bindImage((ImageMessageHolder) holder, content);
        } else if (holder instanceof SpeakMessageHolder) {
            SpeakMessageHolder speakHolder = (SpeakMessageHolder) holder;
            SpeakContent speakContent = (SpeakContent) content;
            // The voice length is in milliseconds and shown rounded to whole seconds: 4600 becomes
            // 5".
            speakHolder.tvVoiceLength.setText(Math.round(speakContent.getVoiceLength() / 1000.0) + "\"");
            speakHolder.itemView.setOnClickListener(v -> playVoice(speakContent.getFilePath(), speakHolder));
        } else {
            ((TextMessageHolder) holder).tvContent.setText(textProcessor.processMessage(getText(content)));
            if (content instanceof FileContent) {
                String filePath = ((FileContent) content).getFilePath();
                holder.itemView.setOnClickListener(v -> NavigateUtil.goFileViewActivity(v.getContext(), filePath,
                        CacheUtil.isFreeTime() || CacheUtil.canRecoverFile(), false));
            } else {
                // Cleared because a reused holder may still carry the click listener of a file
                // row.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Only image, emoji and video contents reach here, by the holder choice in onCreateViewHolder,
     * so anything else is treated as an emoji.
     */
    private void bindImage(ImageMessageHolder holder, MessageContent content) {
        String image;
        if (content instanceof ImageContent) {
            ImageContent imageContent = (ImageContent) content;
            image = imageContent.getThumbPath();
            holder.ivImage.setOnClickListener(v -> NavigateUtil.goImageViewActivity(v.getContext(), imageContent.getBigImgPath(), false));
        } else if (content instanceof VideoContent) {
            VideoContent videoContent = (VideoContent) content;
            image = videoContent.getImgPath();
            holder.ivImage.setOnClickListener(v -> NavigateUtil.goVideoViewActivity(v.getContext(), videoContent.getVideoPath(), false));
        } else {
            EmojiContent emojiContent = (EmojiContent) content;
            // A local emoji file is preferred when it still exists; otherwise it loads from the
            // CDN url.
            image = emojiContent.getFilepath() != null && new File(emojiContent.getFilepath()).exists() ? emojiContent.getFilepath() : emojiContent.getCdnurl();
            // Emojis open nothing; clears a listener left over from an image or video row.
            holder.ivImage.setOnClickListener(null);
        }
        GlideApp.with(context).load(image).placeholder(R.drawable.afo).fitCenter().into(holder.ivImage);
    }

    /**
     * Unknown types give an empty string, so the row shows no text rather than failing.
     */
    private String getText(Object content) {
        if (content instanceof TextContent) return ((TextContent) content).getContent();
        if (content instanceof SystemMessageContent) return ((SystemMessageContent) content).getMessage();
        if (content instanceof YuyinTipContent) return ((YuyinTipContent) content).getMessage();
        if (content instanceof LinkContent) return "[链接]" + ((LinkContent) content).getTitle() + "\n" + ((LinkContent) content).getDesc();
        if (content instanceof FileContent) return "[文件]" + ((FileContent) content).getFilename();
        if (content instanceof LocationContent) return "[位置]" + ((LocationContent) content).getPoiname() + "\n" + ((LocationContent) content).getLabel();
        if (content instanceof NameCardContent) return "[名片]" + ((NameCardContent) content).getNickname();
        if (content instanceof RedEnvelopContent) return "[红包]" + ((RedEnvelopContent) content).getSendertitle();
        if (content instanceof QunliaoRecordContent) return "[聊天记录]" + ((QunliaoRecordContent) content).getTitle() + "\n" + ((QunliaoRecordContent) content).getDesc();
        if (content instanceof LocationSharingContent) return "[位置共享]" + ((LocationSharingContent) content).getText();
        if (content instanceof CustomEmojiContent) return "[表情]" + ((CustomEmojiContent) content).getTitle();
        if (content instanceof MiniProgramShareContent) return "[小程序]" + ((MiniProgramShareContent) content).getTitle();
        return "";
    }

    private void playVoice(String path, SpeakMessageHolder holder) {
        try {
            // 没有语音恢复权限时每条语音只能试听三次
            if (!CacheUtil.canRecoverVoice() && VoicePlayCounter.getInstance().getPlayCount(path) >= 3) {
                NavigateUtil.showBuyVoiceVipTip(context);
            } else {
                String mp3File = path;
                // AMR voice files are converted to mp3 once and cached next to other unzipped
                // voices as name plus ".mp3", e.g. "x.amr" becomes "x.amr.mp3". An existing mp3 is
                // reused without converting.
                if (path.toLowerCase().endsWith(".amr")) {
                    mp3File = PathUtil.getVoiceFileUnzipDir() + File.separator + new File(path).getName() + ".mp3";
                    if (!(new File(mp3File).exists())) {
                        // Every conversion shares one scratch PCM file, deleted first so no
                        // earlier data remains.
                        String tempPCM = PathUtil.getVoiceFileUnzipDir() + File.separator + "aaa.pcm";
                        new File(tempPCM).delete();
                        JNI.convert(path, mp3File, tempPCM);
                    }
                }
                mp3Palyer.setCurrenViewHolder(holder);
                mp3Palyer.playMp3(context, mp3File, holder.ivVoice);
                // Counted only after playback starts without throwing, so a failed conversion or
                // play does not use up a trial.
                VoicePlayCounter.getInstance().increasePlayCount(path);
            }
        } catch (Exception e) {
            // Any failure, including a null path, is only logged; the tap then does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder is about to show another row, so the voice playing for it is stopped.
        if (holder == mp3Palyer.getCurrenViewHolder()) {
            mp3Palyer.stop();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
