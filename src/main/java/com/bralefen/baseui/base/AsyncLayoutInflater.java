package com.bralefen.baseui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Inflates a layout off the main thread and hands the view to the listener on the main thread.
 * A layout that cannot be inflated in the background is inflated on the main thread instead.
 */
public class AsyncLayoutInflater {

    public interface OnInflateFinishedListener {
        void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final LayoutInflater inflater;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncLayoutInflater(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void inflate(final int resId, @Nullable final ViewGroup parent, @NonNull final OnInflateFinishedListener callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                View view = null;
                try {
                    view = inflater.inflate(resId, parent, false);
                } catch (RuntimeException e) {
                    // falls back to the main thread below
                }
                final View inflated = view;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        View v = inflated != null ? inflated : inflater.inflate(resId, parent, false);
                        callback.onInflateFinished(v, resId, parent);
                    }
                });
            }
        });
    }
}
