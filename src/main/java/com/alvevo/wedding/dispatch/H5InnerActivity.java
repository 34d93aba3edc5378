/*
 * Hosts a web page inside the app. onCreate reads the URL and display options from the launching
 * Intent or a saved Bundle and rewrites two fixed test hosts. It then runs the host through block
 * and allow rules, and either hands the URL to JumpUtils and finishes, or builds a CommonWebView,
 * configures it, syncs cookies, wires the plugin manager and loads the page. The WebViewClient and
 * WebChromeClient callbacks keep currentUrl, the title cache, the loading and error views and the
 * pending file-chooser callback in step with navigation. Activity results, EventBus pay events,
 * chat messages and pause/resume are forwarded to H5InnerPluginManager, and onDestroy undoes the
 * setup.
 */
package com.alvevo.wedding.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.lormera.message.WedChatListener;
import com.lormera.message.WedChatManager;
import com.lormera.message.msgbean.BaseCustomMsgBean;
import com.bralefen.HttpBaseHost;
import com.bralefen.baseui.dialog.CustomDialogNew;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.immerse.MarginWindowInsetsKt;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.bean.H5RouteArgs;
import com.bralefen.constants.H5UrlConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.EventBusManager;
import com.bralefen.manager.LogManager;
import com.bralefen.statistics.EventAgentWrapper;
import com.bralefen.utils.HttpUtils;
import com.bralefen.utils.JSONUtils;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.ToastUtils;
import com.alvevo.wedding.base.SnackBarActivity;
import com.alvevo.wedding.dispatch.model.WebViewGoneInfo;
import com.alvevo.wedding.h5.CommonWebView;
import com.alvevo.wedding.h5.CookieUtil;
import com.alvevo.wedding.h5.IJSBridgeMethod;
import com.alvevo.wedding.h5.JSBridgeUtil;
import com.alvevo.wedding.wallet.model.WXPayResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered with the router under this path so other screens can open it by path; the extras it
 * understands are the keys read in parseArguments.
 */
@Route(path = "/activity/h5inner")
public class H5InnerActivity extends SnackBarActivity {
    // h5相关配置
    private List<String> trustedSuffixes;

    /**
     * Host suffixes checked first in isTrustedUrl; a host ending in any of them is rejected even
     * if a later rule would accept it. When null or empty, nothing is blocked.
     */
    private List<String> blockedSuffixes;

    /**
     * Filled from the "white" extra. When true, isTrustedUrl accepts any host that is not blocked,
     * but only after the suffix-list and own-host rules have been tried.
     */
    private boolean whiteList = false;

    /**
     * The page URL. It is set from the extra or the saved Bundle, trimmed, possibly rewritten by
     * replaceTestHost, and replaced on each http(s) navigation the WebView keeps.
     * getImmerseConfig, isJimuPage and the error callbacks read it, and onSaveInstanceState
     * persists it.
     */
    protected String currentUrl;

    /**
     * Parcelable taken from the "h5RouteArgs" extra; the getPageArgs bridge method serializes it
     * to JSON and returns it to the page.
     */
    private H5RouteArgs routeArgs;

    /**
     * Taken from the "fromWhere" query parameter of the page URL, not from an extra.
     */
    private String fromWhere;
    // 是否沉浸式 默认为false
    private boolean immerse = false;

    /**
     * Set only when the launching Intent carries the "image" extra.
     */
    private String imageUrl;
    /**
     * Set from the "rightUrl" extra, and also written to and restored from the saved Bundle.
     */
    private String rightUrl;
    private String rightText;
    /**
     * Only set when the "backFinish" extra is present or a Bundle is restored; otherwise it stays
     * false.
     */
    private boolean backFinish;
    // 是否显示免责声明
    public boolean showExemption = false;
    /**
     * Read from the "transparent" query parameter, defaulting to false when it is absent.
     */
    private boolean transparent;

