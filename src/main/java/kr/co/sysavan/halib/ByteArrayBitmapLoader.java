/*
 * Decodes the whole byte array into a bitmap. On failure it falls back to a 1×1 blank bitmap, so
 * the cache entry holds a non-null result and isn't decoded again.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.BackgroundTask;

final class ByteArrayBitmapLoader implements BitmapLoader {
	final byte[] data;

	ByteArrayBitmapLoader(byte[] aByteArray) {
		data = aByteArray;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture) {
		Bitmap ret = null;

		ret = BitmapFactory.decodeByteArray(data, 0, data.length);

		if (ret == null) {
			ret = CachedImageDrawable.createBlankBitmap();
		}
		return ret;
	}

}
