/*
 * Decodes a bitmap from an asset path for BitmapCacheManager. Any IOException or decode failure
 * yields a 1×1 blank bitmap instead of null, so the entry counts as loaded and isn't decoded again
 * on every access.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import kr.co.sysavan.sspatcher.BackgroundTask;
import kr.co.sysavan.sspatcher.Logger;

final class AssetBitmapLoader implements BitmapLoader {

	final String assetPath;
	final Resources resources;

	AssetBitmapLoader(String path, Resources res) {
		assetPath = path;
		resources = res;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture) {
		Bitmap ret = null;

		Logger.d("SSImageDrawable", "loadFromAsset " + assetPath);
		InputStream is;
		try {

			is = resources.getAssets().open(assetPath);
			try {
				ret = BitmapFactory.decodeStream(is);
			} finally {
				// The stream is closed even when decoding throws.
				is.close();
			}

		} catch (IOException e) {
			ret = null;
		}

		if (ret == null) {
			ret = CachedImageDrawable.createBlankBitmap();
		}

		return ret;

	}

}
