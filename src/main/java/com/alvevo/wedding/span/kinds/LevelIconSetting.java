/*
 * Draws a level badge span: a default background drawable, a remote plate image found through the
 * privilege data under key 66, and the level number in white over it. The icon URI and level are
 * resolved once and then kept in fields. So one instance keeps showing the first valid plate it
 * sees, and shouldShow, isEmpty and getImageUrl all depend on that cached URI.
 */
package com.alvevo.wedding.span.kinds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.banyutj.tj.R;
import com.lormera.message.msgbean.UserOperatorPrivilegeBean;
import com.bralefen.baseui.manager.FontsManager;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;
import com.alvevo.wedding.user.model.LevelPlateBean;

public class LevelIconSetting extends SpanImp {

    /**
     * Stays 1 until a valid plate is found, so the text before that reads "1".
     */
    private int level = 1;
    private String iconUri = null;
    private int iconHeight;
    private int iconWidth;
    private int smallTextSize;
    private int largeTextSize;

    public LevelIconSetting() {
        iconHeight = DisplayUtils.dpToPx(14);
        iconWidth = DisplayUtils.dpToPx(28);
        // The larger value is used for one-digit levels; see getTextParams.
        smallTextSize = DisplayUtils.dpToPx(17);
        largeTextSize = DisplayUtils.dpToPx(15);
    }

    /**
     * Returns the cached URI when one exists and ignores the bean. An invalid or missing plate
     * leaves both fields unset, so the next call tries again.
     */
    private String resolveIconUri(SpanBean song) {
        if (iconUri != null) {
            return iconUri;
        }
        if (song == null) {
            return null;
        }
        Object o = song.getData(66);
        if (o instanceof UserOperatorPrivilegeBean) {
            LevelPlateBean plateBean = ((UserOperatorPrivilegeBean) o).getLevel_plate();
            if (plateBean != null && plateBean.isValid()) {
                iconUri = plateBean.getUri();
                level = plateBean.getLv();
            }
            return iconUri;
        } else {
            return null;
        }
    }

    @Override
    public Bitmap getBitmap(SpanBean spanBean) {
        // cachedBitmap comes from SpanImp and, when set, wins over any lookup.
        if (cachedBitmap != null) {
            return cachedBitmap;
        }
        String levelIconUri = resolveIconUri(spanBean);
        if (levelIconUri == null) {
            return null;
        }
        // Reads only the shared cache and never loads. A miss returns null, and DrawSpanController
        // starts the actual load.
        Bitmap value = LiveSpanBitmapCache.getBitmap(
                levelIconUri);
        if (value != null) {
            return value;
        }
        return null;
    }

    @Override
    public boolean shouldShow(SpanBean spanBean) {
        return !isEmpty(spanBean);
    }

    @Override
    public void drawExtra(Canvas canvas, Paint mPaint) {
    }

    @Override
    public LiveImageSpanDrawableParmas getOverlayDrawableParams(SpanBean data) {
        return null;
    }

    @Override
    public LiveImageSpanDrawableParmas getDrawableParams(SpanBean data) {
        // The 2dp second offset and the 28x14dp box are what each drawing of this badge uses.
        return new LiveImageSpanDrawableParmas(DisplayUtils.dpToPx(0), DisplayUtils.dpToPx(2), iconWidth, iconHeight);
    }

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean data) {
        // Once data is non-null this always returns one entry, even when no plate has been
        // resolved yet.
        if (data == null) {
            return null;
        }
        LiveImageSpanTextParmas[] textParmas = new LiveImageSpanTextParmas[1];
        String levelText = String.valueOf(level);
        LiveImageSpanTextParmas levelTextParmas = new LiveImageSpanTextParmas(levelText,
                Color.WHITE, 10, false, level > 9 ? largeTextSize : smallTextSize, FontsManager.getDinCondensedBold());
        textParmas[0] = levelTextParmas;
        return textParmas;
    }

    @Override
    public String getOverlayUrl(SpanBean data) {
        return null;
    }

    @Override
    public Drawable getDrawable(SpanBean spanBean) {
        Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.livespan_level_default_back);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Intrinsic sizes are -1 when a drawable has none, so negatives are clamped to 0 to keep
        // the bounds valid.
        drawable.setBounds(0, 0, w <= 0 ? 0 : w, h <= 0 ? 0 : h);
        return drawable;
    }

    @Override
    public int getSpanWidth() {
        // 28dp icon plus a 2dp gap, so 30dp in total.
        return iconWidth + DisplayUtils.dpToPx(2);
    }

    @Override
    public String getImageUrl(SpanBean spanBean) {
        return resolveIconUri(spanBean);
    }

    @Override
    public boolean isEmpty(SpanBean spanBean) {
        String levelIconUri = resolveIconUri(spanBean);
        if (levelIconUri == null) {
            return true;
        }
        return false;
    }

}
