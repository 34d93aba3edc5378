/*
 * Routes web pages either into in-app screens through ARouter or out to an external viewer.
 * H5Inner is a fluent builder. Some of its setters store values that buildUrl later adds as query
 * parameters, and others put extras straight onto a Postcard aimed at a route path; the subclasses
 * only swap that Postcard for another route. createH5Inner and createH5InnerFromUrl choose the
 * builder kind from route arguments or from an h5_type query value. Nothing is sent until
 * navigate, navigateIn or openAdaptive builds the final URL and passes it on as the URL extra.
 */
package com.bralefen.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralefen.bean.BackgroundColor;
import com.bralefen.bean.H5RouteArgs;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;

import java.util.HashMap;
import java.util.Map;

public class JumpUtils {

    public static class H5Inner {
        /**
         * Enter and exit animation resources, where -1 means unset. navigateIn applies a
         * transition only when both are zero or greater.
         */
        protected int enterAnim = -1;
        protected int exitAnim = -1;
        protected Map<String, String> extras;
        protected String from;
        protected String role;
        /**
         * Timestamp string added as the random query parameter. An empty string leaves that
         * parameter out.
         */
        protected String random;
        protected String userId;
        protected String liveId;
        protected String authorId;
        protected String targetId;
        /**
         * Built when the object is constructed, so it exists before any setter runs. Subclass
         * constructors replace it with their own route, and openAdaptive sets it to null after an
         * external launch.
         */
        protected Postcard postcard = ARouter.getInstance().build("/activity/h5inner");
        protected String url;

        /**
         * Random is enabled by default, so the final URL carries the creation time in milliseconds
         * unless setRandomEnabled(false) is called afterwards.
         */
        public static H5Inner create(String url) {
            H5Inner h5Inner = new H5Inner();
            h5Inner.url = url;
            h5Inner.setRandomEnabled(true);
            return h5Inner;
        }

        private H5Inner() {
        }

        public H5Inner setAuthorId(String authorId) {
            this.authorId = authorId;
            return this;
        }

        /**
         * Postcard setters like this one take effect at once on the current Postcard. The id
         * setters instead wait until buildUrl runs at navigation time.
         */
        public H5Inner setAlpha(float value) {
            postcard.withFloat("alpha", value);
            return this;
        }

        public H5Inner setBgColor(int value) {
            postcard.withInt("bgColor", value);
            return this;
        }

        public H5Inner setDialogRatio(float ratio) {
            postcard.withFloat("dialog_ratio", ratio);
            return this;
        }

        public H5Inner setHideClose(boolean value) {
            postcard.withBoolean("hideClose", value);
            return this;
        }

        public H5Inner setHideTopbar(boolean value) {
            postcard.withBoolean("hideTopbar", value);
            return this;
        }

        public H5Inner setImmerse(boolean value) {
            postcard.withBoolean("immerse", value);
            return this;
        }

        public H5Inner setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public H5Inner setRandomEnabled(boolean enabled) {
            this.random = enabled ? String.valueOf(System.currentTimeMillis()) : "";
            return this;
        }

        public H5Inner setRole(String role) {
            this.role = role;
            return this;
        }

        public H5Inner setRouteArgs(H5RouteArgs args) {
            postcard.withParcelable("h5RouteArgs", args);
            return this;
        }

        public H5Inner setShare(boolean value) {
            postcard.withBoolean("share", value);
            return this;
        }

        public H5Inner setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public H5Inner setAnimations(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        public H5Inner setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public H5Inner setWhite(boolean value) {
            postcard.withBoolean("white", value);
            return this;
        }

        /**
         * Hands the trimmed URL to whatever activity handles ACTION_VIEW, and
         * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context. A failure to start,
         * such as having no matching handler, is printed and swallowed.
         */
        private void launchExternal(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url.trim()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds each non-empty id value under its own key, then copies extras over them, so an
         * extras entry with the same key wins. Because the map is a HashMap, the order of the
         * added parameters is not fixed. Example: authorId "7" and random "123", with everything
         * else empty and no extras, gives appendParams(url, {authorId=7, random=123}).
         */
        public static String buildUrl(String url, String authorId, String userId, String liveId, String targetId, String random, String role, String from, Map<String, String> extras) {
            Map<String, String> params = new HashMap();
            if (!TextUtils.isEmpty(authorId)) {
                params.put("authorId", authorId);
            }
            if (!TextUtils.isEmpty(liveId)) {
                params.put("liveId", liveId);
            }
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId);
            }
            if (!TextUtils.isEmpty(targetId)) {
                params.put("targetId", targetId);
            }
            if (!TextUtils.isEmpty(random)) {
                params.put("random", random);
            }
            if (!TextUtils.isEmpty(role)) {
                params.put("role", role);
            }
            if (!TextUtils.isEmpty(from)) {
                params.put("from", from);
            }
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            return appendParams(url, params);
        }

