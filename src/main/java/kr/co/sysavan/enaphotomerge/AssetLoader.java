/*
 * Loads a bitmap from a named app asset with the stored decode options whenever the cache calls
 * OnLoad. If the asset cannot be opened or decoded, it returns a 1x1 transparent bitmap instead of
 * null.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

import kr.co.sysavan.halib.BitmapLoader;
import kr.co.sysavan.halib.CacheEntry;
import kr.co.sysavan.sspatcher.BackgroundTask;

final class AssetLoader implements BitmapLoader {
	final String assetName;
	final BitmapFactory.Options decodeOptions;
	final Resources resources;

	AssetLoader(Resources res, String assetName, BitmapFactory.Options decodeOptions) {
		this.resources = res;
		this.assetName = assetName;
		this.decodeOptions = decodeOptions;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry entry,
			BackgroundTask<Long, Long, Long> task) {
		Bitmap bitmap = null;
		InputStream in;
		try {
			in = this.resources.getAssets().open(this.assetName);
			bitmap = BitmapFactory.decodeStream(in, null, this.decodeOptions);
			in.close();
		} catch (IOException e) {
			// An IOException from opening the asset falls through to the blank-bitmap branch
			// below.
			bitmap = null;
		}
		// decodeStream returns null for data it cannot decode, so a readable but invalid asset
		// also ends in the blank bitmap.
		if (bitmap != null) {
			return bitmap;
		} else {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap.setPixel(0, 0, Color.TRANSPARENT);
			return bitmap;
		}
	}

}
