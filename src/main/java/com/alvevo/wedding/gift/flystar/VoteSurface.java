/*
 * Animates gift thumbnails that rise and drift sideways on a translucent surface drawn on top,
 * fading out near the top edge. addGift fetches a thumbnail, wraps it in a PathObjGift and starts
 * a background loop that calls drawFrame about every 10ms. Each frame clears the surface and lets
 * every item advance its position and alpha. The loop stops when the list empties, the surface is
 * destroyed or the view is detached, and the next addGift resubmits it.
 */
package com.alvevo.wedding.gift.flystar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bralefen.base.WeakHandler;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.JobWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;

public class VoteSurface extends SurfaceView implements SurfaceHolder.Callback, Runnable, WeakHandler.IHandler {
	/**
	 * Touched by the thumbnail callback, the render thread and surfaceDestroyed, hence the
	 * synchronized wrapper.
	 */
	private List<PathObjGift> gifts = Collections.synchronizedList(new ArrayList<>());
	private Future renderFuture;
	public int screenWidth;
	private Random random = new Random();
	private boolean surfaceVisible = false;
	private int giftSize = 0;
	private boolean running;

	/**
	 * The view's vertical offset in its window, measured by the first PathObjGift built while it
	 * is 0 and reused afterwards.
	 */
	private int windowOffsetY = 0;

	private int layoutWidth = 0;

	public VoteSurface(Context context) {
		super(context);
		init();
	}

