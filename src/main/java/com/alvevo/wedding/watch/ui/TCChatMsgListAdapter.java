/*
 * Binds a list of TCChatEntity messages into RecyclerView rows. Each entity's raw type picks the
 * layout and holder: single-hood, chat, gift, newbie, or a plain text row for every other type.
 * Binding fills the content text from the entity's spans when they are present, and from its plain
 * content otherwise. Most rows then load a background image over a fallback drawable. Row taps go
 * to the Tracker before reaching the optional OnItemClickListener, and the single-hood join flag
 * set through markJoined is read back from each entity's extra to show or hide the tip.
 */
package com.alvevo.wedding.watch.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.WDImageURLKt;
import com.alvevo.wedding.avatar.UserAvatarBean;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.input.EmojiTextView;
import com.alvevo.wedding.span.DrawSpanController;
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper;
import com.lormera.user.bean.CYGender;
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean;
import com.alvevo.wedding.watch.bean.TCChatEntity;

import java.util.List;

public class TCChatMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TCChatEntity> entities;
    /**
     * Eight density-independent pixels, converted to pixels once when the adapter is built. Every
     * row kind except newbie reuses this value as its padding on all four sides.
     */
    private int padding = DisplayUtils.dp2px(8F);


    /**
     * Keeps the caller's list by reference, so later changes to it appear only once the caller
     * sends a notify call.
     */
    public TCChatMsgListAdapter(Context context, List<TCChatEntity> entities) {
        this.context = context;
        this.entities = entities;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not matched here, including 34, 41 and 205, gets the plain text layout and
        // TextViewHolder. onBindViewHolder must branch on the same numbers, or its casts fail.
        if (viewType == -200) {
            // single hood message
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_single_hood, parent, false);
            return new SingleHoodViewHolder(rootView);
        } else if (viewType == 31) {
            // chat message
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_chat, parent, false);
            return new ChatViewHolder(rootView);
        } else if (viewType == 51) {
            // gift message
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_gift, parent, false);
            return new GiftViewHolder(rootView);
        } else if (viewType == -201) {
            // newbie message
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_newbie, parent, false);
            return new NewbieViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_text, parent, false);
            return new TextViewHolder(rootView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entity's raw type as the view type. RecyclerView therefore keeps a separate
        // recycled-holder pool for each distinct type, even among the many types that share the
        // text layout.
        return entities.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Set by setSingleHoodJoinBean and null until then, in which case markJoined does nothing.
     */
    private SingleHoodJoinBean singleHoodJoinBean;

    /**
     * Flags the stored bean as joined and rebinds every row. A single-hood row hides its tip only
     * if its own entity's extra reports joined, for instance when the extra holds this same bean.
     */
    public void markJoined(){
        if (singleHoodJoinBean != null) {
            singleHoodJoinBean.setJoined(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from the same entity as in getItemViewType, so the chosen branch matches
        // the holder class created for that type.
        final TCChatEntity entity = entities.get(position);
        int type = getItemViewType(position);
        if (type == -200) {
            SingleHoodViewHolder singleHoodViewHolder = (SingleHoodViewHolder) holder;
            // A non-null spans value must be a SpanArrayWrapper, because it is cast without a
            // check. Spans take priority over the plain content string.
            if (entity.getSpans() != null) {
                DrawSpanController.applySpans(singleHoodViewHolder.contentText, (SpanArrayWrapper) entity.getSpans(), entity.getContent(), R.id.tv_content);
            } else {
                singleHoodViewHolder.contentText.setEmojiText(entity.getContent());
            }
            entity.getBackgroundUrl();

            // Defaults to not joined, so the tip shows whenever the extra is null or of another
            // type.
            boolean joined = false;
            if (entity.getExtra() != null && entity.getExtra() instanceof SingleHoodJoinBean) {
                joined = ((SingleHoodJoinBean)entity.getExtra()).getJoined();
            }
            if (joined){
                singleHoodViewHolder.tipsText.setVisibility(View.GONE);
            } else {
                singleHoodViewHolder.tipsText.setVisibility(View.VISIBLE);
            }

            singleHoodViewHolder.rootView.setPadding(padding, padding, padding, padding);
            // Loads the background image into the row, using the gradient shape drawable as the
            // fallback resource.
            FrescoImageLoader.getInstance().loadBackground(entity.getBackgroundUrl(), singleHoodViewHolder.rootView, R.drawable.shape_rect_ff9574_ff46a6);
            singleHoodViewHolder.rootView.setOnClickListener(v -> {
                onSingleHoodClick(entity, v);
            });
        } else if (type == 31) {
            ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
            // Gender is compared with the MALE constant's ordinal, so the stored int must follow
            // CYGender's declaration order. The avatar URL passes through reflectImageUrl first.
            chatViewHolder.avatarView.bindAvatar(new UserAvatarBean(WDImageURLKt.reflectImageUrl(entity.getAvatar()),
                    entity.getGender() == CYGender.MALE.ordinal(), false, 0,
                    false, entity.getAvatarFrame(), null, null));
            if (entity.getSpans() != null) {
                DrawSpanController.applySpans(chatViewHolder.contentText, (SpanArrayWrapper) entity.getSpans(), entity.getContent(), R.id.tv_content);
            } else {
                chatViewHolder.contentText.setEmojiText(entity.getContent());
            }
            chatViewHolder.rootView.setOnClickListener(v -> {
                onChatClick(entity, v);
            });
            chatViewHolder.rootView.setPadding(padding, padding, padding, padding);
            // The level only chooses the fallback drawable; a background URL, when set, loads over
            // it.
            int bgResId = getLevelBackground(entity.getLevel());
            FrescoImageLoader.getInstance().loadBackground(entity.getBackgroundUrl(), chatViewHolder.rootView, bgResId);
        } else if (type == 51) {
            GiftViewHolder textHolder = (GiftViewHolder) holder;
            if (entity.getSpans() != null) {
                DrawSpanController.applySpans(textHolder.contentText, (SpanArrayWrapper) entity.getSpans(), entity.getContent(), R.id.tv_content);
            } else {
                textHolder.contentText.setEmojiText(entity.getContent());
            }
            textHolder.rootView.setPadding(padding, padding, padding, padding);
            // The background goes onto itemView, which is the same view the holder stores as
            // rootView.
            FrescoImageLoader.getInstance().loadBackground(entity.getBackgroundUrl(), textHolder.itemView, R.drawable.shape_corner_8_blackalpha20);
            Object object = entity.getExtra();
            // Only a GiftBean extra supplies the gift icon; for any other extra the image view
            // keeps whatever it showed before.
            if (object != null && object instanceof GiftBean) {
                GiftBean giftBean = (GiftBean) object;
                FrescoImageLoader.getInstance().loadImage(textHolder.giftImage, giftBean.getIcon(), "");
            }
        } else if (type == -201) {
            // Newbie rows set no padding or background here, so they keep what their layout
            // defines.
            NewbieViewHolder newbieViewHolder = (NewbieViewHolder) holder;
            newbieViewHolder.avatarView.bindAvatar(new UserAvatarBean(WDImageURLKt.reflectImageUrl(entity.getAvatar()),
                    entity.getGender() == CYGender.MALE.ordinal(), false, 0,
                    false, entity.getAvatarFrame(), null, null));
            if (entity.getSpans() != null) {
                DrawSpanController.applySpans(newbieViewHolder.contentText, (SpanArrayWrapper) entity.getSpans(), entity.getContent(), R.id.tv_content);
            } else {
                newbieViewHolder.contentText.setEmojiText(entity.getContent());
            }
            newbieViewHolder.rootView.setOnClickListener(v -> {
                onNewbieClick(entity, v);
            });
        } else {
            TextViewHolder textHolder = (TextViewHolder) holder;
            // these text types are clickable and keep the layout's text color
            boolean clickable = type == 34 || type == 41 || type == 205;
            // Non-clickable types are forced to white, and clickable ones are never reset. This
            // holds only because each type has its own holder pool, so a holder turned white never
            // serves types 34, 41 or 205.
            if (!clickable) {
                textHolder.contentText.setTextColor(context.getResources().getColor(R.color.color_white_ffffff));
            }
            if (entity.getSpans() != null) {
                DrawSpanController.applySpans(textHolder.contentText, (SpanArrayWrapper) entity.getSpans(), entity.getContent(), R.id.tv_content);
            } else {
                textHolder.contentText.setEmojiText(entity.getContent());
            }
            textHolder.rootView.setPadding(padding, padding, padding, padding);

            FrescoImageLoader.getInstance().loadBackground(entity.getBackgroundUrl(), textHolder.itemView, R.drawable.shape_corner_8_blackalpha20);
            // Only clickable types get a listener. Per-type pooling likewise keeps a listener from
            // carrying over to a non-clickable row.
            if (clickable) {
                textHolder.rootView.setOnClickListener(v -> {
                    onTextClick(entity, v);
                });
            }
        }
    }

    /**
     * Maps chat level 1, 2 or 3 to its own background drawable, so for example level 2 returns
     * bg_chat_level_2. Any other value, such as 0 or 4, falls back to shape_corner_8_blackalpha20.
     */
    private static int getLevelBackground(int level) {
        int bgResId;
        if (level == 1){
            bgResId = R.drawable.bg_chat_level_1;
        }else if (level == 2){
            bgResId = R.drawable.bg_chat_level_2;
        }else if (level == 3){
            bgResId = R.drawable.bg_chat_level_3;
        }else {
            bgResId = R.drawable.shape_corner_8_blackalpha20;
        }
        return bgResId;
    }

    /**
     * Each click handler first records the click with Tracker, then forwards the entity if a
     * listener is set. With no listener set, the click is only tracked.
     */
    private void onChatClick(TCChatEntity entity, View v) {
        Tracker.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.onMsgItemClick(entity);
        }
    }

    private void onNewbieClick(TCChatEntity entity, View v) {
        Tracker.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.onMsgItemClick(entity);
        }
    }

    private void onTextClick(TCChatEntity entity, View v) {
        Tracker.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.onMsgItemClick(entity);
        }
    }

    private void onSingleHoodClick(TCChatEntity entity, View v) {
        Tracker.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.onMsgItemClick(entity);
        }
    }

    /**
     * Holder for every type that has no layout of its own; it looks up only the content text view.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public EmojiTextView contentText;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView giftImage;
        public EmojiTextView contentText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            giftImage = itemView.findViewById(R.id.sdv_gift);
            contentText = itemView.findViewById(R.id.tv_content);
            // LinkMovementMethod lets clickable spans inside the gift text respond to taps, since
            // gift rows get no row click listener.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    public static class SingleHoodViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public EmojiTextView contentText;
        public TextView tipsText;

        public SingleHoodViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentText = itemView.findViewById(R.id.tv_content);
            tipsText = itemView.findViewById(R.id.tv_single_tips);
        }
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        private LevelListDrawable levelBackground;
        public View rootView;
        public UserAvatarView avatarView;
        public EmojiTextView contentText;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // The layout's background is kept only when it is a LevelListDrawable; otherwise
            // levelBackground stays null.
            Drawable drawable = rootView.getBackground();
            if (drawable != null && drawable instanceof LevelListDrawable) {
                levelBackground = (LevelListDrawable) drawable;
            }
            avatarView = itemView.findViewById(R.id.sdv_avatar);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    public static class NewbieViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public UserAvatarView avatarView;
        public EmojiTextView contentText;

        public NewbieViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.sdv_avatar);
            contentText = itemView.findViewById(R.id.tv_content);
        }

    }

    /**
     * Stores the bean that markJoined will flag. Replacing it leaves any earlier bean's flag as it
     * was.
     */
    public void setSingleHoodJoinBean(SingleHoodJoinBean singleHoodJoinBean) {
        this.singleHoodJoinBean = singleHoodJoinBean;
    }

    /**
     * Receives the tapped entity from chat, newbie, single-hood and clickable text rows; gift rows
     * never call it.
     */
    public interface OnItemClickListener {
        void onMsgItemClick(TCChatEntity entity);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Passing null stops forwarding, while clicks are still reported to the Tracker.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
