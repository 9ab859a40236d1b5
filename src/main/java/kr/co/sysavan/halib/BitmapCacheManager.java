/*
 * Keeps one shared, reference-counted CacheEntry per string key and bounds decoded-bitmap memory
 * by pixel count. Callers get entries through alloc and drop them through release. They fetch
 * bitmaps either synchronously with loadBitmap, or with loadBitmapCallBack, which hands the load
 * to a BitmapLoadTask on the shared loader pool. Each decoded bitmap adds width×height to
 * usedPixels and each recycleEntry subtracts it; once the total reaches the limit, a load first
 * frees old entries, then unreferenced ones, then everything. Where the manager lock and an entry
 * lock are both held, the manager lock is taken first.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.sysavan.sspatcher.BackgroundTask;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NamedThreadPoolExecutor;

public final class BitmapCacheManager {

	public static final String TAG = "SSImageManager";

	private static BitmapCacheManager instance = null;

	/**
	 * Every BitmapLoadTask started by loadBitmapCallBack runs on this one executor, which all
	 * managers share.
	 */
	public static final NamedThreadPoolExecutor gBackLoaderThread = new NamedThreadPoolExecutor("SSImageManager");
	static {
		gBackLoaderThread.setThreadPriority(3);
	}

	/**
	 * Creates the instance on first call, so that call's thread also constructs the Handler.
	 */
	public static BitmapCacheManager inst() {
		if (instance == null) {
			instance = new BitmapCacheManager();
		}
		return instance;
	}

	HashMap<String, CacheEntry> cacheMap = new HashMap<String, CacheEntry>();
	/**
	 * A pixel count, not bytes: 1280×1024×4 = 5,242,880 pixels.
	 */
	int recyclePixelLimit = (1280 * 1024) * 4;
	/**
	 * Atomic because loads update it from several threads outside the manager lock.
	 */
	AtomicInteger usedPixels = new AtomicInteger(0);
	Handler handler = null;

	public BitmapCacheManager() {
		// Handler() binds to the Looper of the constructing thread.
		handler = new Handler();
	}

	/**
	 * Subtracts the bitmap's pixels before recycling it, then has the entry cancel its task and
	 * drop the bitmap. The entry keeps its key, loader and count, so it can load again later.
	 */
	protected final void recycleEntry(CacheEntry aRef) {
		synchronized (aRef) {
			if (aRef.mBitmap != null && !aRef.mBitmap.isRecycled()) {
				usedPixels.addAndGet((-aRef.mBitmap.getWidth()) * aRef.mBitmap.getHeight());

				aRef.mBitmap.recycle();
			}

			aRef.recycle();
		}

	}

	/**
	 * A hit adds one reference, marks the entry as just used and swaps in the caller's loader, so
	 * the newest loader serves later reloads. A miss creates an entry that already counts the
	 * caller's one reference. Each alloc needs a matching release.
	 */
	public final CacheEntry alloc(String aKey, BitmapLoader aLoader) {
		synchronized (this) {
			CacheEntry ret = cacheMap.get(aKey);
			if (ret != null) {
				synchronized (ret) {
					ret.mRefCnt++;
					ret.refreshTime();
					ret.mLoader = aLoader;
				}
			} else {
				Logger.d("SSBitmapCacheManager", "Alloc :" + aKey);
				ret = new CacheEntry(aKey, aLoader);
				cacheMap.put(aKey, ret);
			}
			return ret;
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		recycleAll();
		super.finalize();
	}

	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Returns the entry's live bitmap, or decodes it on the calling thread with the entry's
	 * loader. It returns null without loading when no references remain. If the loader throws, the
	 * freeing escalation runs and the load is tried once more, so at most two attempts are made.
	 */
	public final Bitmap loadBitmap(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture) {
		Bitmap refed = null;

		// Usage is compared only here, before loading, so one load can push the total past the
		// limit until the next call.
		if (usedPixels.get() >= recyclePixelLimit) {
			synchronized (this) {
				// escalate from old entries to unreferenced ones to everything
				if ((recycleOlds() == 0 || usedPixels.get() >= recyclePixelLimit)
						&& (recycleNonRef() == 0 || usedPixels.get() >= recyclePixelLimit)) {
					recycleAll();
				}
			}
		}

		int cnt = 0;

		while (cnt < 2) {
			synchronized (aRef) {
				refed = aRef.mBitmap;

				aRef.refreshTime();
				if (refed != null && !refed.isRecycled()) {
					return refed;
				}

				if (aRef.mRefCnt == 0) {
					return null;
				}
			}

			// OutOfMemoryError and other exceptions both leave loadedBmp null and mark the attempt
			// as failed. A loader that returns null counts as a success.
			Bitmap loadedBmp = null;
			boolean success = true;
			try {
				loadedBmp = aRef.mLoader.OnLoad(aRef, aFuture);
			} catch (OutOfMemoryError e) {
				Logger.e(TAG, "OutofMemory", e);
				success = false;
			} catch (Exception e) {
				Logger.e(TAG, "Unknown error", e);
				success = false;
			}

			synchronized (aRef) {
				aRef.mBitmap = loadedBmp;

				if (aRef.mBitmap != null) {
					usedPixels.addAndGet(aRef.mBitmap.getWidth() * aRef.mBitmap.getHeight());
				}

				refed = aRef.mBitmap;

				// Every holder released the entry while it was loading, so the new bitmap is freed
				// at once.
				if (aRef.mRefCnt == 0) {

					if (refed != null) {
						recycleEntry(aRef);
						return refed;
					}

				}
			}

			// A null result from a loader that didn't throw also ends the loop; the next access
			// tries again.
			if (success) {
				break;
			}


			// Same order as the earlier check, but regardless of usage: each stage runs only if
			// the one before freed nothing.
			synchronized (this) {

				if (recycleOlds() == 0) {
					if (recycleNonRef() == 0) {
						recycleAll();
					}
				}

			}

			cnt++;
		}

		return refed;
	}

	/**
	 * Doesn't block. It returns the live bitmap if there is one. Otherwise it registers aDrawable
	 * by weak key, starts a BitmapLoadTask if none is pending for this entry, and returns null.
	 * The task later calls OnLoadedBitmap on each registered drawable.
	 */
	public final Bitmap loadBitmapCallBack(CacheEntry aRef, CachedImageDrawable aDrawable) {

		Bitmap ret = null;

		synchronized (aRef) {
			if (aRef.mBitmap != null && !aRef.mBitmap.isRecycled()) {
				aRef.refreshTime();
				ret = aRef.mBitmap;
			} else {
				ret = aRef.mBitmap;

				if (aDrawable != null) {
					synchronized (aRef.mTaskCallBacks) {
						aRef.mTaskCallBacks.put(aDrawable, null);
					}
				}

				if (ret == null || ret.isRecycled()) {
					// mTask stays set until the task's post-execute step or the entry's recycle
					// clears it, so repeated misses share one pending load.
					if (aRef.mTask == null) {
						aRef.mTask = new BitmapLoadTask(this, aRef);

						aRef.mTask.execute(gBackLoaderThread);

					}
					ret = null;
				}

			}
		}

		return ret;
	}

	public final void printDebug() {
		synchronized (this) {

			for (Map.Entry<String, CacheEntry> e : cacheMap.entrySet()) {
				CacheEntry ref = e.getValue();
				synchronized (ref) {
					Logger.i(TAG, ref.toString());
				}
			}
		}
	}

	/**
	 * Recycles every live bitmap but removes only entries with no references. Referenced entries
	 * stay mapped and reload on their next access. Returns the number of bitmaps freed.
	 */
	public final int recycleAll() {
		int recycleCnt = 0;
		ArrayList<String> remKeys = new ArrayList<String>();

		synchronized (this) {
			for (Map.Entry<String, CacheEntry> e : cacheMap.entrySet()) {
				CacheEntry aRef = e.getValue();
				synchronized (aRef) {
					if (aRef.mBitmap != null) {
						if (!aRef.mBitmap.isRecycled()) {
							recycleEntry(aRef);
							recycleCnt++;
						}
					}

					if (aRef.mRefCnt == 0) {
						remKeys.add(e.getKey());
					}
				}
			}

			for (String aKey : remKeys) {
				cacheMap.remove(aKey);
			}
		}

		Logger.d(TAG, "recycleAll() - recycled cnt =" + recycleCnt + " usedPixel=" + usedPixels);

		return recycleCnt;
	}

	/**
	 * Frees and removes unreferenced entries that hold a bitmap. An unreferenced entry whose
	 * bitmap is already null is skipped and stays mapped.
	 */
	public final int recycleNonRef() {
		int recycleCnt = 0;
		ArrayList<String> remKeys = new ArrayList<String>();

		synchronized (this) {
			for (Map.Entry<String, CacheEntry> e : cacheMap.entrySet()) {
				CacheEntry aRef = e.getValue();
				synchronized (aRef) {
					if (aRef.mBitmap == null) {
						continue;
					}

					if (aRef.mRefCnt == 0) {
						if (!aRef.mBitmap.isRecycled()) {
							recycleEntry(aRef);
							recycleCnt++;
						}
						remKeys.add(e.getKey());
					}
				}
			}

			for (String aKey : remKeys) {
				cacheMap.remove(aKey);
			}
		}

		Logger.d(TAG, "recycleNonRef() - recycled cnt =" + recycleCnt + " usedPixel=" + usedPixels);
		return recycleCnt;
	}

	/**
	 * Frees entries last used before 80% of the reference-weighted mean time, counted from the
	 * oldest access. For example, times 1000 (2 refs) and 4000 (1 ref) after the oldest give a mean
	 * of 2000 and a threshold of 1600. The entries stay in the map.
	 */
	public final int recycleOlds() {
		int recycleCnt = 0;

		synchronized (this) {
			long avgTime = 0;
			long refCnt = 0;
			long oldest = Long.MAX_VALUE;

			for (Map.Entry<String, CacheEntry> e : cacheMap.entrySet()) {
				CacheEntry ref = e.getValue();
				synchronized (ref) {
					// Only referenced entries with live bitmaps feed the weighted average and the
					// oldest time.
					if (ref.mBitmap != null && ref.mRefCnt > 0 && !ref.mBitmap.isRecycled()) {
						refCnt += ref.mRefCnt;
						avgTime += (ref.mTime * ref.mRefCnt);
						oldest = Math.min(oldest, ref.mTime);
					}
				}
			}
			if (refCnt > 0) {

				// threshold: 80% of the reference-weighted average access time since the oldest
				avgTime = oldest + (avgTime / refCnt - oldest) * 8 / 10;

				for (Map.Entry<String, CacheEntry> e : cacheMap.entrySet()) {
					CacheEntry ref = e.getValue();
					synchronized (ref) {
						// Every entry, referenced or not, is compared against the threshold.
						if (ref.mTime < avgTime) {
							// only an entry with a live bitmap frees memory
							if (ref.mBitmap != null && !ref.mBitmap.isRecycled()) {
								recycleCnt++;
							}
							recycleEntry(ref);
						}
					}
				}
			}
		}

		Logger.d(TAG, "recycleOlds() - recycled cnt =" + recycleCnt + " usedPixel=" + usedPixels);
		return recycleCnt;
	}

	/**
	 * Drops one reference. At zero the bitmap is freed only when aReleaseOnZero is set, and the
	 * entry stays in the map either way until a later sweep removes it.
	 */
	public final void release(CacheEntry aRef, boolean aReleaseOnZero) {
		synchronized (aRef) {
			aRef.mRefCnt--;
			if (aReleaseOnZero && aRef.mRefCnt == 0) {
				recycleEntry(aRef);
			}
		}
	}

	/**
	 * Takes effect at the next loadBitmap check; a limit below the current usage makes that call
	 * start freeing.
	 */
	public final void setRecyclePixelLimit(int aLimit) {
		recyclePixelLimit = aLimit;
	}
}
