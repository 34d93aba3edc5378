// Stand-in for the ByteDance DataFinder (applog) auto-track hooks, com.bytedance.applog.tracker.Tracker.
// The analytics service is not rebuilt: the hooks accept the events and drop them. loadUrl still
// loads the page, because the callers call it in place of WebView.loadUrl.
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

public class Tracker {
    public static void onClick(View view) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
    }

    public static void onProgressChanged(WebChromeClient client, WebView view, int progress) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
