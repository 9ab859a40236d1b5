/*
 * Wraps a bitmap that already exists as a cache loader: each load returns the same instance it was
 * given, with no decoding.
 */
package kr.co.sysavan.enaphotomerge;

import android.graphics.Bitmap;

import kr.co.sysavan.halib.BitmapLoader;
import kr.co.sysavan.halib.CacheEntry;
import kr.co.sysavan.sspatcher.BackgroundTask;

final class BitmapValueLoader implements BitmapLoader {
	final Bitmap bitmap;

	BitmapValueLoader(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry entry,
			BackgroundTask<Long, Long, Long> task) {
		return this.bitmap;
	}

}
