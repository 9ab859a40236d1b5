/*
 * Draws a bitmap held in a shared BitmapCacheManager entry, fetching it through the manager on
 * each draw rather than keeping its own reference. The static factories build a cache key from the
 * image source (asset path, content digest, file path or resource id, plus an optional extra key),
 * get a counted entry with alloc and wrap it. release hands that reference back exactly once. In
 * async mode draws show nothing until a background load finishes and calls OnLoadedBitmap; in sync
 * mode the calling thread decodes. An optional fixed size and viewed source rectangle choose which
 * part of the bitmap is drawn and how it is scaled.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kr.co.sysavan.sspatcher.Logger;

public class CachedImageDrawable extends Drawable {

	/**
	 * Passed to BitmapCacheManager.release: when true, the bitmap is freed as soon as the last
	 * reference is dropped.
	 */
	protected boolean releaseOnUnref = false;
	/**
	 * True makes getBitmap non-blocking, so it returns null until a background load completes;
	 * false decodes on the calling thread.
	 */
	protected boolean loadAsync = false;

	protected Paint paint = new Paint(DEFAULT_PAINT_FLAGS);
	protected BitmapCacheManager manager;
	public CacheEntry mRefBitmap;

	/**
	 * Once set, getBitmap returns null, so both draw methods draw nothing.
	 */
	protected boolean released = false;

	private static final int DEFAULT_PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;

	/**
	 * Intrinsic size is the bitmap scaled to this density; for instance, a 100-pixel-wide bitmap
	 * of density 160 reports 200 at 320.
	 */
	private int mTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
	private Rect viewedSrcRect = null;

	public CachedImageDrawable(BitmapCacheManager aManager,
			CacheEntry aRefBmp, boolean aLoadAsync, boolean aReleaseOnUnref) {
		manager = aManager;
		mRefBitmap = aRefBmp;
		loadAsync = aLoadAsync;
		releaseOnUnref = aReleaseOnUnref;
	}

	// 1x1 transparent placeholder used when decoding fails
	static Bitmap createBlankBitmap() {
		Bitmap ret = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		ret.setPixel(0, 0, 0);
		return ret;
	}

	/**
	 * Drawables for the same asset path share one entry. computeBitmapSize fetches the bitmap, so
	 * a sync drawable decodes here, while an async one starts a load and keeps -1 sizes until it
	 * is notified.
	 */
	public static CachedImageDrawable createFromAsset(
			BitmapCacheManager aManager, Resources aResources,
			String aAssetPath, boolean aLoadAsync, boolean aReleaseOnUnref) {

		CachedImageDrawable ret = null;
		CacheEntry ref = aManager
				.alloc("@asset:" + aAssetPath, new AssetBitmapLoader(
						aAssetPath, aResources));

		ret = new CachedImageDrawable(aManager, ref, aLoadAsync, aReleaseOnUnref);
		ret.computeBitmapSize();

		return ret;

	}

	public static CachedImageDrawable createFromByteArray(
			BitmapCacheManager aManager, byte[] aByteArray, boolean aLoadAsync,
			boolean aReleaseOnUnref) {

		CachedImageDrawable ret = null;

		// Fallback key from the array's identity hash, used only if MD5 is unavailable; in that
		// case arrays with equal contents don't share an entry.
		String key = String.valueOf(aByteArray.hashCode());
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			byte[] hash = digester.digest(aByteArray);
			// Hex of the content digest, zero-padded to 32 digits, so arrays with equal bytes
			// share one entry.
			key = String.format("%032x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {

		}

		CacheEntry ref = aManager.alloc("@byte_array:" + key,
				new ByteArrayBitmapLoader(aByteArray));

		ret = new CachedImageDrawable(aManager, ref, aLoadAsync, aReleaseOnUnref);
		ret.computeBitmapSize();
		return ret;


	}

	public static CachedImageDrawable createFromFile(
			BitmapCacheManager aManager, String aPath, boolean aLoadAsync,
			boolean aReleaseOnUnref) {
		CachedImageDrawable ret = null;

		CacheEntry ref = aManager.alloc("@file:" + aPath, new FileBitmapLoader(
				aPath));

		ret = new CachedImageDrawable(aManager, ref, aLoadAsync, aReleaseOnUnref);
		ret.computeBitmapSize();

		return ret;
	}

	public static CachedImageDrawable createFromFile(
			BitmapCacheManager aManager, String aPath, boolean aLoadAsync,
			boolean aReleaseOnUnref, int aSampleSize, boolean aDeferSize) {
		return createFromFile(aManager, aPath, aLoadAsync, aReleaseOnUnref,
				aSampleSize, aDeferSize, "");
	}

	/**
	 * aExtraKey lets one path have separate entries for different sample sizes. The sample size
	 * itself isn't in the key, and alloc replaces a hit's loader with this one. aDeferSize skips
	 * computeBitmapSize, so nothing is fetched until the first draw or load callback.
	 */
	public static CachedImageDrawable createFromFile(
			BitmapCacheManager aManager, String aPath, boolean aLoadAsync,
			boolean aReleaseOnUnref, int aSampleSize, boolean aDeferSize,
			String aExtraKey) {
		CachedImageDrawable ret = null;

		CacheEntry ref = aManager.alloc("@file:" + aPath + aExtraKey,
				new SampledFileBitmapLoader(aSampleSize, aPath));

		ret = new CachedImageDrawable(aManager, ref, aLoadAsync, aReleaseOnUnref);
		if (!aDeferSize) {
			ret.computeBitmapSize();
		} else {
			ret.bitmapWidth = -1;
			ret.bitmapHeight = -1;
			ret.intrinsicWidth = -1;
			ret.intrinsicHeight = -1;
		}
		return ret;
	}

	public static CachedImageDrawable createFromResource(
			BitmapCacheManager aManager, Resources aResources,
			int aResourceId, boolean aLoadAsync, boolean aReleaseOnUnref) {

		CachedImageDrawable ret = null;

		CacheEntry ref = aManager.alloc("@res:" + aResourceId,
				new ResourceBitmapLoader(aResourceId, aResources));

		ret = new CachedImageDrawable(aManager, ref, aLoadAsync, aReleaseOnUnref);
		// Set before sizing so the intrinsic dimensions come out in display pixels.
		ret.setTargetDensity(aResources.getDisplayMetrics().densityDpi);
		ret.computeBitmapSize();

		return ret;
	}

	public static CachedImageDrawable createFromResource(
			BitmapCacheManager aManager, Resources aResources,
			int aResourceId, boolean aLoadAsync, boolean aReleaseOnUnref,
			int aSampleSize, boolean aDeferSize) {
		return createFromResource(aManager, aResources, aResourceId,
				aLoadAsync, aReleaseOnUnref, aSampleSize, aDeferSize, "");
	}

	/**
	 * Unlike the unsampled form, this leaves the target density at its default.
	 */
	public static CachedImageDrawable createFromResource(
			BitmapCacheManager aManager, Resources aResources,
			int aResourceId, boolean aLoadAsync, boolean aReleaseOnUnref,
			int aSampleSize, boolean aDeferSize, String aExtraKey) {
		CachedImageDrawable ret = null;

		CacheEntry ref = aManager.alloc("@res:" + aResourceId + aExtraKey,
				new SampledResourceBitmapLoader(aSampleSize, aResources,
						aResourceId));

		ret = new CachedImageDrawable(aManager, ref, aLoadAsync, aReleaseOnUnref);
		if (!aDeferSize) {
			ret.computeBitmapSize();
		} else {
			ret.bitmapWidth = -1;
			ret.bitmapHeight = -1;
			ret.intrinsicWidth = -1;
			ret.intrinsicHeight = -1;
		}
		return ret;
	}

	/**
	 * True comes from the background load after the bitmap is cached, so getBitmap now returns it
	 * and the sizes get filled in. False comes from the post-execute step and triggers a redraw.
	 */
	public void OnLoadedBitmap(Bitmap aBitmap, boolean aComputeSize) {
		if (aComputeSize) {
			computeBitmapSize();
		} else {
			Logger.d("image", "invalidateSelf() " + mRefBitmap.toString());
			invalidateSelf();
		}
	}

	/**
	 * -1 marks sizes that aren't known yet.
	 */
	public void computeBitmapSize() {

		Bitmap bmp = getBitmap();

		if (bmp == null) {
			bitmapWidth = -1;
			bitmapHeight = -1;
			intrinsicWidth = -1;
			intrinsicHeight = -1;
		} else {
			bitmapWidth = bmp.getWidth();
			bitmapHeight = bmp.getHeight();

			intrinsicWidth = bmp.getScaledWidth(mTargetDensity);
			intrinsicHeight = bmp.getScaledHeight(mTargetDensity);
		}
	}

	/**
	 * Reused across draw calls so each frame avoids new allocations.
	 */
	Rect srcRect = new Rect();
	Matrix matrix = new Matrix();

	@Override
	public void draw(Canvas aCanvas) {
		Bitmap bmp = getBitmap();

		if (bmp != null) {
			copyBounds(drawBounds);

			// Here viewedSrcRect is in fixed-size coordinates and is scaled to bitmap pixels. For
			// example, a 400-pixel-wide bitmap with fixed width 200 gives a scale of 2, so a left
			// edge of 50 becomes 100. Only fixedWidth is tested because setFixedSize sets both.
			if (fixedWidth != -1 && viewedSrcRect != null) {
				float srcScaleX = (float) bitmapWidth / (float) fixedWidth;
				float srcScaleY = (float) bitmapHeight / (float) fixedHeight;

				int left = (int) (viewedSrcRect.left * srcScaleX);
				int top = (int) (viewedSrcRect.top * srcScaleY);
				int right = (int) (viewedSrcRect.right * srcScaleX);
				int bottom = (int) (viewedSrcRect.bottom * srcScaleY);

				srcRect.set(left, top, right, bottom);

				aCanvas.drawBitmap(bmp, srcRect, drawBounds, paint);
			} else {

				// Otherwise viewedSrcRect is in bitmap pixels, and null draws the whole bitmap
				// into the bounds.
				aCanvas.drawBitmap(bmp, viewedSrcRect, drawBounds, paint);
			}
		}
	}

	private final Rect drawBounds = new Rect();
	private int bitmapWidth = -1;
	private int bitmapHeight = -1;
	private int intrinsicWidth = -1;
	private int intrinsicHeight = -1;

	private int fixedWidth = -1;
	private int fixedHeight = -1;



	/**
	 * Draws with the caller's matrix and paint instead of the bounds and this drawable's paint.
	 * The pre-operations act on bitmap coordinates first: they scale to the fixed size, then shift
	 * by the viewed rectangle's origin, so that origin is in fixed-size units.
	 */
	public void draw(Canvas canvas, Matrix mat, Paint paint) {
		Bitmap bmp = getBitmap();
		if (bmp != null) {
			matrix.set(mat);
			if (viewedSrcRect != null) {
				matrix.preTranslate(-viewedSrcRect.left, -viewedSrcRect.top);
			}
			if (fixedWidth != -1) {
				matrix.preScale((float) fixedWidth / (float) bitmapWidth,
						(float) fixedHeight / (float) bitmapHeight);
			}

			canvas.drawBitmap(bmp, matrix, paint);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Hands back the cache reference if the owner never called release.
		if (!released) {
			release();
		}
		super.finalize();
	}

	/**
	 * Each call goes through the manager, which refreshes a live entry's access time and so keeps
	 * a drawn entry out of recycleOlds.
	 */
	public final Bitmap getBitmap() {
		Bitmap bmp = null;

		if (!released) {

			if (loadAsync) {
				bmp = manager.loadBitmapCallBack(mRefBitmap, this);
			} else {
				bmp = manager.loadBitmap(mRefBitmap, null);
			}
		}

		return bmp;
	}

	@Override
	public int getChangingConfigurations() {

		return super.getChangingConfigurations();
	}

	/**
	 * Priority is the viewed rectangle, then the fixed size, then the bitmap height, which is -1
	 * while unknown.
	 */
	public int getHeight() {
		int ret = 0;
		if (viewedSrcRect != null) {
			ret = viewedSrcRect.height();
		} else if (fixedHeight != -1) {
			ret = fixedHeight;
		} else {
			ret = bitmapHeight;
		}
		return ret;
	}

	@Override
	public int getIntrinsicHeight() {
		return intrinsicHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return intrinsicWidth;
	}


	@Override
	public int getOpacity() {
		// Always reports translucent, whatever the bitmap holds.
		return PixelFormat.TRANSLUCENT;
	}

	public int getWidth() {
		int ret = 0;
		if (viewedSrcRect != null) {
			ret = viewedSrcRect.width();
		} else if (fixedWidth != -1) {
			ret = fixedWidth;
		} else {
			ret = bitmapWidth;
		}
		return ret;
	}

	public boolean isReleased() {
		return released;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
	}

	/**
	 * Frees the shared bitmap for every drawable on this entry but keeps the reference, so the
	 * next getBitmap reloads it.
	 */
	public void recycle() {
		manager.recycleEntry(mRefBitmap);
	}

	/**
	 * Throws on a second call so the shared count drops only once; setCallback(null) detaches the
	 * drawable from its view.
	 */
	public void release() {
		if (released) {
			throw new IllegalStateException("Already released");
		}

		released = true;
		setCallback(null);
		manager.release(mRefBitmap, releaseOnUnref);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setAntiAlias(boolean aValue) {
		paint.setAntiAlias(aValue);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public void setDither(boolean dither) {
		paint.setDither(dither);
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		paint.setFilterBitmap(filter);
	}

	/**
	 * Redraws only when the size actually changes.
	 */
	public void setFixedSize(int w, int h) {
		boolean changed = fixedWidth != w || fixedHeight != h;
		fixedWidth = w;
		fixedHeight = h;
		if (changed) {
			invalidateSelf();
		}
	}

	public void setTargetDensity(int targetDensity) {
		// A density of 0, which Canvas.getDensity gives for a canvas without one, falls back to
		// the default.
		mTargetDensity = targetDensity == 0 ? DisplayMetrics.DENSITY_DEFAULT
				: targetDensity;
		// getBitmap may decode or start a load here; the sizes are recomputed only if a bitmap is
		// available.
		if (getBitmap() != null) {

			computeBitmapSize();
		}
	}

	public void setTargetDensity(Canvas canvas) {
		setTargetDensity(canvas.getDensity());
	}

	public void setTargetDensity(DisplayMetrics metrics) {
		// Unlike the int form, 0 isn't mapped to the default here.
		mTargetDensity = metrics.densityDpi;
		if (getBitmap() != null) {
			computeBitmapSize();
		}
	}

	public void setViewedSrcRect(Rect r) {
		// Copies r so later changes by the caller don't apply; no redraw is triggered.
		viewedSrcRect = new Rect(r);
	}
}
