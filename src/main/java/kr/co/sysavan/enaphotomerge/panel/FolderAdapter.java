/*
 * Grid adapter that copies the gallery's shared folder map into an array once. It renders each
 * folder as a square cell showing its name, its photo count and the thumbnail of its first photo.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collection;

import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;

final class FolderAdapter extends BaseAdapter {
	GalleryFolder[] folders = null;
	final GalleryDlg dialog;

	public FolderAdapter(GalleryDlg dialog) {
		this.dialog = dialog;

		// The copy is made only at construction, in the map's insertion order. Folders added to
		// arrGalleryDir later appear only in a newly built adapter.
		Collection<GalleryFolder> values = GalleryDlg.arrGalleryDir.values();
		folders = new GalleryFolder[values.size()];
		int idx = 0;
		for (GalleryFolder f : values) {
			folders[idx] = f;
			idx++;
		}
	}

	@Override
	public final int getCount() {
		return folders.length;
	}

	@Override
	public final Object getItem(int position) {
		return folders[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			// A recycled cell view is reused as it is; a layout is inflated only when none is
			// passed in.
			v = View.inflate(dialog.context, LayoutRes.gallery_folderitem, null);
		}
		GalleryFolder item = (GalleryFolder) getItem(position);

		TextView tv = (TextView) v.findViewById(IdRes.tv_name);
		if (tv != null) {
			tv.setText(item.name);
		}

		tv = (TextView) v.findViewById(IdRes.tv_cnt);
		if (tv != null) {
			tv.setText(String.valueOf(item.photos.size()));
		}

		// The thumbnail is set only for folders with at least one photo, taken from the photo at
		// index 0, which is first in that folder's sorted order.
		if (item.photos.size() > 0) {
			ImageView iv = (ImageView) v.findViewById(IdRes.iv_img);
			if (iv != null) {
				iv.setImageDrawable(GalleryDlg.getThumbDrawable(item.photos.get(0)));
			}
		}

		DisplayMetrics dm = AppUtils.getDisplayMetrics();
		// The cell side is the screen width divided by the folder column count, so a 1080 px wide
		// screen with 2 columns gives 540 x 540 px cells.
		int side = dm.widthPixels / dialog.folderColumns;
		v.setLayoutParams(new AbsListView.LayoutParams(side, side));
		return v;
	}
}
