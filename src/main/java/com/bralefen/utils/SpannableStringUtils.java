/*
 * Builds styled text one segment at a time. A Builder holds the current text plus pending style
 * settings, and both append and build flush them through applySpans. applySpans adds the text to a
 * shared SpannableStringBuilder, covers exactly that new range with each requested span, and
 * resets the settings it used. Setters therefore apply to the text most recently given to of or
 * append, and build must come after the last append.
 */
package com.bralefen.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bralefen.env.AppEnv;

public class SpannableStringUtils {

    public static class Builder {
        private Layout.Alignment alignment;
        @ColorInt
        private int backgroundColor;
        private Bitmap bitmap;
        private boolean blur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;
        private boolean bold;
        private boolean boldItalic;
        private SpannableStringBuilder builder;
        private int bulletColor;
        private int bulletGap;
        private ClickableSpan clickSpan;
        private Drawable drawable;
        private String fontFamily;
        @ColorInt
        private int foregroundColor;
        private boolean hasBitmap;
        private boolean hasBullet;
        private boolean hasDrawable;
        private boolean hasLeadingMargin;
        private boolean hasResId;
        private boolean hasUri;
        private boolean italic;
        private int leadingFirstIndent;
        private int leadingRestIndent;
        @ColorInt
        private int quoteColor;
        /**
         * relativeSize and scaleX use -1 as their unset value, so no span is added while they hold
         * it.
         */
        private float relativeSize;
        @DrawableRes
        private int resId;
        private float scaleX;
        private int spanFlags;
        private boolean strikethrough;
        private boolean subscript;
        private boolean superscript;
        private CharSequence text;
        private Typeface typeface;
        private Uri uri;
        private boolean underline;
        /**
         * Sentinel for the three color fields. A color equal to this value is treated as unset and
         * gets no span.
         */
        private int unsetColor = 301989888;
        private String url;

        /**
         * Starts with every color unset and span flags at 33, the same value applySpans restores
         * after each segment.
         */
        private Builder(@NonNull CharSequence text) {
            this.text = text;
            this.spanFlags = 33;
            this.foregroundColor = this.unsetColor;
            this.backgroundColor = this.unsetColor;
            this.quoteColor = this.unsetColor;
            this.relativeSize = -1.0f;
            this.scaleX = -1.0f;
            this.builder = new SpannableStringBuilder();
        }

        public Builder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            return this;
        }

