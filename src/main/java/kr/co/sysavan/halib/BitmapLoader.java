/*
 * Decodes one entry's bitmap; aFuture is the load task, or null for synchronous loads.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;

import kr.co.sysavan.sspatcher.BackgroundTask;

public interface BitmapLoader {

	public Bitmap OnLoad(CacheEntry aRef, BackgroundTask<Long, Long, Long> aFuture);

}
