/*
 * Holds one cached bitmap together with its reference count, last-use time, loader and any pending
 * load task, all guarded by its own monitor. BitmapCacheManager reads and writes these public
 * fields directly under that lock. recycle returns the entry to an unloaded state that a later
 * load can fill again.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;

import java.util.Locale;
import java.util.WeakHashMap;

import kr.co.sysavan.sspatcher.BackgroundTask;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.TaskStatus;

public final class CacheEntry {

	public Bitmap mBitmap = null;
	public BackgroundTask<Long, Long, Long> mTask = null;
	/**
	 * Drawables waiting for the pending load. Weak keys let a drawable be collected while still
	 * listed, and the values are left null.
	 */
	public WeakHashMap<CachedImageDrawable, Object> mTaskCallBacks = new WeakHashMap<CachedImageDrawable, Object>();
	public Object mObject = null;

	public String key;
	/**
	 * Last access in epoch milliseconds; recycleOlds compares entries by it.
	 */
	public long mTime;
	/**
	 * Starts at 1 for the creator; alloc adds one and release subtracts one.
	 */
	public int mRefCnt;
	public BitmapLoader mLoader;

	public CacheEntry(String aKey, BitmapLoader aLoader) {
		key = aKey;
		mRefCnt = 1;
		mTime = System.currentTimeMillis();
		mLoader = aLoader;
	}

	@Override
	protected final void finalize() throws Throwable {
		synchronized (this) {
			recycle();
		}
		super.finalize();
	}

	/**
	 * Cancels an unfinished load task, then recycles and clears the bitmap. It leaves the
	 * manager's pixel count alone; BitmapCacheManager.recycleEntry adjusts that before calling
	 * this.
	 */
	public final void recycle() {
		synchronized (this) {
			if (mTask != null) {
				if (mTask.getStatus() != TaskStatus.FINISHED) {
					Logger.d(BitmapCacheManager.TAG, "Task Canceled! " +
							key + " " + mTask.getStatus());
					mTask.cancel(true);
				}
			}

			mTask = null;
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			mBitmap = null;
		}
	}

	public final void refreshTime() {
		mTime = System.currentTimeMillis();

	}

	@Override
	public final String toString() {
		return String.format(Locale.US, "[%s] ref:%d", key, mRefCnt);
	}

}
