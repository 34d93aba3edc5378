/*
 * Builds toasts from a shared custom layout and shows them on the main thread, optionally centered
 * and optionally cancelling the previous one. showToastWithOptions does the work; the other show
 * methods drop null or empty input and pass fixed option values on to it. A weak reference to the
 * last shown toast is the only state kept between calls, and cancelLastToast reads it. On API 25
 * the toast's internal handler is swapped by reflection for a SafelyHandlerWarpper, which discards
 * exceptions thrown while a message is dispatched.
 */
package com.bralefen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.env.AppEnv;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastUtils {
	/**
	 * Written only on the main thread, right after show(). Because the reference is weak, once the
	 * toast is collected cancelLastToast gets null and does nothing.
	 */
	private static WeakReference<Toast> lastToast;
	private static Field handlerField;
	private static Field toastTnField;
	static {
		// 利用反射取得7.1系统Toast内部的Handler，以便忽略其分发消息时抛出的异常
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			// If the lookup fails, both fields stay null; hookHandler then throws inside its own
			// try block and the toast is shown with its handler unchanged.
			try {
				toastTnField = Toast.class.getDeclaredField("mTN");
				toastTnField.setAccessible(true);
				handlerField = toastTnField.getType().getDeclaredField("mHandler");
				handlerField.setAccessible(true);
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * 取消上次的Toast显示内容
	 */
	public static void cancelLastToast() {
		if (lastToast != null) {
			Toast t = lastToast.get();
			if (t != null) {
				t.cancel();
			}
		}
	}

	/**
	 * 在7.1系统上用忽略异常的handler替换Toast原有的handler
	 * 
	 * @param toast
	 */
	private static void hookHandler(Toast toast) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			try {
				Object tn = toastTnField.get(toast);
				Handler h = (Handler) handlerField.get(tn);
				// Runs before show() so the wrapper is in place when the toast's messages arrive.
				// The no-argument Handler constructor binds the wrapper to the current thread's
				// Looper, which is the main thread here.
				handlerField.set(tn, new SafelyHandlerWarpper(h));
			} catch (Exception e) {
				// ignore
			}
		}
	}

	public static Toast createToast(Context context, String text,
			boolean longTime) {
		// The view is inflated from the app context, while the Toast itself is built with the
		// caller's context.
		View layout = LayoutInflater.from(AppEnv.getContext()).inflate(
				R.layout.toastLayout, null);
		TextView textView = (TextView) layout.findViewById(R.id.toastMessage);
		textView.setText(text);

		Toast toast = new Toast(context);
		final int duration = longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		toast.setDuration(duration);
		toast.setView(layout);

		return toast;
	}

	public static void showToast(Context context, final String text,
			boolean longTime) {
		// 默认取消上次消息，且居中显示
		showToastWithOptions(context, text, longTime, true, true);
	}

	/**
	 * 显示toast，可选参数
	 * 
	 * @param context
	 * @param text
	 * @param longTime
	 * @param cancelLast
	 *            ：true:如果上次显示还没结束，则强制结束后再显示，false:则等待上次显示结束后再显示
	 * @param centered
	 *            ：true:显示在屏幕居中，false:显示在屏幕底部
	 */
	public static void showToastWithOptions(final Context context,
			final String text, final boolean longTime,
			final boolean cancelLast, final boolean centered) {
		// An empty string is not rejected here, only null; the convenience wrappers add the empty
		// check.
		if (context == null || text == null) {
			return;
		}

		// Toasts are only built and shown on the main thread. Other threads go through
		// Activity.runOnUiThread, and when the context is not an Activity nothing is shown.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Toast toast = createToast(context, text, longTime);
			if (cancelLast) {
				// The earlier toast is cancelled before the new one is stored, and lastToast is
				// reassigned only after show(), so this cancels the previous toast and never the
				// one just built.
				cancelLastToast();
			}
			if (centered) {
				toast.setGravity(Gravity.CENTER, 0, 0);
			}
			hookHandler(toast);
			toast.show();
			lastToast = new WeakReference<Toast>(toast);
		} else {
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast toast = createToast(context, text, longTime);
						if (cancelLast) {
							cancelLastToast();
						}
						if (centered) {
							toast.setGravity(Gravity.CENTER, 0, 0);
						}
						hookHandler(toast);
						toast.show();
						lastToast = new WeakReference<Toast>(toast);
					}
				});
			}
		}
	}

	/**
	 * 显示长toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showLongToast(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		showToast(context, text, true);
	}

	/**
	 * 显示上下文为app级别的toast
	 * 
	 * @param resId
	 */
	public static void showAppResToast(int resId) {
		showResToast(AppEnv.getContext(), resId);
	}

	/**
	 * 显示短toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void showResToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		// getString throws for an unknown id; an empty string resource is then dropped by
		// showShortToast.
		String text = context.getString(resId);
		ToastUtils.showShortToast(context, text);
	}

	/**
	 * 显示短toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void showShortToast(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		showToast(context, text, false);
	}

	/**
	 * 判断text不为空的情况下显示toast
	 * 
	 * @param context
	 * @param text
	 * @param time
	 */
	public static void showToastSafely(Context context, String text, boolean time) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		showToast(context, text, time);
	}

	/**
	 * 显示短toast
	 * 
	 * @param text
	 */
	public static void showShortAppToast(String text) {
		ToastUtils.showShortToast(AppEnv.getContext(), text);
	}

	/**
	 * 显示屏幕居中的toast
	 * 
	 * @param context
	 * @param text
	 * @param longTime
	 */
	public static void showCenteredToast(Context context, String text,
			boolean longTime) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}

		// Same options as showToast; only the null-context and empty-text check is added.
		showToastWithOptions(context, text, longTime, true, true);
	}

	/**
	 * dispatchMessage runs the normal Handler dispatch (the message's callback if set, else
	 * handleMessage) and swallows any Exception. handleMessage forwards to the wrapped original
	 * handler.
	 */
	public static class SafelyHandlerWarpper extends Handler {
		private Handler target;

		public SafelyHandlerWarpper(Handler base) {
			target = base;
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
				// ignore
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Calls the original handler's handleMessage directly, so its work runs on this
			// wrapper's Looper rather than through the original's own dispatch.
			target.handleMessage(msg);
		}
	}
}
