/*
 * Displays a list of GIF emojis in a RecyclerView. Each row inflates item_gif_emoji, loads the
 * emoji's thumbnail GIF into a SimpleDraweeView through FrescoImageLoader and prefetches the
 * origin GIF. Taps are recorded with Tracker and then passed to the ItemClickCallback given at
 * construction. The list is kept by reference and read directly for binding and item count.
 */
package com.privelor.tj.message.gifemoji.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.privelor.tj.message.gifemoji.bean.HotGifListBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.FrescoImageLoader;

import java.util.List;

public class GifEmojiAdapter extends RecyclerView.Adapter<GifEmojiAdapter.ViewHolder> {

    /**
     * Read by position on every bind; getItemCount returns its size, so it must be non-null when
     * the adapter is attached.
     */
    private List<HotGifListBean.EmojiBean> emojis;
    private int selectedPosition;

    /**
     * May be null, in which case a tap is only tracked.
     */
    private ItemClickCallback clickCallback;

    public interface ItemClickCallback {
        /**
         * 点击表情
         */
        void onClickGif(HotGifListBean.EmojiBean emojiBean);
    }

    public GifEmojiAdapter(List<HotGifListBean.EmojiBean> emojis, ItemClickCallback clickCallback) {
        this.emojis = emojis;
        this.clickCallback = clickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif_emoji, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HotGifListBean.EmojiBean emoji = emojis.get(position);
        // Loading runs only when a thumbnail URL is present; otherwise resource 0 clears the view
        // so a recycled holder stops showing the previous row's GIF.
        if (emoji.getThumb() != null && !TextUtils.isEmpty(emoji.getThumb().getGif())) {
            //加载缩略图
            FrescoImageLoader.getInstance().loadImage(holder.gifView, emoji.getThumb().getGif(), true, "EMOJI");
            //加载高清图（预）
            FrescoImageLoader.getInstance().prefetchImage(emoji.getOrigin().getGif(), AppEnv.getContext());
        } else {
            holder.gifView.setImageResource(0);
        }
        // A fresh listener is set on every bind and captures this row's emoji, so a recycled view
        // reports the emoji it currently shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (clickCallback != null) {
                    clickCallback.onClickGif(emoji);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Keeps the row root for clicks and the drawee found once by id, so binding skips repeated
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView gifView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            gifView = itemView.findViewById(R.id.sdv_gif_emoji);
        }
    }
}
