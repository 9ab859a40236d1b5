/*
 * Deferred task that reloads a slot's photo from the bitmap cache entry for its index, if there is
 * one.
 */
package kr.co.sysavan.enaphotomerge;

final class ReloadPhotoRunnable implements Runnable {
 
 	final PhotoSlot slot;
 	ReloadPhotoRunnable(PhotoSlot slot) { this.slot = slot; }
	@Override
	public final void run() {

		// 캐쉬에서 이미지를 읽어들인다
		BitmapEntry entry = BitmapCache.inst().getBitmap(slot.index);

		// loadPhoto()
		if(entry != null)
			slot.loadPhoto(entry.uri);
	}
}
