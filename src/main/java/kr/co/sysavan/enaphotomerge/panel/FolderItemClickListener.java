/*
 * Folder grid click handler. It loads the tapped folder's photos into the photo grid first, then
 * flips the view forward, so the photo page is already filled when it slides in.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryDlg dialog;
	final FolderAdapter adapter;

	/* package */FolderItemClickListener(GalleryDlg dialog, FolderAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos,
			long id) {
		GalleryFolder item = (GalleryFolder) adapter.getItem(pos);
		dialog.showFolderPhotos(item);
		dialog.flipView(true);
	}
}