        /**
         * Unlike launchExternal, this does not trim the input and does not catch a failure from
         * startActivity, so that failure reaches the caller.
         */
        public static void openUri(Context context, String uri) {
            Uri parsedUri = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * Returns url unchanged when it is empty, when params is null or empty, or when the parsed
         * URI is opaque (the part after the scheme does not start with a slash, as in mailto:x).
         * Otherwise the result is the rebuilt, trimmed URI, with the new parameters encoded by
         * Uri.Builder.
         */
        public static String appendParams(String url, Map<String, String> params) {
            if (!TextUtils.isEmpty(url) && params != null && !params.isEmpty()) {
                Uri uri = Uri.parse(url.trim());
                Uri.Builder builder = uri.buildUpon();
                if (uri.isOpaque()) {
                    return url;
                }
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        String value = entry.getValue();
                        // A null value is sent as an empty parameter, key=, rather than being
                        // skipped.
                        if (value == null) {
                            value = "";
                        }
                        // A key whose existing first value equals the new value is skipped. A
                        // differing value is appended as a second occurrence rather than replacing
                        // the first. Example: a query of role=a given role b becomes
                        // role=a&role=b, and getQueryParameter still returns a.
                        if (!TextUtils.equals(uri.getQueryParameter(key), value)) {
                            builder.appendQueryParameter(key, value);
                        }
                    }
                }
                url = builder.toString();
            }
            return url;
        }

        /**
         * Navigates without a Context and without the stored animations. An empty url or a null
         * postcard only logs an error.
         */
        public void navigate() {
            if (TextUtils.isEmpty(this.url)) {
                Log.e("JumpUtils", "url is null!");
            } else if (this.postcard == null) {
                Log.e("JumpUtils", "postcard is null, must create!");
            } else {
                this.postcard.withString("URL", buildUrl(this.url, this.authorId, this.userId, this.liveId, this.targetId, this.random, this.role, this.from, this.extras));
                this.postcard.navigation();
            }
        }

        /**
         * Makes the same checks as navigate, but starts from the given Context and applies the
         * transition when both animation ids are set.
         */
        public void navigateIn(Context context) {
            if (TextUtils.isEmpty(this.url)) {
                Log.e("JumpUtils", "url is null!");
            } else if (this.postcard == null) {
                Log.e("JumpUtils", "postcard is null, must create!");
            } else {
                this.postcard.withString("URL", buildUrl(this.url, this.authorId, this.userId, this.liveId, this.targetId, this.random, this.role, this.from, this.extras));
                if (this.enterAnim > -1 && this.exitAnim > -1) {
                    this.postcard.withTransition(this.enterAnim, this.exitAnim);
                }
                this.postcard.navigation(context);
            }
        }