	public VoteSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VoteSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.getHolder().addCallback(this);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		screenWidth = DisplayUtils.getScreenWidth();
		layoutWidth = DisplayUtils.dip2px(350.0F);
		giftSize = DisplayUtils.dip2px(56.0F);
		setFocusable(true);
		setZOrderOnTop(true);
		startRenderThread();
	}

	@Override
	public void handleMessage(Message msg) {
	}

	private void startRenderThread() {
		try {
			// 渲染任务仍在运行时不重复提交
			running = true;
			// running is set before this check, so a loop that has not exited yet keeps going, and
			// a new task is submitted only when none is pending.
			if (renderFuture == null || renderFuture.isCancelled() || renderFuture.isDone()) {
				renderFuture = JobWorker.submit_IO(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addGift(String url, int[] position) {
		// Returns at once for a null position or empty URL; failed thumbnail loads are dropped
		// silently.
		if (position == null || TextUtils.isEmpty(url)) {
			return;
		}
		GiftThumbnailManager.GetResultCallBack getResultCallBack = new GiftThumbnailManager.GetResultCallBack() {
			@Override
			public void onSuccess(String Key, Bitmap value) {
				if (value != null) {
					gifts.add(new PathObjGift(layoutWidth, value, position, giftSize));
					startRenderThread();
				}
			}

			@Override
			public void onFailure(String Key) {
			}
		};
		GiftThumbnailManager.getInstance().loadThumbnail(url, getResultCallBack, giftSize);
	}

	public void drawGifts(Canvas canvas) {
		// An empty list ends the render loop after this pass; addGift restarts it.
		if (gifts.size() <= 0) {
			running = false;
		}
		for (int i = 0; i < gifts.size(); i++) {
			try {
				PathObjGift item = gifts.get(i);
				if (item.getAlpha() <= 0) {
					// Faded, finished, bitmap-less or failing items are removed and i steps back,
					// so the item that slides into index i is not skipped.
					gifts.remove(i);
					i--;
					continue;
				}
				Rect src = item.getSrcRect();
				Rect dst = item.updateDstRect();
				if (dst == null) {
					gifts.remove(i);
					i--;
					continue;
				}
				if (item.getBitmap() == null || item.getBitmap().isRecycled()) {
					gifts.remove(i);
					i--;
					continue;
				}
				canvas.drawBitmap(item.getBitmap(), src, dst, item.getPaint());
			} catch (Exception e) {
				gifts.remove(i);
				i--;
			}
		}
	}

	public void drawFrame() {
		if (!surfaceVisible) {
			return;
		}
		Canvas canvas = null;
		SurfaceHolder localSurfaceHolder = this.getHolder();
		// Shares the lock with surfaceDestroyed, so the list cannot be cleared during a frame.
		synchronized (this) {
			if (localSurfaceHolder == null) {
				return;
			}
			try {
				canvas = localSurfaceHolder.lockCanvas();
				if (canvas != null) {
					// The surface is translucent, so old pixels are wiped to full transparency
					// before drawing.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					drawGifts(canvas);
				}
			} catch (Exception e1) {
			} finally {
				if (canvas != null) {
					try {
						localSurfaceHolder.unlockCanvasAndPost(canvas);
					} catch (Exception e2) {
					}
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		running = false;
		try {
			if (renderFuture != null) {
				// cancel(true) interrupts the sleep in run, and with running already false the
				// loop then exits.
				renderFuture.cancel(true);
				renderFuture = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// This only gates drawing: the loop keeps running while the view is hidden but draws
		// nothing.
		if (visibility != View.VISIBLE) {
			surfaceVisible = false;
		} else {
			surfaceVisible = true;
		}
	}

	@Override
	public void run() {
		while (running) {
			drawFrame();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceVisible = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			running = false;
			surfaceVisible = false;
			gifts.clear();
		}
	}

	/**
	 * One rising thumbnail. Each updateDstRect call moves it up by currentSpeed, shifts it
	 * sideways by driftSpeed and lowers its alpha, and returns null once it passes the top.
	 */
	public class PathObjGift {
		private int maxX = 0;
		private int minX = 0;
		private float currentSpeed;
		private float acceleration = 0.5f;
		private int maxSpeed = 5;
		private int startX = 0;
		private int startY = 0;
		private float posY;
		private float posX;
		private int size;
		private int halfSize;
		private int floorY;
		private float driftSpeed;
		private Rect srcRect;
		private Rect dstRect;
		private Bitmap bitmap;
		private Paint paint;
		private int frameCount;
		private int alpha = 255;
		private int alphaStep = 2;

		public PathObjGift(int layoutWidth, Bitmap src, int[] position, int s) {
			this.bitmap = src;
			this.size = s;
			this.halfSize = s / 2;
			if (windowOffsetY == 0) {
				int[] offsetWindow = new int[2];
				getLocationInWindow(offsetWindow);
				windowOffsetY = offsetWindow[1];
			}
			// startX is the horizontal centre and startY the bottom edge: s below the given y,
			// after subtracting the window offset.
			startX = position[0] + halfSize;
			startY = position[1] - windowOffsetY + s;
			floorY = 0;
			// driftSpeed is one of -3..4 pixels per frame. A 0 becomes 2 when nextInt(10) gives 6
			// to 9, else -2.
			int i = random.nextInt(8);
			driftSpeed = 4 - i;
			if (driftSpeed == 0) {
				driftSpeed = (random.nextInt(10) > 5) ? 2 : -2;
			}
			posY = startY;
			posX = startX;
			minX = startX - halfSize;
			maxX = startX + halfSize;
			srcRect = new Rect(0, 0, size, size);
			dstRect = new Rect(0, 0, halfSize, size / 2);
			paint = new Paint();
			paint.setAntiAlias(true);
			// currentSpeed takes maxSpeed's initial 5 before the width branch may set maxSpeed to
			// 4. In that case it already exceeds the limit and never accelerates.
			currentSpeed = maxSpeed;

			if (layoutWidth <= 600) {
				if (layoutWidth > 500) {
					maxSpeed = 4;
					alphaStep = 2;
				} else if (layoutWidth > 350) {
					maxSpeed = 4;
					alphaStep = 2;
				} else if (layoutWidth > 300) {
					maxSpeed = 4;
					alphaStep = 2;
				} else {
					maxSpeed = 4;
					alphaStep = 2;
				}
			}
		}

		/**
		 * While the bottom edge is more than size pixels from the top, alpha fades by alphaStep
		 * per frame: from 255 with a step of 2 that takes 128 frames. Above that line alpha drops
		 * straight to 0, and drawGifts removes the item.
		 */
		private int updateAlpha() {
			int intPosY = (int) posY;
			if (intPosY > size) {
				alpha -= alphaStep;
				if (alpha < 0) {
					alpha = 0;
				}
				paint.setAlpha(alpha);
				return 0;
			} else if (intPosY <= size) {
				alpha = 0;
				paint.setAlpha(alpha);
			}
			return 0;
		}

		public int getAlpha() {
			return alpha;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public Rect updateDstRect() {
			float distance = posY - currentSpeed;
			posY = distance;
			if (currentSpeed < maxSpeed) {
				currentSpeed += acceleration;
			}
			// floorY is 0, the view's top edge. Crossing it returns null, which drawGifts treats
			// as finished.
			if (distance < floorY) {
				posY = floorY;
				return null;
			}
			float drift = posX + driftSpeed;
			posX = drift;
			// 超出左右边界时反向漂移
			if (drift > maxX || drift < minX) {
				driftSpeed = -driftSpeed;
			}
			dstRect.left = (int) (drift - halfSize);
			dstRect.right = (int) (drift + halfSize);
			dstRect.top = (int) (distance - size);
			dstRect.bottom = (int) distance;
			frameCount++;
			updateAlpha();
			return dstRect;
		}

		public Paint getPaint() {
			return paint;
		}

		public Rect getSrcRect() {
			return srcRect;
		}
	}
}