    /**
     * Defaults to white; a "bgColor" extra replaces it, and the hasExtra guard means the 0
     * fallback in getIntExtra is never used.
     */
    protected int bgColor = Color.WHITE;
    protected float alpha = 1.0f;
    public String authorId;
    public String liveId;
    /**
     * Tag shared by every log line of this screen, so its logs can be filtered together.
     */
    public final String logTag = "h5_inner";
    /**
     * True when the "hideTopbar" extra says so, or when the URL has notitle=true; onCreate hides
     * the bar after loading starts.
     */
    protected boolean hideTopbar;
    protected boolean hideClose;
    private String scene;
    /**
     * Read from the "handle_close_event" extra; stays false when that extra is absent.
     */
    private boolean handleCloseEvent;
    // 存放webview加载过的页面的标题
    private Map<String, String> titleMap = new HashMap<>();
    /**
     * Title from the "title" extra. When it is non-empty, updateTitle shows it instead of any page
     * title.
     */
    private String customTitle = null;

    /**
     * Integer from the "from" extra, saved and restored across recreation; defaults to 0.
     */
    private int from = 0;

    /**
     * Default 0.5, replaced by the "dialog_ratio" extra when present.
     */
    protected float dialogRatio = 0.5f;
    protected TopBar topBar;
    /**
     * Stays null if initView returns early because the layout has no top bar; every use checks for
     * null.
     */
    private View loadingView;
    /**
     * Created in initView. It is null before that, after onRenderProcessGone and after onDestroy,
     * so callbacks and back handling check it first.
     */
    protected CommonWebView webView;

    // 交由外部应用打开的协议
    private List<String> externalSchemes;

    /**
     * Created with the activity, so onActivityResult and the lifecycle hooks can reach it even
     * before setupPlugin has run.
     */
    private H5InnerPluginManager pluginManager = new H5InnerPluginManager();
    /**
     * The page's pending chooser callback. It is held from onShowFileChooser until permission is
     * denied or handleFileChooserResult runs, then cleared so it is answered at most once.
     */
    private ValueCallback<Uri[]> fileCallback = null;

    /**
     * Fills the list that shouldOverrideUrlLoading checks. onCreate calls it before the
     * WebViewClient exists, and while the list is null isExternalScheme answers false.
     */
    private void initExternalSchemes() {
        externalSchemes = new ArrayList<>();
        externalSchemes.add("weixin://");
    }

    /**
     * Plain case-sensitive prefix match, so a prefix must be stored exactly as links spell it.
     */
    private boolean isExternalScheme(String url) {
        if (TextUtils.isEmpty(url) || externalSchemes == null) return false;
        for (String scheme : externalSchemes) {
            if (url.startsWith(scheme)) return true;
        }
        return false;
    }

    /**
     * Console output, titles, file choosing and progress reports are all routed through this one
     * client.
     */
    private void setupWebChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    // Each console line is trimmed and handed to the plugin manager, which can
                    // treat it as a message from the page.
                    String message = consoleMessage.message().trim();
                    pluginManager.handleJsMessage(message);
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                LivingLog.logArgs(logTag, "onReceivedTitle---TITLE=", s);
                // Keyed by the WebView's current URL so onPageStarted and onBackPressed can show
                // the title again when that URL comes back.
                titleMap.put(webView.getUrl(), s);
                updateTitle(s);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored before the permission request because the chosen files, or the denial,
                // arrive later in another callback.
                fileCallback = filePathCallback;

                new PermissionManager().requestWriteStoragePermission(H5InnerActivity.this, new PermissionManager.PermissionRequstCallBack() {
                    @Override
                    public void onFail() {
                        // On denial the page receives null, meaning no file was picked, and the
                        // callback is dropped so it cannot be answered twice.
                        if (fileCallback != null) {
                            fileCallback.onReceiveValue(null);
                            fileCallback = null;
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Only reached after storage permission is granted; the chooser result
                        // returns through onActivityResult with request code 9001.
                        H5InnerActivity.this.openFileChooser();
                    }
                });

                // Returning true tells the WebView that the app will answer fileCallback itself.
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                Tracker.onProgressChanged(this, webView, i);
                super.onProgressChanged(webView, i);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Decides which links stay in the WebView and keeps the loading and error views and the title
     * in step with page loads.
     */
    private void setupWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                LivingLog.log(logTag, "onPageFinished ");
                // Loading view is hidden when any page finishes; onReceivedError hides it too in
                // case the load fails first.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                LivingLog.log(logTag, "onPageStarted url = " + s);
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // 显示webview时,第一步先隐藏加载错误页面
                ViewError viewError = (ViewError) findViewById(R.id.activity_webview_error);
                if (viewError != null) {
                    viewError.setVisibility(View.GONE);
                }

                // A URL seen before shows its cached title at once. An unseen URL gives null, and
                // updateTitle then leaves the bar unchanged unless customTitle is set.
                String localTitle = titleMap.get(s);
                updateTitle(localTitle);
            }

