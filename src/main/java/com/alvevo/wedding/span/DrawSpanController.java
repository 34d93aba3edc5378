/*
 * Puts a message's prefix spans and text into an EmojiTextView, then starts async loads for span
 * images not yet in the bitmap cache.
 */
package com.alvevo.wedding.span;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.alvevo.wedding.input.EmojiTextView;
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper;

public class DrawSpanController{

    /**
     * A null view is ignored. Without a wrapper or span builder, only the content is shown, or an
     * empty string when content is null.
     */
    public static void applySpans(EmojiTextView messageTextView, SpanArrayWrapper spanWrapper, CharSequence content, int fixedSize){
        if(messageTextView == null) return;
        if(spanWrapper == null || spanWrapper.spanBuilder == null) {
            if(content != null) {
                messageTextView.setEmojiText(content);
            } else {
                messageTextView.setText("");
            }
            return;
        }
        if(content != null) {
            // The spans come first and the content follows, so for spans "[role][lv]" and content
            // "hi" the view shows "[role][lv]hi".
            SpannableStringBuilder spaceOccupyString = new SpannableStringBuilder();
            spaceOccupyString.append(spanWrapper.spanBuilder)
                    .append(content);
            messageTextView.setEmojiText(spaceOccupyString);
        } else {
            messageTextView.setEmojiText(spanWrapper.spanBuilder);
        }
        if (spanWrapper.imageSpanInfo != null) {
            // 未缓存的图片交给图片加载器异步加载
            for (int i = 0; i < spanWrapper.imageSpanInfo.urlMap.size(); i++) {
                // Walks the map by index and reads each entry through its key. Empty URLs and URLs
                // already in LiveSpanBitmapCache start no load.
                int key = spanWrapper.imageSpanInfo.urlMap.keyAt(i);
                String url = spanWrapper.imageSpanInfo.urlMap.get(key);
                if (!TextUtils.isEmpty(url)) {
                    Bitmap imageSpanBitmap = LiveSpanBitmapCache.getBitmap(url);
                    if (imageSpanBitmap == null) {
                        // The size map is stored as the view's tag before each load request,
                        // replacing any earlier tag, and fixedSize goes on to the loader.
                        messageTextView.setTag(spanWrapper.imageSpanInfo.widthHeightMap);
                        FrescoImageLoader.getInstance().loadImageSpan(messageTextView, spanWrapper.imageSpanInfo.viewTag.toString(), url, fixedSize, "image-span");
                    }
                }
            }
        }
    }

}
