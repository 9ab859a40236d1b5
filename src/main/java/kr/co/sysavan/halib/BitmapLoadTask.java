/*
 * Runs one entry's load through the manager's loader pool and notifies the waiting drawables in
 * two rounds. doInBackground loads with BitmapCacheManager.loadBitmap and calls OnLoadedBitmap
 * with true, so each drawable recomputes its size. onPostExecute then clears the entry's mTask,
 * which lets a later miss start a new task, and calls OnLoadedBitmap with false so each drawable
 * redraws. Drawables stay registered in the entry's weak map after they are notified.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

import kr.co.sysavan.sspatcher.BackgroundTask;
import kr.co.sysavan.sspatcher.Logger;

final class BitmapLoadTask extends BackgroundTask {

	final BitmapCacheManager manager;
	final CacheEntry entry;

	BitmapLoadTask(BitmapCacheManager aManager, CacheEntry aEntry) {
		manager = aManager;
		entry = aEntry;
	}

	private void notifyLoaded(Long result) {
		super.onPostExecute(result);
		synchronized (entry) {
			entry.mTask = null;

			Set<CachedImageDrawable> waitings = null;

			synchronized (entry.mTaskCallBacks) {
				waitings = new HashSet<CachedImageDrawable>(entry.mTaskCallBacks.keySet());
			}

			for (CachedImageDrawable drawable : waitings) {
				Logger.d(
					BitmapCacheManager.TAG, "onloadedBitmap " + entry.key);
				drawable.OnLoadedBitmap(entry.mBitmap, false);
			}
			waitings.clear();
		}
	}

	private Long loadAndNotify() {
		Logger.d(BitmapCacheManager.TAG, "loadBitmap key=" + entry.key + " is loading on thread");
		// Passes this task as the loader's aFuture.
		Bitmap loaded = manager.loadBitmap(entry, this);

		Set<CachedImageDrawable> waitings = null;

		// Copies the keys so the callbacks run without holding the map's lock, even while the map
		// changes.
		synchronized (entry.mTaskCallBacks) {
			waitings = new HashSet<CachedImageDrawable>(entry.mTaskCallBacks.keySet());
		}

		for (CachedImageDrawable drawable : waitings) {
			drawable.OnLoadedBitmap(loaded, true);
		}

		waitings.clear();
		return null;
	}

	@Override
	protected final Object doInBackground() {
		return loadAndNotify();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		synchronized (entry) {
			// Cleared under the entry lock, which loadBitmapCallBack also holds when it checks
			// mTask.
			entry.mTask = null;

			Set<CachedImageDrawable> waitings = null;

			synchronized (entry.mTaskCallBacks) {
				waitings = new HashSet<CachedImageDrawable>(entry.mTaskCallBacks.keySet());
			}

			for (CachedImageDrawable drawable : waitings) {
				Logger.d(
					BitmapCacheManager.TAG, "onloadedBitmap " + entry.key);
				drawable.OnLoadedBitmap(entry.mBitmap, false);
			}
			waitings.clear();
		}
	}
}
