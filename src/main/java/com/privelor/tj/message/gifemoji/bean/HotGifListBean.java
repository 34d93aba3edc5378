/*
 * Holds one page of hot GIF results as a plain data object: int fields count, offset and
 * totalCount, plus a list of EmojiBean items. Each EmojiBean pairs an OriginBean and a ThumbBean,
 * and each of those carries a gif URL string with int h and w values. Fields are private with
 * plain getters and setters and no checks, so unset objects stay null and unset ints stay 0.
 * GifEmojiAdapter reads thumb.gif to display an item and origin.gif to prefetch it.
 */
package com.privelor.tj.message.gifemoji.bean;

import android.annotation.SuppressLint;

import com.bralefen.base.data.BaseDataInfo;

import java.util.List;

/**
 * Suppresses the ParcelCreator lint check for this class.
 */
@SuppressLint("ParcelCreator")
public class HotGifListBean extends BaseDataInfo {

    private int count;
    private int offset;
    private int totalCount;
    /**
     * Null until set; GifEmojiAdapter reads the size of the list it is given, so pass it a
     * non-null list.
     */
    private List<EmojiBean> emoji;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<EmojiBean> getEmoji() {
        return emoji;
    }

    public void setEmoji(List<EmojiBean> emoji) {
        this.emoji = emoji;
    }

    /**
     * Either nested bean may be null; the adapter checks thumb and its gif before loading
     * anything.
     */
    public static class EmojiBean extends BaseDataInfo {

        private OriginBean origin;
        private ThumbBean thumb;

        public OriginBean getOrigin() {
            return origin;
        }

        public void setOrigin(OriginBean origin) {
            this.origin = origin;
        }

        public ThumbBean getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBean thumb) {
            this.thumb = thumb;
        }

        /**
         * OriginBean and ThumbBean have the same fields; the adapter shows the thumb's gif and
         * uses the origin's gif only for prefetching.
         */
        public static class OriginBean extends BaseDataInfo {

            private String gif;
            private int h;
            private int w;

            public String getGif() {
                return gif;
            }

            public void setGif(String gif) {
                this.gif = gif;
            }

            public int getH() {
                return h;
            }

            public void setH(int h) {
                this.h = h;
            }

            public int getW() {
                return w;
            }

            public void setW(int w) {
                this.w = w;
            }
        }

        public static class ThumbBean extends BaseDataInfo {

            private String gif;
            private int h;
            private int w;

            public String getGif() {
                return gif;
            }

            public void setGif(String gif) {
                this.gif = gif;
            }

            public int getH() {
                return h;
            }

            public void setH(int h) {
                this.h = h;
            }

            public int getW() {
                return w;
            }

            public void setW(int w) {
                this.w = w;
            }
        }
    }
}
