/*
 * Pairs an image Uri with the BitmapCache that created it.
 */
package kr.co.sysavan.enaphotomerge;

import android.net.Uri;

final class BitmapEntry {	
	Uri uri;
	final BitmapCache owner;

	public BitmapEntry(BitmapCache owner, Uri uri) {
		this.owner = owner;
		this.uri = uri;
	}
}