        public Builder setBold() {
            this.bold = true;
            return this;
        }

        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * Flushes the current segment with its styles before taking the new text, so setters
         * called after this apply only to the new text. Example: of("Hi
         * ").setBold().append("there").setForegroundColor(c).build() makes Hi bold and there
         * colored.
         */
        public Builder append(@NonNull CharSequence text) {
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Flushes the last pending segment and returns the accumulated builder.
         */
        public SpannableStringBuilder build() {
            applySpans();
            return this.builder;
        }

        private void applySpans() {
            // start and end bound only the text just appended, so each span covers this segment
            // alone.
            int start = this.builder.length();
            this.builder.append(this.text);
            int end = this.builder.length();
            if (this.foregroundColor != this.unsetColor) {
                this.builder.setSpan(new ForegroundColorSpan(this.foregroundColor), start, end, this.spanFlags);
                this.foregroundColor = this.unsetColor;
            }
            if (this.backgroundColor != this.unsetColor) {
                this.builder.setSpan(new BackgroundColorSpan(this.backgroundColor), start, end, this.spanFlags);
                this.backgroundColor = this.unsetColor;
            }
            if (this.hasLeadingMargin) {
                this.builder.setSpan(new LeadingMarginSpan.Standard(this.leadingFirstIndent, this.leadingRestIndent), start, end, this.spanFlags);
                this.hasLeadingMargin = false;
            }
            if (this.quoteColor != this.unsetColor) {
                // Quote and bullet spans use flag 0 rather than spanFlags.
                this.builder.setSpan(new QuoteSpan(this.quoteColor), start, end, 0);
                this.quoteColor = this.unsetColor;
            }
            if (this.hasBullet) {
                this.builder.setSpan(new BulletSpan(this.bulletGap, this.bulletColor), start, end, 0);
                this.hasBullet = false;
            }
            if (this.relativeSize != -1.0f) {
                this.builder.setSpan(new RelativeSizeSpan(this.relativeSize), start, end, this.spanFlags);
                this.relativeSize = -1.0f;
            }
            if (this.scaleX != -1.0f) {
                this.builder.setSpan(new ScaleXSpan(this.scaleX), start, end, this.spanFlags);
                this.scaleX = -1.0f;
            }
            if (this.strikethrough) {
                this.builder.setSpan(new StrikethroughSpan(), start, end, this.spanFlags);
                this.strikethrough = false;
            }
            if (this.underline) {
                this.builder.setSpan(new UnderlineSpan(), start, end, this.spanFlags);
                this.underline = false;
            }
            if (this.superscript) {
                this.builder.setSpan(new SuperscriptSpan(), start, end, this.spanFlags);
                this.superscript = false;
            }
            if (this.subscript) {
                this.builder.setSpan(new SubscriptSpan(), start, end, this.spanFlags);
                this.subscript = false;
            }
            // The bold, italic and boldItalic flags each add a separate StyleSpan, with styles 1,
            // 2 and 3, so several of them can stack on one segment.
            if (this.bold) {
                this.builder.setSpan(new StyleSpan(1), start, end, this.spanFlags);
                this.bold = false;
            }
            if (this.italic) {
                this.builder.setSpan(new StyleSpan(2), start, end, this.spanFlags);
                this.italic = false;
            }
            if (this.boldItalic) {
                this.builder.setSpan(new StyleSpan(3), start, end, this.spanFlags);
                this.boldItalic = false;
            }
            if (this.fontFamily != null) {
                this.builder.setSpan(new TypefaceSpan(this.fontFamily), start, end, this.spanFlags);
                this.fontFamily = null;
            }
            if (this.typeface != null) {
                this.builder.setSpan(this.typeface, start, end, this.spanFlags);
                this.typeface = null;
            }
            if (this.alignment != null) {
                this.builder.setSpan(new AlignmentSpan.Standard(this.alignment), start, end, this.spanFlags);
                this.alignment = null;
            }
            // Only one image span is added per segment, chosen in the order bitmap, drawable, uri,
            // resId. Only the chosen source is cleared, so any other pending source stays for the
            // next segment.
            if (this.hasBitmap || this.hasDrawable || this.hasUri || this.hasResId) {
                if (this.hasBitmap) {
                    // Bitmap, uri and resId images take the app Context from AppEnv.
                    this.builder.setSpan(new ImageSpan(AppEnv.getContext(), this.bitmap), start, end, this.spanFlags);
                    this.bitmap = null;
                    this.hasBitmap = false;
                } else if (this.hasDrawable) {
                    this.builder.setSpan(new ImageSpan(this.drawable), start, end, this.spanFlags);
                    this.drawable = null;
                    this.hasDrawable = false;
                } else if (this.hasUri) {
                    this.builder.setSpan(new ImageSpan(AppEnv.getContext(), this.uri), start, end, this.spanFlags);
                    this.uri = null;
                    this.hasUri = false;
                } else {
                    this.builder.setSpan(new ImageSpan(AppEnv.getContext(), this.resId), start, end, this.spanFlags);
                    this.resId = 0;
                    this.hasResId = false;
                }
            }
            if (this.clickSpan != null) {
                this.builder.setSpan(this.clickSpan, start, end, this.spanFlags);
                this.clickSpan = null;
            }
            if (this.url != null) {
                this.builder.setSpan(new URLSpan(this.url), start, end, this.spanFlags);
                this.url = null;
            }
            if (this.blur) {
                this.builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(this.blurRadius, this.blurStyle)), start, end, this.spanFlags);
                this.blur = false;
            }
            // Restores the default flags, so a change to spanFlags lasts for one segment only.
            this.spanFlags = 33;
        }
    }

    public static Builder of(@NonNull CharSequence text) {
        return new Builder(text);
    }
}
