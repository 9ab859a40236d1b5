/*
 * Runnable that refreshes the photo in the given panel's imageLayout each time it runs.
 */
package kr.co.sysavan.enaphotomerge.panel;

final class RefreshRunnable implements Runnable {
	final PhotoEditPanel dialog;

	RefreshRunnable(PhotoEditPanel panel) {
		this.dialog = panel;
	}

	@Override
	public final void run() {
		this.dialog.imageLayout.refreshPhoto();
	}

}
