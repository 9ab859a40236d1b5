/*
 * Decodes a drawable resource by id at full size. There is no blank fallback, so a failed decode
 * returns null, and BitmapCacheManager then keeps the entry empty and decodes again on the next
 * access.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.BackgroundTask;
import kr.co.sysavan.sspatcher.Logger;

final class ResourceBitmapLoader implements BitmapLoader {
	final int resourceId;
	final Resources resources;

	ResourceBitmapLoader(int aResourceId, Resources aResource) {
		resourceId = aResourceId;
		resources = aResource;
	}

	@Override
	public final Bitmap OnLoad(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture) {
		Logger.d("SSImageDrawable", "LoadFromResource " + resourceId);
		return BitmapFactory.decodeResource(resources, resourceId);
	}

}