            @Override
            public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
                // RenderProcessGoneDetail.didCrash exists only from Android O, so the report is
                // guarded by that version check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    EventAgentWrapper.onEvent(AppEnv.getContext(), "h5_render_process_gone", WebViewGoneInfo.buildParams("H5InnerActivity", renderProcessGoneDetail.didCrash(), currentUrl));
                    LogManager.getInstance().log("webview", "H5InnerActivity onRenderProcessGone " + renderProcessGoneDetail.didCrash());
                }
                // A WebView whose renderer is gone cannot be reused. It is detached and destroyed,
                // the field is nulled so onDestroy and the retry button skip it, and finish is
                // posted 100 ms later.
                if (H5InnerActivity.this.webView != null) {
                    ViewParent parent = H5InnerActivity.this.webView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(H5InnerActivity.this.webView);
                    }

                    H5InnerActivity.this.webView.destroy();
                    H5InnerActivity.this.webView = null;
                    ThreadUtils.postDelayed(() -> finish(), 100);
                }
                // Returning true tells the system the loss was handled, so the app process is not
                // killed along with the renderer.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LivingLog.log(logTag, "onReceivedError code=" + errorCode + ",desc=" + description);
                // Only connection, DNS and timeout failures show the error view; its button
                // reloads whatever WebView exists at click time and does nothing once it has been
                // destroyed.
                if (errorCode == WebViewClient.ERROR_CONNECT
                        || errorCode == WebViewClient.ERROR_HOST_LOOKUP
                        || errorCode == WebViewClient.ERROR_TIMEOUT) {
                    ToastUtils.showShortToast(H5InnerActivity.this, StringUtils.getString2(R.string.page_load_fail));
                    final ViewError viewError = (ViewError) findViewById(R.id.activity_webview_error);
                    if (viewError != null) {
                        viewError.setVisibility(View.VISIBLE);
                        viewError.buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                WebView currentWebView = H5InnerActivity.this.webView;
                                if (currentWebView != null) {
                                    currentWebView.reload();
                                }
                            }
                        });
                    }
                } else {
                    // 其它出错情况
                    Uri uri = Uri.parse(currentUrl);
                    // Any other error code hands currentUrl to an ACTION_VIEW intent so another
                    // app can open it, then shows a toast.
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    ToastUtils.showShortToast(H5InnerActivity.this, StringUtils.getString2(R.string.open_fail_need_chrome));
                }
                // Runs for both error branches so the spinner never stays over a failed page.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // 出错时重新显示标题栏
                if (topBar != null) {
                    LivingLog.log(logTag, "reshow topbar");
                    topBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                LivingLog.log(logTag, "onReceivedHttpError url = " + currentUrl);
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                LivingLog.log(logTag, "onReceivedSslError url = " + currentUrl);
                super.onReceivedSslError(webView, sslErrorHandler, sslError);

                if (sslErrorHandler != null && sslError != null) {
                    sslError.getUrl();
                    sslError.toString();
                }
            }

            // Return true means the app handled the link and the WebView stays put; false lets the
            // WebView load it. Empty URLs are swallowed. The two app schemes and the external
            // prefixes go to ACTION_VIEW intents. http(s) links go through isTrustedUrl. Every
            // other scheme, mailto included, ends at the final return true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LivingLog.log(logTag, "shouldOverrideUrlLoading url = " + s);
                if (TextUtils.isEmpty(s)) {
                    return true;
                }

                // A missing handler activity only prints a stack trace; the link is still
                // consumed.
                if (s.startsWith("appscheme://") || s.startsWith("datingapp://")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(s));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // 处理外部协议
                if (isExternalScheme(s)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK puts the outside app in its own task instead of stacking it on this
                    // one.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(s));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // Parameters are appended before the host check, so currentUrl stores the appended
                // form of the link.
                s = JumpUtils.H5Inner.appendParams(s, new HashMap<String, String>());

                // 如果域名在白名单内，那么继续在webView里跳转
                // 如果不在，使用外部浏览器打开，同时关闭当前webview
                if (s.startsWith("https://") || s.startsWith("http://")) {
                    // A link that fails isTrustedUrl is opened through JumpUtils and this screen
                    // closes, like a failing start URL in onCreate.
                    if (!isTrustedUrl(s)) {
                        JumpUtils.H5Inner.openUri(AppEnv.getContext(), s);
                        finish();
                        return true;
                    }
                    currentUrl = s;
                    return false;
                } else if (s.startsWith("mailto:")) {
                    // Nothing todo here
                }
                
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Runs in onCreate after initView and before the clients and the first load, so the first page
     * already gets these settings.
     */
    private void setupWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持JS调用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JS打开新窗口

        // Wide viewport plus overview mode lays the page out at its meta-viewport width and starts
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 支持缩放，默认为true。是下面那个的前提
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        // 允许访问文件
        webSettings.setAllowFileAccess(true);

        // 开启DOM存储、数据库和缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 设置缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
        // 设置媒体播放设置
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        
        // 设置字体
        webSettings.setStandardFontFamily("sans-serif");
        webSettings.setFixedFontFamily("monospace");
        webSettings.setSansSerifFontFamily("sans-serif");
        webSettings.setSerifFontFamily("sans-serif");
        webSettings.setCursiveFontFamily("cursive");
        webSettings.setFantasyFontFamily("fantasy");
        
        // 设置文字样式
        webSettings.setTextZoom(100);
        // Minimum 8 and default 16 are font sizes in CSS pixels; text zoom 100 keeps the page from
        // following the system font scale.
        webSettings.setMinimumFontSize(8);
        webSettings.setDefaultFontSize(16);
        
        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images,
            // while still blocking others such as scripts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        
        // 设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        
        // 设置是否需要初始焦点
        webSettings.setNeedInitialFocus(true);
        
        // 设置是否允许地理位置
        webSettings.setGeolocationEnabled(false);
        
        // 设置是否阻止加载图片
        webSettings.setBlockNetworkImage(false);
        
        // 设置是否阻止加载其他资源
        webSettings.setBlockNetworkLoads(false);
        
        // 设置UA（如果需要）
        String ua = HttpUtils.getUserAgent();
        // The WebView's own user agent stays in place when HttpUtils returns an empty string.
        if (!TextUtils.isEmpty(ua)) {
            webSettings.setUserAgentString(ua);
        }
    }

    private boolean isTrustedUrl(String url) {
        // 判断URL是否在可信白名单里
        if (url == null) {
            return false;
        }
        try {
            String host = extractDomain(url);

            // URLs with no host, such as "about:blank" or a relative path, are rejected here.
            if (host == null) {
                return false;
            }

            //检查黑名单
            if (isBlockedHost(host))
                return false;

            //检查白名单
            if (isTrustedHost(host))
                return true;

            // the app's own H5 hosts as HttpBaseHost sets them (the one local setting, or its domain)
            if (host.equals(extractDomain(H5UrlConstants.H5_HOST)) || host.endsWith(HttpBaseHost.defaultDomainSuffix)) {
                return true;
            }

            //webView直接放行，其他用外部浏览器
            if (whiteList) {
                return true;
            }

            // These suffixes start with a dot, so they accept subdomains but not the bare domain;
            // that is why the wedapp.example rule also checks equality.
            if (host.endsWith(".360.cn") || host.endsWith(".360.com")
                    || host.endsWith(".so.com") || host.endsWith(".360kan.com")
                    || host.endsWith(".360pay.cn")) {
                return true;
            }
            // 七陌
            if (host.endsWith("webchat.7moor.com")) {
                return true;
            }
            // 支付宝
            if (host.endsWith(".alipay.com")) {
                return true;
            }

            if (host.equals("wedapp.example") || host.endsWith(".wedapp.example")) {
                return true;
            }
            if (host.endsWith(".bralefen.com")) {
                return true;
            }
            if (host.endsWith(".partnersite.example")) {
                return true;
            }
            if (host.endsWith(".datingapp.example")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Prefix match on currentUrl against two page addresses; a null URL is never such a page.
     */
    private boolean isJimuPage() {
        return currentUrl != null && (currentUrl.startsWith(H5UrlConstants.JIMU_PAGE_URL)
                || currentUrl.startsWith("https://h5.datingapp.example/jimu/2389/index.html"));
    }

    /**
     * Statistics are switched off exactly when isJimuPage matches currentUrl.
     */
    @Override
    protected boolean canStatistic() {
        return !isJimuPage();
    }

    /**
     * Immersive mode is on when the URL has immerse=true or the extra set it, and once chosen it
     * sticks in this.immerse. It gives a transparent status bar, otherwise a white one. A null URL
     * or a parse exception falls back to the base class.
     */
    @Override
    public ImmerseConfig getImmerseConfig() {
        try {
            if (currentUrl == null) return super.getImmerseConfig();
            Uri uri = Uri.parse(currentUrl);
            if (uri != null) {
                boolean immerse = "true".equals(uri.getQueryParameter("immerse")) || this.immerse
                        ;
                if (immerse) {
                    this.immerse = true;
                    return new ImmerseConfig(true, true, Color.TRANSPARENT);
                } else {
                    return new ImmerseConfig(false, true, Color.WHITE);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return super.getImmerseConfig();

    }

    /**
     * Hook for subclasses: returning false makes back do nothing once the WebView has no history
     * left.
     */
    protected boolean shouldFinishOnBack() {
        return true;
    }

    /**
     * Case-sensitive prefix check; the caller has already ruled out null and empty strings.
     */
    private boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Reads the field into a local before the null check, so the check and the call use the same
     * object.
     */
    private void dispatchCustomMessage(BaseCustomMsgBean bean) {
        H5InnerPluginManager pluginManager = this.pluginManager;
        if (pluginManager != null) {
            pluginManager.onCustomMessage(bean);
        }
    }

    /**
     * Multi-select results arrive as ClipData, one Uri per item: three items and no data string
     * give an array of 3. A data string, when present, replaces that array with a single Uri.
     * Cancel or a null Intent sends null.
     */
    private void handleFileChooserResult(int resultCode, Intent intent) {
        if (fileCallback == null) return;

        Uri[] uri = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String path = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                uri = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uri[i] = item.getUri();
                }
            }
            if (path != null) {
                uri = new Uri[]{Uri.parse(path)};
            }
        }

        fileCallback.onReceiveValue(uri);
        // Cleared after the single answer so a late or repeated result cannot call the page twice.
        fileCallback = null;
    }

    /**
     * Offers openable image files only. If the chooser cannot start, the error is only logged and
     * fileCallback stays pending.
     */
    private void openFileChooser() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"),
                    9001);
        } catch (Exception e) {
            LogManager.getInstance().log(logTag, "open file error:" + e.getMessage());
        }
    }

    /**
     * A fresh launch reads each extra only when present, so field defaults survive missing keys. A
     * restore reads just the five keys written by onSaveInstanceState. Query parameters are then
     * read from the trimmed URL. Returns true only for a non-empty URL; an empty URL or any
     * exception returns false.
     */
    private boolean parseArguments(@Nullable Bundle savedInstanceState) {
        try {
            if (savedInstanceState == null) {
                Intent intent = getIntent();
                currentUrl = intent.getStringExtra("URL");
                if (intent.hasExtra("image")) {
                    imageUrl = intent.getStringExtra("image");
                }
                if (intent.hasExtra("rightUrl")) {
                    rightUrl = intent.getStringExtra("rightUrl");
                }
                if (intent.hasExtra("rightText")) {
                    rightText = intent.getStringExtra("rightText");
                }
                if (intent.hasExtra("title")) {
                    customTitle = intent.getStringExtra("title");
                }
                if (intent.hasExtra("backFinish")) {
                    backFinish = intent.getBooleanExtra("backFinish", true);
                }
                if (intent.hasExtra("from")) {
                    from = intent.getIntExtra("from", 0);
                }
                if (intent.hasExtra("dialog_ratio")) {
                    dialogRatio = intent.getFloatExtra("dialog_ratio", 0.5f);
                }
                if (intent.hasExtra("hideTopbar")) {
                    hideTopbar = intent.getBooleanExtra("hideTopbar", false);
                }
                if (intent.hasExtra("hideClose")) {
                    hideClose = intent.getBooleanExtra("hideClose", false);
                }
                if (intent.hasExtra("h5RouteArgs")) {
                    routeArgs = intent.getParcelableExtra("h5RouteArgs");
                }
                if (intent.hasExtra("scene")) {
                    scene = intent.getStringExtra("scene");
                }
                if (intent.hasExtra("handle_close_event")) {
                    handleCloseEvent = intent.getBooleanExtra("handle_close_event", false);
                }
                if (intent.hasExtra("white")) {
                    whiteList = intent.getBooleanExtra("white", false);
                }
                if (intent.hasExtra("immerse")) {
                    immerse = intent.getBooleanExtra("immerse", false);
                }
                if (intent.hasExtra("bgColor")) {
                    bgColor = intent.getIntExtra("bgColor", 0);
                }
                if (intent.hasExtra("alpha")) {
                    alpha = intent.getFloatExtra("alpha", 1F);
                }

            } else {
                currentUrl = savedInstanceState.getString("URL");
                rightUrl = savedInstanceState.getString("rightUrl");
                rightText = savedInstanceState.getString("rightText");
                backFinish = savedInstanceState.getBoolean("backFinish");
                from = savedInstanceState.getInt("from");
            }

            if (!TextUtils.isEmpty(currentUrl)) {
                currentUrl = currentUrl.trim();

                Uri uri = Uri.parse(currentUrl);
                fromWhere = uri.getQueryParameter("fromWhere");
                transparent = uri.getBooleanQueryParameter("transparent", false);
                // The current value, false by default, is the fallback, so only an explicit query
                // value changes it.
                showExemption = uri.getBooleanQueryParameter("showExemption", showExemption);

                authorId = uri.getQueryParameter("authorId");
                liveId = uri.getQueryParameter("liveId");

                if (showExemption) {
                    showDisclaimer();
                }

                // notitle is consulted only when the extra did not already hide the bar, so a
                // query cannot bring back a bar the extra hid. "TRUE" also matches because the
                // comparison ignores case.
                if (!hideTopbar) {
                    String notitlePar = uri.getQueryParameter("notitle");
                    hideTopbar = "true".equalsIgnoreCase(notitlePar);
                }
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    private void replaceTestHost() {
        LivingLog.e(logTag, "h5 origin url: " + currentUrl);
        // 修正测试机Host 映射无效的问题
        Uri changeUri = Uri.parse(currentUrl.trim());
        String original = changeUri.getHost();
        if (TextUtils.equals(original, "h5-test.datingapp.example")) {
            currentUrl = currentUrl.replace(original, HttpBaseHost.lormeraTestHost);
        } else if (TextUtils.equals(original, "h5.datingapp.example")) {
            currentUrl = currentUrl.replace(original, HttpBaseHost.lormeraHost);
        }

        LivingLog.e(logTag, "h5 changed url: " + currentUrl);
    }

    /**
     * The configured suffix contained in the URL's host, or null when none matches, is passed
     * along with the URL to CookieUtil.
     */
    private void syncCookies(String baseUrl) {
        String matchItem = matchTrustedSuffix(baseUrl);
        CookieUtil.syncCookie(baseUrl, matchItem);
    }

    /**
     * customTitle always wins; an empty page title leaves the bar showing its previous text.
     */
    private void updateTitle(String title) {
        if (topBar == null) return;

        if (!TextUtils.isEmpty(customTitle)) {
            topBar.setTitle(customTitle);
        } else if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
    }

    /**
     * The dialog can be closed only with its confirm button, since outside touches are ignored and
     * the cancel button is hidden.
     */
    private void showDisclaimer() {
        final CustomDialogNew dialog = new CustomDialogNew(H5InnerActivity.this);
        dialog.setTitleText("免责声明");
        dialog.setMessage("列表中的商品由第三方提供哦，相关服务和责任将由第三方承担。商品都是主播为您亲自筛选的，快去看看吧！");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelVisible(false);
        dialog.setInterceptBack(false);
        dialog.confirmButton.setText("知道了");
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Map<String, String> extras = new HashMap<>();
                extras.put("liveid", liveId);
                extras.put("pid", authorId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lower-casing with Locale.ROOT keeps host matching independent of the device language; for
     * example, a Turkish locale would otherwise map "I" to a dotless i.
     */
    private String extractDomain(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return host.toLowerCase(Locale.ROOT);
    }

    /**
     * Uses contains, not endsWith, so a suffix anywhere in the host matches, and the first entry
     * in list order is returned.
     */
    private String matchTrustedSuffix(String value) {
        if (TextUtils.isEmpty(value)) return null;

        String domain = extractDomain(value);
        if (domain != null && trustedSuffixes != null && trustedSuffixes.size() != 0) {
            for (String suffix : trustedSuffixes) {
                if (domain.contains(suffix)) {
                    return suffix;
                }
            }
        }

        return null;
    }

    /**
     * The host arrives lower-cased from extractDomain, while list entries are compared exactly as
     * stored.
     */
    private boolean isBlockedHost(String host) {
        if (blockedSuffixes == null || blockedSuffixes.size() == 0) return false;

        for (String item : blockedSuffixes) {
            if (host.endsWith(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same endsWith matching as isBlockedHost, but isTrustedUrl only reaches it after the block
     * check.
     */
    private boolean isTrustedHost(String host) {
        if (trustedSuffixes == null || trustedSuffixes.size() == 0) return false;

        for (String item : trustedSuffixes) {
            if (host.endsWith(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Answers every call with code 0, an empty message and routeArgs as JSON, ignoring the method
     * name and parameters. Any exception is swallowed, and the page then gets no callback.
     */
    private IJSBridgeMethod jsBridgeMethod = new IJSBridgeMethod() {
        @Override
        public void call(String method, String id, JSONObject jsonObject) {
            try {
                String json = JSONUtils.toJson(routeArgs);
                JSONObject routeArgsObject = new JSONObject(json);
                pluginManager.getJsBridge().invokeCallback(id, JSBridgeUtil.buildResponse(0, "", routeArgsObject));
            } catch (Exception e) {
                // ignore
            }
        }
    };

    /**
     * Kept in a field so that onDestroy removes the same instance that onCreate added.
     */
    private WedChatListener chatListener = bean -> dispatchCustomMessage(bean);

    /**
     * Needs setContentView to have run, because it looks up the container and the top bar. The
     * WebView is added full size to the container. If the top bar is missing, the method returns
     * before the back button, insets and loading view are set up.
     */
    protected void initView() {
        // 创建并添加CommonWebView
        webView = new CommonWebView(this);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.user_agreen_webview_container);
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 初始化topBar
        topBar = (TopBar) findViewById(R.id.actionbar_view_layout);
        if (topBar == null) return;

        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onBackPressed();
            }
        });

        if (!immerse) {
            // Insets are applied as margins only outside immersive mode; in immersive mode the bar
            // stays under the transparent status bar.
            MarginWindowInsetsKt.applyMarginInsets(topBar);
        }

        loadingView = findViewById(R.id.activity_webview_loading);
    }

    /**
     * Routes by request code. 9001 is the code openFileChooser uses. Code 20 reports success when
     * resultCode is RESULT_OK, 2001 passes the raw result, and 3001 reports success only when
     * resultCode equals 1; all three go to the plugin manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == 20) {
            if (pluginManager != null) {
                pluginManager.sendH5Callback(resultCode == Activity.RESULT_OK);
            }
            return;
        }

        if(requestCode == 2001) {
            if (pluginManager != null) {
                pluginManager.onActivityResult(resultCode, data);
            }
            return;
        }

        if (requestCode == 9001) {
            handleFileChooserResult(resultCode, data);
            return;
        }

        if (requestCode == 3001) {
            if (pluginManager != null) {
                pluginManager.sendPendingSuccess(resultCode == 1);
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, restoring the cached title for webView.getUrl()
        // and then dropping that cache entry; only with no history left does the activity consider
        // finishing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            try {
                String url = webView.getUrl();
                String trueTitle = titleMap.get(url);
                if (!TextUtils.isEmpty(trueTitle)) {
                    if (topBar != null) {
                        topBar.setTitle(trueTitle);
                    }
                    titleMap.remove(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (shouldFinishOnBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Subclasses may return another layout, but it must contain the container, top bar, loading
     * and error view ids this class looks up.
     */
    protected int getLayoutId() {
        return R.layout.activity_h5_inner;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // parseArguments runs before super.onCreate, so currentUrl and immerse are already filled
        // when the base class creates the window.
        boolean parseSuccess = parseArguments(savedInstanceState);

        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Non-http(s) URLs, such as file or custom schemes, take the error branch: a toast, then
        // finish.
        if (parseSuccess && !TextUtils.isEmpty(currentUrl) && isHttpUrl(currentUrl)) {
            // 替换测试Host
            replaceTestHost();

            // 判断当前URL是否是可信任的
            // 如果不在白名单内，那么使用外部浏览器打开，同时关闭当前webview
            if (!isTrustedUrl(currentUrl)) {
                JumpUtils.H5Inner.openUri(AppEnv.getContext(), currentUrl);
                finish();
                return;
            }

            // 初始化外部协议
            initExternalSchemes();

            // 初始化设置
            initView();
            // Settings, clients, cookies and plugins are all set up before the first load, so the
            // first request already carries cookies and the bridge method exists.
            setupWebSettings();
            setupWebViewClient();
            setupWebChromeClient();

            // 设置Cookie
            syncCookies(currentUrl);

            // 初始化Plugin
            setupPlugin();
            
            // 加载URL
            Tracker.loadUrl(webView, currentUrl);

            if (hideTopbar && topBar != null) {
                topBar.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showShortToast(AppEnv.getContext(), "网页错误");
            finish();
        }

        // Registration runs after both branches, including the finishing one; onDestroy
        // unregisters only when registered, which also covers the early return above.
        if (!EventBusManager.getInstance().getBus().isRegistered(this)) {
            EventBusManager.getInstance().getBus().register(this);
        }

        WedChatManager.INSTANCE.addMsgListener(chatListener);
    }

    /**
     * Only these five fields survive recreation, matching the keys the restore path of
     * parseArguments reads; everything else returns to its default.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", currentUrl);
        outState.putString("rightUrl", rightUrl);
        outState.putString("rightText", rightText);
        outState.putBoolean("backFinish", backFinish);
        outState.putInt("from", from);
    }

    /**
     * Needs webView to exist, so it runs after initView; getPageArgs is the one method registered
     * here.
     */
    private void setupPlugin() {
        pluginManager.initPlugin(this, webView);
        pluginManager.registerMethod("getPageArgs", jsBridgeMethod);
    }

    /**
     * JavaScript is switched off before the plugins are released. The WebView is then detached
     * from its parent and destroyed, and the field is nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(false);
            }
        }

        if (pluginManager != null) {
            pluginManager.release();
        }

        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

        if (EventBusManager.getInstance().getBus().isRegistered(this)) {
            EventBusManager.getInstance().getBus().unregister(this);
        }

        WedChatManager.INSTANCE.removeMsgListener(chatListener);
    }

    /**
     * Delivered on the main thread only while this activity is registered on the bus between
     * onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResultBean event) {
        if (pluginManager != null) {
            pluginManager.onWxPayResult(event);
        }
    }

    /**
     * Tells the plugins the page is hidden each time the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (pluginManager != null) {
            pluginManager.onPageHidden();
        }
    }

    /**
     * Tells the plugins the page is visible again each time the activity resumes, including right
     * after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (pluginManager != null) {
            pluginManager.onPageVisible();
        }
    }
}
