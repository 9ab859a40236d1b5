/*
 * Shows how a drawable resource looks after JPEG compression. The resource is decoded, compressed
 * to JPEG in memory at the given quality (0 to 100 for Bitmap.compress), and the compressed bytes
 * are decoded back into the bitmap handed to the cache. A lower quality gives a smaller, more
 * visibly degraded preview.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import kr.co.sysavan.halib.BitmapLoader;
import kr.co.sysavan.halib.CacheEntry;
import kr.co.sysavan.sspatcher.BackgroundTask;

final class PreviewLoader implements BitmapLoader {
	final int quality;
	final Resources resources;
	final int resId;

	PreviewLoader(Resources res, int resId, int quality) {
		this.resources = res;
		this.resId = resId;
		this.quality = quality;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry entry,
			BackgroundTask<Long, Long, Long> task) {
		// re-encode as JPEG at the given quality to preview the compression
		Bitmap bitmap = BitmapFactory.decodeResource(this.resources,
				this.resId);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, this.quality, out);
		// The source bitmap is recycled once it has been compressed, because only the JPEG bytes
		// are used after this point.
		bitmap.recycle();
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}

}
