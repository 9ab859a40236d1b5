/*
 * Lazily created singleton that maps integer ids to BitmapEntry records, which hold only a Uri and
 * no decoded pixels. setBitmap replaces any entry already stored under the same id, and getBitmap
 * returns null for an id that was never set or was cleared.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Application;
import android.net.Uri;

import java.util.Hashtable;

public final class BitmapCache {
	private static BitmapCache instance = null;
	public static BitmapCache inst() {
		if (instance == null) {
			instance = new BitmapCache();
		}		
		return instance;
	}
	
	private Application application = null;
	public final void setApplication(Application app) {
		application = app;
	}
	/**
	 * Hashtable synchronizes each call; int ids are boxed to Integer keys.
	 */
	Hashtable<Integer, BitmapEntry> bitmaps = new Hashtable<Integer, BitmapEntry>();
	public BitmapCache() {}
	
	public final void clearAll() {
		bitmaps.clear();
	}
	public final BitmapEntry getBitmap(int id) {
		return bitmaps.get(id);
	}
	public final void clearBitmap(int id) {
		bitmaps.remove(id);
	}
	public final void setBitmap(int id, Uri uri) {
		bitmaps.put(id, new BitmapEntry(this, uri));
	}
}
