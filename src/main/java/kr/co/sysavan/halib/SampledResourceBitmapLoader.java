/*
 * Decodes a drawable resource downsampled by the stored sample size, with dithering and a 16 KB
 * decoder scratch buffer. There is no blank fallback: a failed decode returns null, which leaves
 * the cache entry empty so the next access tries again.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.BackgroundTask;

final class SampledResourceBitmapLoader implements BitmapLoader {
	final int sampleSize;
	final Resources resources;
	final int resourceId;

	SampledResourceBitmapLoader(int aSampleSize, Resources aResources, int aResourceId) {
		sampleSize = aSampleSize;
		resources = aResources;
		resourceId = aResourceId;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inTempStorage = new byte[16 * 1024];
		// A sample size of 2 halves each side, so the bitmap counts a quarter of the pixels
		// against the cache limit.
		opt.inSampleSize = sampleSize;

		return BitmapFactory.decodeResource(resources, resourceId, opt);
	}

}
