/*
 * Click handler for the gallery's back button: it flips the owning gallery dialog from the photo
 * page back to the folder page.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final GalleryDlg owner;

	/* package */BackClickListener(GalleryDlg galleryDlg) {
		this.owner = galleryDlg;
	}

	@Override
	public final void onClick(View v) {
		owner.flipView(false);
	}
}
