/*
 * Photo touch listener whose callback ignores every action; the layout reference is only stored.
 */
package kr.co.sysavan.enaphotomerge;

final class NoOpTouchListener implements PhotoImageTouchListener {
	
	final PhotoEditImageLayout layout;
	
	NoOpTouchListener (PhotoEditImageLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onPhotoImageTouch (int action) {
	}
}
