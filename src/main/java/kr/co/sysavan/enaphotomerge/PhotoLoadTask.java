/*
 * Looks up the layout's BitmapCache entry by index and, when one exists, loads its uri into the
 * layout.
 */
package kr.co.sysavan.enaphotomerge;

final class PhotoLoadTask implements Runnable {
	
	final PhotoEditImageLayout layout;
	
	PhotoLoadTask (PhotoEditImageLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void run () {
		BitmapEntry entry = BitmapCache.inst ().getBitmap (layout.index);
		if (entry != null) layout.loadPhoto (entry.uri);
	}
}
