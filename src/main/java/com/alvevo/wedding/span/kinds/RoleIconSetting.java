/*
 * Draws a role icon span from the privilege data under key 66. Role 1 and role 2 each map to a
 * bundled drawable, and role 0 means no icon. A positive role is cached in a field after the first
 * lookup, so later beans passed to the same instance are ignored. Role 0 is never cached and is
 * looked up again on every call.
 */
package com.alvevo.wedding.span.kinds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.banyutj.tj.R;
import com.lormera.message.msgbean.UserOperatorPrivilegeBean;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;

public class RoleIconSetting extends SpanImp {

    private int iconHeight;
    private int iconWidth;
    private int roleType = 0;

    public RoleIconSetting() {
        iconHeight = DisplayUtils.dpToPx(14);
        iconWidth = DisplayUtils.dpToPx(24);
    }


    private int resolveRoleType(SpanBean roleBean) {
        // Only positive values are cached; a negative role from the bean is returned but looked up
        // again next time.
        if (roleType > 0) {
            return roleType;
        }
        if (roleBean == null) {
            return 0;
        }
        Object o = roleBean.getData(66);
        if (o instanceof UserOperatorPrivilegeBean) {
            roleType = ((UserOperatorPrivilegeBean) o).getRoleInt();
            return roleType;
        }
        return 0;
    }

    @Override
    public Bitmap getBitmap(SpanBean roleBean) {
        // The role is checked before cachedBitmap, so a role of 0 gives null even when a cached
        // bitmap is set.
        int roleType = resolveRoleType(roleBean);
        if (roleType == 0) {
            return null;
        }
        if (cachedBitmap != null) {
            return cachedBitmap;
        }
        // Decodes the resource anew on each call. A role other than 0, 1 or 2 gives null here.
        if (roleType == 1) {
            return BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.common_icon_live_qunzhu);
        } else if (roleType == 2) {
            return BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.common_icon_live_guanli);
        } else {
            return null;
        }
    }

    @Override
    public boolean shouldShow(SpanBean spanBean) {
        int roleType = resolveRoleType(spanBean);
        // Any nonzero role counts as shown, including values with no icon mapped below.
        return roleType != 0;
    }

    @Override
    public LiveImageSpanDrawableParmas getDrawableParams(SpanBean data) {
        return new LiveImageSpanDrawableParmas(DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2), iconWidth, iconHeight);
    }

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean data) {
        return null;
    }

    @Override
    public Drawable getDrawable(SpanBean roleBean) {
        int roleType = resolveRoleType(roleBean);
        if (roleType == 0) {
            return null;
        }
        if (roleType == 1) {
            Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.common_icon_live_qunzhu);
            // Bounds are forced to the 24x14dp box whatever the resource's own size.
            drawable.setBounds(0, 0, iconWidth, iconHeight);
            return drawable;
        } else if (roleType == 2) {
            Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.common_icon_live_guanli);
            drawable.setBounds(0, 0, iconWidth, iconHeight);
            return drawable;
        }
        return null;
    }

    @Override
    public int getSpanWidth() {
        // 24dp icon plus a 4dp gap, so 28dp in total.
        return iconWidth + DisplayUtils.dpToPx(4);
    }

    @Override
    public boolean isEmpty(SpanBean roleBean) {
        int roleType = resolveRoleType(roleBean);
        return roleType == 0;
    }


    @Override
    public String getImageUrl(SpanBean roleBean) {
        // Role icons come from bundled resources, so no URL is ever returned and
        // DrawSpanController has nothing to load for this span.
        return null;
    }

}
