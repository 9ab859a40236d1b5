/*
 * Decodes a file downsampled by the stored sample size, with dithering and a 16 KB scratch buffer
 * for the decoder. If decoding fails, it substitutes a 1×1 blank bitmap.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.BackgroundTask;

final class SampledFileBitmapLoader implements BitmapLoader {
	final int sampleSize;
	final String path;

	SampledFileBitmapLoader(int aSampleSize, String aPath) {
		sampleSize = aSampleSize;
		path = aPath;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture) {
		Bitmap ret = null;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inTempStorage = new byte[16 * 1024];
		// BitmapFactory treats values of 1 or less as 1 and rounds others down to a power of two;
		// 4 gives a quarter of each side and a sixteenth of the pixels.
		opt.inSampleSize = sampleSize;
		ret = BitmapFactory.decodeFile(path, opt);

		if (ret == null) {
			ret = CachedImageDrawable.createBlankBitmap();
		}

		return ret;
	}

}
