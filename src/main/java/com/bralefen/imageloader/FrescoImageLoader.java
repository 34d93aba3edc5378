package com.bralefen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralefen.utils.ThreadUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads images into SimpleDraweeViews through Fresco. Every tag is passed to Fresco as the caller
 * context. A null view is skipped.
 */
public class FrescoImageLoader {

    private static final FrescoImageLoader instance = new FrescoImageLoader();

    public static FrescoImageLoader getInstance() {
        return instance;
    }

    private static Uri parse(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    private static Uri resUri(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }

    private void setPlaceholders(SimpleDraweeView view, int placeholderRes, int failureRes, int retryRes) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (placeholderRes != 0) {
            hierarchy.setPlaceholderImage(placeholderRes);
        }
        if (failureRes != 0) {
            hierarchy.setFailureImage(failureRes);
        }
        if (retryRes != 0) {
            hierarchy.setRetryImage(retryRes);
        }
    }

    private void load(SimpleDraweeView view, @Nullable Uri uri, @Nullable ResizeOptions resize, boolean autoPlay,
                      boolean blur, int blurRadius, String tag) {
        if (view == null) {
            return;
        }
        ImageRequest request = null;
        if (uri != null) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resize);
            if (blur) {
                builder.setPostprocessor(new IterativeBoxBlurPostProcessor(blurRadius));
            }
            request = builder.build();
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(tag)
                .setImageRequest(request)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    // ---- network or file urls ----

    public void loadImage(SimpleDraweeView view, String url, String tag) {
        load(view, parse(url), null, true, false, 0, tag);
    }

    public void loadImage(SimpleDraweeView view, String url, boolean autoPlay, String tag) {
        load(view, parse(url), null, autoPlay, false, 0, tag);
    }

    public void loadImage(SimpleDraweeView view, String url, int placeholderRes, String tag) {
        if (view == null) {
            return;
        }
        setPlaceholders(view, placeholderRes, placeholderRes, 0);
        loadImage(view, url, tag);
    }

    public void loadImage(SimpleDraweeView view, Uri uri, int width, int height, String tag) {
        load(view, uri, new ResizeOptions(width, height), true, false, 0, tag);
    }

    public void loadImage(SimpleDraweeView view, int placeholderRes, int failureRes, int retryRes, String url, String tag) {
        if (view == null) {
            return;
        }
        setPlaceholders(view, placeholderRes, failureRes, retryRes);
        loadImage(view, url, tag);
    }

    public void loadImage(SimpleDraweeView view, int placeholderRes, int failureRes, int retryRes, Uri uri,
                          boolean autoPlay, String tag) {
        if (view == null) {
            return;
        }
        setPlaceholders(view, placeholderRes, failureRes, retryRes);
        load(view, uri, null, autoPlay, false, 0, tag);
    }

    public void loadImageWithResources(SimpleDraweeView view, int placeholderRes, int failureRes, int retryRes,
                                       String url, String tag) {
        loadImage(view, placeholderRes, failureRes, retryRes, url, tag);
    }

    public void loadImageWithPlaceholder(SimpleDraweeView view, String url, int placeholderRes, String tag) {
        loadImage(view, url, placeholderRes, tag);
    }

    public void loadAvatar(SimpleDraweeView view, String url, int defaultRes, String tag) {
        loadImage(view, url, defaultRes, tag);
    }

    public void display(SimpleDraweeView view, String url, int defaultRes, String tag) {
        loadImage(view, url, defaultRes, tag);
    }

    public void loadUrl(SimpleDraweeView view, String url, int defaultRes, String tag) {
        loadImage(view, url, defaultRes, tag);
    }

    public void displayImage(SimpleDraweeView view, String url, String tag) {
        loadImage(view, url, tag);
    }

    public void displayUrl(SimpleDraweeView view, String url, String tag) {
        loadImage(view, url, tag);
    }

    public void loadGif(SimpleDraweeView view, String url, String tag) {
        load(view, parse(url), null, true, false, 0, tag);
    }

    /** Shows the url, or the resource alone when the url is empty, with no placeholder. */
    public void loadImageNoHolder(SimpleDraweeView view, String url, int defaultRes, String tag) {
        load(view, TextUtils.isEmpty(url) ? resUri(defaultRes) : parse(url), null, true, false, 0, tag);
    }

    public void loadImageWithSize(SimpleDraweeView view, String url, int placeholderRes, int width, int height, String tag) {
        if (view == null) {
            return;
        }
        setPlaceholders(view, placeholderRes, placeholderRes, 0);
        // callers pass -1 (or a view's unmeasured 0) for "no size hint"
        load(view, parse(url), width > 0 && height > 0 ? new ResizeOptions(width, height) : null, true, false, 0, tag);
    }

    public void loadResizedImage(SimpleDraweeView view, Uri uri, int width, int height, String tag) {
        load(view, uri, new ResizeOptions(width, height), true, false, 0, tag);
    }

    public void loadBlurImage(SimpleDraweeView view, String url, int radius, String tag) {
        load(view, parse(url), null, false, true, radius, tag);
    }

    // ---- app resources ----

    public void loadResource(SimpleDraweeView view, int resId) {
        load(view, resUri(resId), null, true, false, 0, null);
    }

    public void loadImage(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    public void loadResImage(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    public void loadImageRes(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    /** An animated resource plays at once. */
    public void loadDrawable(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    public void loadDrawableRes(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    public void setImageResource(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    public void displayResource(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    // ---- backgrounds, bitmaps, spans ----

    /** Sets the url's image as the view's background; until it arrives (or when it fails) the resource. */
    public void loadBackground(String url, final View view, int defaultRes) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(defaultRes);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadBitmap(url, view.getContext(), new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                    ThreadUtils.runOnUiThread(() -> view.setBackground(
                            new android.graphics.drawable.BitmapDrawable(view.getResources(), copy)));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, "background");
    }

    public void fetchBitmap(String url, Context context, BaseBitmapDataSubscriber subscriber) {
        loadBitmap(url, context, subscriber, null);
    }

    /** Decodes the url to a bitmap and hands it to subscriber on the main thread. */
    public void loadBitmap(String url, Context context, BaseBitmapDataSubscriber subscriber, String tag) {
        Uri uri = parse(url);
        if (uri == null) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(uri), tag != null ? tag : context);
        source.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public void prefetchImage(String url, Context context) {
        Uri uri = parse(url);
        if (uri != null) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), context);
        }
    }

    /**
     * Loads a span image of the given height (px) into LiveSpanBitmapCache, then redraws the text so
     * its span picks the bitmap up.
     */
    public void loadImageSpan(final TextView textView, String viewTag, final String url, final int fixedSize, String tag) {
        if (textView == null) {
            return;
        }
        loadBitmap(url, textView.getContext(), new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null || bitmap.getHeight() == 0) {
                    return;
                }
                int width = fixedSize > 0 ? Math.max(1, bitmap.getWidth() * fixedSize / bitmap.getHeight()) : bitmap.getWidth();
                int height = fixedSize > 0 ? fixedSize : bitmap.getHeight();
                LiveSpanBitmapCache.putBitmap(url, Bitmap.createScaledBitmap(bitmap, width, height, true));
                textView.setText(textView.getText());
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, tag);
    }
}
