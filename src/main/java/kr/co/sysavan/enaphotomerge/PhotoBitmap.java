/*
 * Builds cache-backed photo drawables from five sources: assets, in-memory bitmaps, files,
 * JPEG-quality previews of a resource, and media thumbnails. Each factory registers a key with a
 * matching loader in the shared BitmapCacheManager, wraps the returned entry in a PhotoBitmap, and
 * calls computeBitmapSize before returning it. Asset, file and preview keys get a unique string
 * appended, so repeated calls create separate entries. Bitmap and thumb keys are built from the id
 * or path alone, so the same id or path always produces the same key.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import kr.co.sysavan.halib.BitmapCacheManager;
import kr.co.sysavan.halib.CacheEntry;
import kr.co.sysavan.halib.CachedImageDrawable;

public final class PhotoBitmap extends CachedImageDrawable {

	public PhotoBitmap(BitmapCacheManager cacheMan, CacheEntry entry,
			boolean hasHugeImage, boolean isPhoto) {
		super(cacheMan, entry, hasHugeImage, isPhoto);
	}

	// 1x1 transparent bitmap used when decoding fails
	private static Bitmap createBlankBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, Color.TRANSPARENT);
		return bitmap;
	}

	public static PhotoBitmap createFromAssetWithOption(String assetName,
			BitmapFactory.Options decodeOptions) {
		BitmapCacheManager cacheMan = BitmapCacheManager.inst();
		Resources res = AppUtils.getApp().getResources();
		CacheEntry entry = cacheMan.alloc("@asset:" + assetName
				+ AppUtils.getUniqueString(), new AssetLoader(res, assetName,
				decodeOptions));
		// The asset, bitmap and file factories pass false for hasHugeImage; only the preview and
		// thumbnail factories pass true.
		PhotoBitmap photoBitmap = new PhotoBitmap(cacheMan, entry, false, true);
		photoBitmap.computeBitmapSize();
		return photoBitmap;
	}

	public static PhotoBitmap createFromBitmap(String bitmapId, Bitmap bitmap) {
		BitmapCacheManager cacheMan = BitmapCacheManager.inst();
		AppUtils.getApp().getResources();
		// The key is only the caller's id, so two different bitmaps given the same id produce the
		// same key.
		CacheEntry entry = cacheMan.alloc("@bitmap:" + bitmapId,
				new BitmapValueLoader(bitmap));
		PhotoBitmap photoBitmap = new PhotoBitmap(cacheMan, entry, false, true);
		photoBitmap.computeBitmapSize();
		return photoBitmap;
	}

	public static PhotoBitmap createFromFileWithOption(String fileName,
			BitmapFactory.Options decodeOptions) {
		BitmapCacheManager cacheMan = BitmapCacheManager.inst();
		Resources res = AppUtils.getApp().getResources();
		CacheEntry entry = cacheMan.alloc("@file:" + fileName
				+ AppUtils.getUniqueString(), new FileLoader(fileName,
				decodeOptions));
		PhotoBitmap photoBitmap = new PhotoBitmap(cacheMan, entry, false, true);
		photoBitmap.computeBitmapSize();
		return photoBitmap;
	}

	public static PhotoBitmap createPreviewWithQuality(int resId, int quality) {
		BitmapCacheManager cacheMan = BitmapCacheManager.inst();
		Resources res = AppUtils.getApp().getResources();
		CacheEntry entry = cacheMan.alloc(
				"@preview:" + String.valueOf(resId) + AppUtils.getUniqueString(),
				new PreviewLoader(res, resId, quality));
		// Previews decode a full resource and re-encode it, which is why this entry is flagged as
		// holding a huge image.
		PhotoBitmap photoBitmap = new PhotoBitmap(cacheMan, entry, true, true);
		photoBitmap.computeBitmapSize();
		return photoBitmap;
	}

	public static PhotoBitmap createThumbFromMediaInfo(String path, String kind) {
		BitmapCacheManager cacheMan = BitmapCacheManager.inst();
		AppUtils.getApp().getResources();
		// The path alone forms the key, so repeated requests for one media path use the same key.
		CacheEntry entry = cacheMan.alloc("@thumb:" + path, new ThumbLoader(
				path, kind));
		PhotoBitmap photoBitmap = new PhotoBitmap(cacheMan, entry, true, true);
		photoBitmap.computeBitmapSize();
		return photoBitmap;
	}
}
