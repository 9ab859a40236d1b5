/*
 * Loads a thumbnail for a media path and kind through FileDecodeUtils.decodeThumbFile. When that
 * returns null, it falls back to a 1x1 transparent bitmap, so the cache always receives a bitmap.
 */
package kr.co.sysavan.enaphotomerge;

import android.graphics.Bitmap;
import android.graphics.Color;

import kr.co.sysavan.halib.BitmapLoader;
import kr.co.sysavan.halib.CacheEntry;
import kr.co.sysavan.sspatcher.BackgroundTask;

final class ThumbLoader implements BitmapLoader {
	final String kind;
	final String path;

	ThumbLoader(String path, String kind) {
		this.path = path;
		this.kind = kind;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry entry,
			BackgroundTask<Long, Long, Long> task) {
		Bitmap bitmap = it.sephiroth.android.library.imagezoom.utils.FileDecodeUtils
				.decodeThumbFile(this.path, this.kind);
		if (bitmap != null) {
			return bitmap;
		}else{
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap.setPixel(0, 0, Color.TRANSPARENT);
			return bitmap;
		}
	}

}
