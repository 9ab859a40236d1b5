/*
 * Draws a frame layout whose rectangles are given in percent coordinates from 0 to 100. In
 * photo-layout-dialog mode it renders a shadowed white outline with a lock overlay and caches the
 * result in a bitmap. In any other mode it strokes the outlines with the width and colour stored
 * in PatcherSettings. setPhotoTemplateItem must be called before the first draw, because both
 * paths read the item.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import kr.co.sysavan.halib.BitmapCacheManager;
import kr.co.sysavan.halib.CachedImageDrawable;

public final class MergeView extends View {

	private FrameItem photoTemplateItem = null;
	
	public  static int ModePhotoLayoutDlg = 1;
	public  static int ModeMergeView = 2;
	private int        frameMode = ModePhotoLayoutDlg;

	private int   viewWidth = 0;

	private int   viewHeight = 0;

	/**
	 * Set once bitmap creation fails, so later draws render directly instead of trying again.
	 */
	private boolean bitmapFailed = false;

	private Bitmap cachedBitmap = null;

	private Paint  bitmapPaint = new Paint ();
	
	
	public MergeView (Context context) {
		super (context);

		this.setBackgroundColor (Color.TRANSPARENT);
	}
	
	private void drawPhotoLayout (Canvas canvas) {
		float viewW = this.getWidth (), viewH = this.getHeight ();
		if (viewW == 0)	viewW = viewWidth;
		if (viewH == 0)	viewH = viewHeight;
		float factorW = viewW / 100.0f;
		float factorH = viewH / 100.0f;
		float borderWidth = viewW / 20.0f;
		float shadowMargin = 1.0f - 0.8f;
		float contentMargin = 0.8f;
		// Example: a 200 by 200 view gives factors of 2, a border of 10, an origin of (20, 20) and
		// content factors of 1.6. The 0 to 100 layout then spans 160 pixels, centred with 20
		// pixels on each side.
		PointF origin = new PointF (viewW * shadowMargin / 2.0f, viewH * shadowMargin / 2.0f);
		float cf_w = factorW * contentMargin;
		float cf_h = factorH * contentMargin;
		Paint paint = new Paint ();
		paint.setAntiAlias (true);
		paint.setColor (Color.TRANSPARENT);
		canvas.drawPaint (paint);
		paint.setShadowLayer (5, 2, 2, Color.BLACK);
		paint.setColor (Color.WHITE);
		paint.setStyle (Paint.Style.STROKE);
		paint.setStrokeWidth (borderWidth);
		// The translation goes into the canvas matrix, so everything drawn after it, including the
		// lock overlay, is offset by the origin.
		Matrix matrix = canvas.getMatrix ();
		matrix.preTranslate (origin.x, origin.y);
		canvas.setMatrix (matrix);
		Path path = new Path ();
		for (RectF rec : photoTemplateItem.arrRects) {
			path.addRect (AppUtils.scaleRects (rec, cf_w, cf_h), Direction.CCW);
		}
		canvas.drawPath (path, paint);
		if (photoTemplateItem.lock || photoTemplateItem.snsLock) {
			RectF rect = new RectF (0, 0, 100, 100);
			rect = AppUtils.scaleRects (rect, cf_w, cf_h);
			Paint lockPaint = new Paint ();
			lockPaint.setARGB (128, 255, 255, 255);
			canvas.drawRect (rect, lockPaint);
			int imgId = 0;
			int alpha = 255;
			// With SNS enabled and both locks set, the KS lock is drawn at full alpha. With only
			// the SNS lock set, the KS lock is drawn at alpha 192. With only the normal lock set,
			// or with SNS disabled, the plain lock is drawn at alpha 192.
			if (SnsUnlock.isSNSEnabled ()) {
				if (photoTemplateItem.lock && photoTemplateItem.snsLock) {
					imgId = DrawableRes.layout_btn_ks_lock;
				} else if (!photoTemplateItem.lock) {
					imgId = DrawableRes.layout_btn_ks_lock;
					alpha = 0x0c0;
				} else {
					imgId = DrawableRes.layout_btn_lock;
					alpha = 0x0c0;
				}
			} else {
				imgId = DrawableRes.layout_btn_lock;
				alpha = 0x0c0;
			}
			CachedImageDrawable bitmap = CachedImageDrawable.createFromResource (BitmapCacheManager.inst(), getResources (), imgId, false, true);
			// Centres the icon inside the scaled content rect; the origin translation already
			// shifts the rect into place.
			float left = (rect.width () - bitmap.getWidth ()) / 2.0f;
			float top = (rect.height () - bitmap.getHeight ()) / 2.0f;
			lockPaint.setColor (Color.TRANSPARENT);
			lockPaint.setAlpha (alpha);
			canvas.drawBitmap (bitmap.getBitmap (), left, top, lockPaint);
		}
	}

	private void drawCachedOrRender (Canvas canvas) {
		if (cachedBitmap == null) {
			if (!bitmapFailed) {
				float viewW = this.getWidth (), viewH = this.getHeight ();
				if (viewW == 0)	viewW = viewWidth;
				if (viewH == 0)	viewH = viewHeight;
				try {
					// The bitmap is rendered on the first draw, so the item and size current at
					// that moment stay in it for later draws. A zero size makes createBitmap
					// throw, which also marks the failure.
					cachedBitmap = Bitmap.createBitmap ((int) viewW, (int) viewH, Bitmap.Config.ARGB_4444);
				} catch (OutOfMemoryError e) {
					cachedBitmap = null;
					bitmapFailed = true;
				} catch (Exception e) {
					cachedBitmap = null;
					bitmapFailed = true;
				}
				if (cachedBitmap != null) {
					Canvas bmpCanvas = new Canvas (cachedBitmap);
					drawPhotoLayout (bmpCanvas);
				}
			}
		}
		if (cachedBitmap != null) {
			canvas.drawBitmap (cachedBitmap, 0, 0, bitmapPaint);
		} else {
			drawPhotoLayout (canvas);
		}
	}
	
	private void drawMerge (Canvas canvas) {
		int width = this.getWidth (), height = this.getHeight ();
		if (width == 0)	width = viewWidth;
		if (height == 0)	height = viewHeight;
		drawMergeView (canvas, width, height, 1.0f, photoTemplateItem, false);
	}
	
	/**
	 * Being static, this can draw on any canvas, given that canvas's size and scale. A stored
	 * border width of zero draws nothing at all, not even the transparent clear.
	 */
	public static void drawMergeView (Canvas canvas, int viewW, int viewH, float dpScale, FrameItem item, Boolean fullScreen) {
		float borderWidth = PatcherSettings.inst ().getPrefInt (PatcherSettings.LayoutBorderWidth, PatcherSettings.LayoutBorderWidthDefault);
		if (borderWidth == 0) return; 
		borderWidth = borderWidth * dpScale;
		float factorW = viewW / 100.0f;
		float factorH = viewH / 100.0f;
		Paint paint = new Paint ();
		paint.setAntiAlias (true);
		paint.setColor (Color.TRANSPARENT);
		canvas.drawPaint (paint);
		paint.setColor (PatcherSettings.inst ().getColor ());
		paint.setStyle (Paint.Style.STROKE);
		paint.setStrokeWidth (borderWidth);
		int cx = viewW / 2, cy = viewH / 2;
		if (fullScreen == false) {
			int y_adjust = 0;
			if (!AppConfig.fullVer) {
				int ad_height = 64;
				y_adjust = AppUtils.DPtoPx (ad_height);
			}
			// 화면 횡방향 중앙점을 새 중점으로 설정.
			// 세로 모드일 때 중점을 광고 영역 높이의 1/2 만큼 아래로 이동.
			DisplayMetrics display = AppUtils.getDisplayMetrics ();
			// Example: a 1080 by 1920 display with a 192 pixel ad offset gives cx 540 and cy 1056,
			// in either orientation.
			int max_dim = Math.max (display.widthPixels, display.heightPixels);
			int min_dim = Math.min (display.widthPixels, display.heightPixels);
			cx = min_dim / 2;
			cy = (y_adjust + max_dim) / 2;
		}
		Matrix matrix = canvas.getMatrix ();
		// Scales by viewW / (viewW + border) around (cx, cy). For a 1000 pixel width and a 10
		// pixel border the scale is 1000/1010, about 0.99, which pulls the outer half of the
		// stroke inward.
		matrix.postScale (viewW / (viewW + borderWidth), viewH / (viewH + borderWidth), cx, cy);
		canvas.setMatrix (matrix);
		Path path = new Path ();
		for (RectF rec : item.arrRects) {
			path.addRect (AppUtils.scaleRects (rec, factorW, factorH), Direction.CCW);
		}
		canvas.drawPath (path, paint);
	}
	
	@Override
	protected final void onDraw (Canvas canvas) {
		super.onDraw (canvas);

		if (frameMode == ModePhotoLayoutDlg) {
			drawCachedOrRender (canvas);
		} else {
			drawMerge (canvas);
		}
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only positive sizes are kept, so a later pass that reports zero size still falls back to
		// the last real size.
		if (w > 0)	viewWidth = w;
		if (h > 0)	viewHeight = h;
		invalidate ();
	}
	
	@Override
	public final void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		invalidate ();
	}
	
	public final void setFrameMode (int frameMode) {
		this.frameMode = frameMode;
	}
	
	public final void setPhotoTemplateItem (FrameItem item) {
		photoTemplateItem = item;
	}
}
