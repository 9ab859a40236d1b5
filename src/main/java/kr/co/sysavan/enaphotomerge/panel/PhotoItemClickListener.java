/*
 * Photo grid click handler. It turns the tapped photo's file path into a file Uri and hands it to
 * the activity to load, then hides the gallery and resets the activity's buttons. It does nothing
 * when the dialog has no activity.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryDlg dialog;
	final GalleryAdapter adapter;

	/* package */PhotoItemClickListener(GalleryDlg dialog,
			GalleryAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if (dialog.activity != null) {
			GalleryPhoto item = (GalleryPhoto) adapter.getItem(pos);
			Uri photoPath = Uri.fromFile(new File(item.path));

			dialog.activity.loadSelectedImageByUri(photoPath);
			dialog.hide();
			dialog.activity.resetBtn();
		}
	}
}
