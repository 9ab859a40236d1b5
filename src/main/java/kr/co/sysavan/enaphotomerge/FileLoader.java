/*
 * Decodes a bitmap from a file path with the stored options on each cache load. When decoding
 * fails, it returns a 1x1 transparent bitmap so the cache still gets a bitmap.
 */
package kr.co.sysavan.enaphotomerge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import kr.co.sysavan.halib.BitmapLoader;
import kr.co.sysavan.halib.CacheEntry;
import kr.co.sysavan.sspatcher.BackgroundTask;

final class FileLoader implements BitmapLoader {
	final BitmapFactory.Options decodeOptions;
	final String fileName;

	FileLoader(String fileName, BitmapFactory.Options decodeOptions) {
		this.fileName = fileName;
		this.decodeOptions = decodeOptions;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry entry,
			BackgroundTask<Long, Long, Long> task) {
		Bitmap bitmap = BitmapFactory.decodeFile(this.fileName,
				this.decodeOptions);
		// decodeFile returns null for a missing, unreadable or undecodable file, so this one check
		// covers every failure.
		if (bitmap != null)
			return bitmap;
		bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, Color.TRANSPARENT);
		return bitmap;
	}

}
