package com.bralefen.utils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background jobs: plain runnables on the IO pool, and Tasks whose result comes back to
 * onComplete on the main thread.
 */
public class JobWorker {

    private static final ExecutorService ioPool = Executors.newCachedThreadPool();

    /** Work run by doInBackground on a pool thread; its result goes to onComplete on the main thread. */
    public static class Task<T> implements Runnable {

        public T doInBackground() throws IOException {
            return null;
        }

        public void onComplete(T result) {
        }

        @Override
        public void run() {
            T result = null;
            try {
                result = doInBackground();
            } catch (Exception e) {
                LivingLog.e("JobWorker", "task failed", e);
            }
            final T done = result;
            ThreadUtils.runOnUiThread(() -> onComplete(done));
        }
    }

    public static Future<?> submit(Task<?> task) {
        return ioPool.submit(task);
    }

    public static Future<?> submit_IO(Runnable runnable) {
        return ioPool.submit(runnable);
    }

    public static void execute(Runnable runnable) {
        ioPool.execute(runnable);
    }
}
