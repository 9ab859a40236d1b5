/*
 * Feeds one gallery folder's photos into a grid. setGalleryFolderItem copies the folder's photo
 * list into an array, and the adapter methods index that array. Each cell is a square thumbnail
 * sized from the screen width and the dialog's column count.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;

/**
 * 갤러리 그리드뷰용 어댑터
 * This is a data adapter class for gallery GridView.
 */
final class GalleryAdapter extends BaseAdapter
{
	final GalleryDlg dialog;
	GalleryFolder folder = null;
	GalleryPhoto[] photos = null;

	GalleryAdapter(GalleryDlg dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public int getCount()
	{
		// setGalleryFolderItem must run first, because photos starts as null.
		return this.photos.length;
	}
	@Override
	public Object getItem(int position)
	{
		return this.photos[position];
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v; 
		GalleryPhoto item = this.photos[position];
		
		// Reuses a recycled cell when the grid passes one in, and inflates a new one only when
		// none is given.
		if (convertView == null)
			v = View.inflate(dialog.context, LayoutRes.gallery_photoitem, null); 
		else
			v = convertView;
			
		ImageView iv = (ImageView)v.findViewById(IdRes.iv_img);
		iv.setImageDrawable(GalleryDlg.getThumbDrawable(item));

		DisplayMetrics dpm = AppUtils.getDisplayMetrics();
		// Width and height both divide the screen width by the column count, so cells are square;
		// for example, 1080 pixels over 4 columns gives 270 by 270.
		int w = dpm.widthPixels / dialog.photoColumns;
		int h = dpm.widthPixels / dialog.photoColumns;
		
		v.setLayoutParams(new AbsListView.LayoutParams(w, h));
		return v;
	}
	/**
	 * 하나의 폴더아이템을 설정
	 * This sets data of one folder item.
	 * @param subFolder 선택된 폴더. Selected folder
	 */
	public void setGalleryFolderItem(GalleryFolder subFolder)
	{
		this.folder = subFolder;
		this.photos = new GalleryPhoto[folder.photos.size()];
		
		int i = 0;
		for (GalleryPhoto photo : this.folder.photos)
		{
			this.photos[i] = photo;
			i++;
		}
	}
}