        /**
         * If the URL starts with AppEnv.getExtraTag(), the parameters are written into url itself
         * and the page opens outside the app. Any other URL goes through navigateIn.
         */
        public void openAdaptive(Context context) {
            if (TextUtils.isEmpty(this.url)) {
                Log.e("JumpUtils", "url is null!");
            } else if (this.url.startsWith(AppEnv.getExtraTag())) {
                this.url = buildUrl(this.url, this.authorId, this.userId, this.liveId, this.targetId, this.random, this.role, this.from, this.extras);
                launchExternal(context);
                // With the Postcard gone, later navigate or navigateIn calls on this object only
                // log an error.
                this.postcard = null;
            } else {
                navigateIn(context);
            }
        }
    }

    /**
     * The same builder aimed at a different route. The constructor replaces the Postcard that the
     * base field initializer built.
     */
    public static class HalfH5Inner extends H5Inner {
        private HalfH5Inner() {
            super();
            this.postcard = ARouter.getInstance().build("/activity/half_h5inner");
        }

        public static HalfH5Inner createHalf(String url) {
            HalfH5Inner half = new HalfH5Inner();
            half.url = url;
            half.setRandomEnabled(true);
            return half;
        }
    }

    public static class FullH5Inner extends H5Inner {
        private FullH5Inner() {
            super();
            this.postcard = ARouter.getInstance().build("/activity/full_h5inner");
        }

        public static FullH5Inner createFull(String url) {
            FullH5Inner full = new FullH5Inner();
            full.url = url;
            full.setRandomEnabled(true);
            return full;
        }
    }

    public static class PopupH5Inner extends H5Inner {
        private PopupH5Inner() {
            super();
            this.postcard = ARouter.getInstance().build("/activity/popup_h5inner");
        }

        public static PopupH5Inner createPopup(String url) {
            PopupH5Inner popup = new PopupH5Inner();
            popup.url = url;
            popup.setRandomEnabled(true);
            return popup;
        }
    }

    /**
     * Parsing the URL here only logs a failure; the parsed result is discarded and the unchanged
     * url is still used. The type picks the builder. dialog gives a popup with hideClose, and half
     * gives a half screen with the dialog ratio. full gives a full screen with route args,
     * immersion, top bar hiding, an optional background and fixed animations. Any other or null
     * type gives the plain builder.
     */
    public static H5Inner createH5Inner(H5RouteArgs args) {
        String url = args.getUrl();
        try {
            Uri.parse(url);
        } catch (Exception ex) {
            LogManager.getInstance().log("h5_inner", "create error:" + url + ", " + ex.getMessage());
        }
        String type = args.getType();
        if ("dialog".equals(type)) {
            return PopupH5Inner.createPopup(url).setHideClose(args.getHideClose());
        }
        if ("half".equals(type)) {
            return HalfH5Inner.createHalf(url).setDialogRatio(args.getRatio());
        }
        if ("full".equals(type)) {
            H5Inner i = FullH5Inner.createFull(url);
            i.setRouteArgs(args);
            i.setImmerse(args.getImmerse());
            i.setHideTopbar(args.getNotitle());
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, and
            // nothing here catches it.
            BackgroundColor bc = args.getBackgroundColor();
            if (bc != null) {
                i.setBgColor(Color.parseColor(bc.getColor()));
                i.setAlpha(bc.getAlpha());
            }
            i.setAnimations(R.anim.a, R.anim.b);
            return i;
        }
        return H5Inner.create(url);
    }

    /**
     * Reads h5_type from the URL itself: 1 gives a popup, 2 a half screen, and 3 a full screen
     * with the fixed animations. A missing parameter leaves type null and a parse failure leaves
     * it empty; both fall through to the plain builder. No other Postcard extras are set on this
     * path.
     */
    public static H5Inner createH5InnerFromUrl(String url) {
        String type = "";
        try {
            type = Uri.parse(url).getQueryParameter("h5_type");
        } catch (Exception ex) {
            LogManager.getInstance().log("h5_inner", "create error:" + url + ", " + ex.getMessage());
        }
        if ("1".equals(type)) {
            return PopupH5Inner.createPopup(url);
        }
        if ("2".equals(type)) {
            return HalfH5Inner.createHalf(url);
        }
        if ("3".equals(type)) {
            FullH5Inner i = FullH5Inner.createFull(url);
            i.setAnimations(R.anim.a, R.anim.b);
            return i;
        }
        return H5Inner.create(url);
    }

    /**
     * Returns null for an empty url or name, a missing parameter, or any exception.
     * Uri.getQueryParameter throws for opaque URIs such as mailto:x, and that exception is caught
     * and logged. A value that is found comes back decoded.
     */
    public static String getUrlParam(String url, String paramName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return null;
        }
        try {
            return Uri.parse(url.trim()).getQueryParameter(paramName);
        } catch (Exception ex) {
            LogManager.getInstance().log("h5_inner", "getUrlParam error:" + url + ", " + ex.getMessage());
            return null;
        }
    }
}
