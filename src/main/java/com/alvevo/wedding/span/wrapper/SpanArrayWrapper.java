package com.alvevo.wedding.span.wrapper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.SparseArray;
import android.util.TypedValue;

import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;

import java.util.HashMap;

/**
 * The icons before a chat line: the kinds added in order; setSpanBean builds spanBuilder with one
 * drawn span per kind that shows (null when none shows) and lists the remote images to load.
 */
public class SpanArrayWrapper implements BaseSpannableImp {
    public final String tag;
    private final SparseArray<SpanImp> spans = new SparseArray<>();
    public SpannableStringBuilder spanBuilder;
    public ImageSpanInfo imageSpanInfo;

    public SpanArrayWrapper(String tag) {
        this.tag = tag;
    }

    public void addSpan(int order, SpanImp span) {
        spans.put(order, span);
    }

    public void setSpanBean(SpanBean spanBean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ImageSpanInfo info = new ImageSpanInfo(tag);
        for (int i = 0; i < spans.size(); i++) {
            SpanImp span = spans.valueAt(i);
            if (!span.shouldShow(spanBean)) {
                continue;
            }
            String url = span.getImageUrl(spanBean);
            if (!TextUtils.isEmpty(url)) {
                info.urlMap.put(spans.keyAt(i), url);
                LiveImageSpanDrawableParmas p = span.getDrawableParams(spanBean);
                if (p != null) {
                    info.widthHeightMap.put(url, new int[]{p.width, p.height});
                }
            }
            int start = builder.length();
            builder.append(' ');
            builder.setSpan(new IconSpan(span, spanBean), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanBuilder = builder.length() > 0 ? builder : null;
        imageSpanInfo = info;
    }

    public static class ImageSpanInfo {
        public final Object viewTag;
        public final SparseArray<String> urlMap = new SparseArray<>();
        public final HashMap<String, int[]> widthHeightMap = new HashMap<>();

        ImageSpanInfo(Object viewTag) {
            this.viewTag = viewTag;
        }
    }

    /** Draws one icon kind: its bitmap (or drawable), the texts on it and any extra. */
    private static class IconSpan extends ReplacementSpan {
        private final SpanImp span;
        private final SpanBean bean;

        IconSpan(SpanImp span, SpanBean bean) {
            this.span = span;
            this.bean = bean;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (span.getSpanWidth() > 0) {
                return span.getSpanWidth();
            }
            LiveImageSpanDrawableParmas p = span.getDrawableParams(bean);
            return p == null ? 0 : p.left + p.width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            LiveImageSpanDrawableParmas p = span.getDrawableParams(bean);
            if (p == null) {
                return;
            }
            float left = x + p.left;
            float iconTop = top + (bottom - top - p.height) / 2f;
            Bitmap bitmap = span.getBitmap(bean);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new RectF(left, iconTop, left + p.width, iconTop + p.height), paint);
            } else {
                Drawable drawable = span.getDrawable(bean);
                if (drawable != null) {
                    canvas.save();
                    canvas.translate(left, iconTop);
                    drawable.setBounds(0, 0, p.width, p.height);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            }
            LiveImageSpanTextParmas[] texts = span.getTextParams(bean);
            if (texts != null) {
                for (LiveImageSpanTextParmas t : texts) {
                    Paint textPaint = new Paint(paint);
                    textPaint.setColor(t.color);
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, t.textSizeSp,
                            Resources.getSystem().getDisplayMetrics()));
                    textPaint.setFakeBoldText(t.bold);
                    if (t.typeface != null) {
                        textPaint.setTypeface(t.typeface);
                    }
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    float baseline = iconTop + p.height / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
                    canvas.drawText(t.text, left + t.centerX, baseline, textPaint);
                }
            }
            span.drawExtra(canvas, paint);
        }
    }
}
