/*
 * Decodes the file at the stored path at full size. An unreadable or undecodable file yields a 1×1
 * blank bitmap instead of null.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.BackgroundTask;

final class FileBitmapLoader implements BitmapLoader {
	final String path;

	FileBitmapLoader(String aPath) {
		path = aPath;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture) {
		Bitmap ret = null;

		ret = BitmapFactory.decodeFile(path);

		if (ret == null) {
			ret = CachedImageDrawable.createBlankBitmap();
		}
		return ret;
	}

}
