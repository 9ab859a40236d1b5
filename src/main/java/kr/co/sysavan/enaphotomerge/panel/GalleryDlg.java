/*
 * Submenu dialog that lists the device's images by folder and lets the user pick one photo. On
 * inflate it reads MediaStore thumbnails into arrGalleryThumb and images into arrGalleryDir,
 * grouped by bucket name and sorted with DateTakenComparator, then fills a folder grid. Tapping a
 * folder fills the photo grid and flips the ViewFlipper forward, switching mode to PHOTO; back
 * flips it again and sets FOLDER. The inflated view is kept in a static field, so a later show on
 * the same instance only makes it visible, and hide then only hides it and recycles cached
 * bitmaps.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.Context;
import android.database.Cursor;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Collections;
import java.util.LinkedHashMap;

import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;
import kr.co.sysavan.enaphotomerge.PhotoBitmap;
import kr.co.sysavan.enaphotomerge.PhotoMergeActivity;
import kr.co.sysavan.enaphotomerge.StringResources;
import kr.co.sysavan.halib.BitmapCacheManager;

public final class GalleryDlg extends SubMenuDlg {
	/**
	 * Set to view after the first base show. While it equals view, show and hide toggle visibility
	 * instead of inflating anew or removing the view.
	 */
	static View galleryView = null;
	/**
	 * Maps each bucket display name to its folder, in first-seen cursor order. Rebuilt on each
	 * inflate and read by FolderAdapter.
	 */
	public static LinkedHashMap<String, GalleryFolder> arrGalleryDir = new LinkedHashMap<String, GalleryFolder>();
	/**
	 * Maps each thumbnail row to the image id it belongs to; a later row with the same image id
	 * replaces the earlier one.
	 */
	public static LinkedHashMap<String, ThumbnailInfo> arrGalleryThumb = new LinkedHashMap<String, ThumbnailInfo>();

	public static GalleryDlg Inst = null;

	CountDownTimer timer = null;

	/**
	 * The page currently shown, FOLDER or PHOTO. It decides whether the back button is visible and
	 * whether processBack consumes the back key.
	 */
	int mode = ItemType.NONE;
	final int photoColumns;
	final int folderColumns;

	public GalleryDlg(Context context, RelativeLayout layout,
			PhotoMergeActivity activity) {
		super(context, layout, activity);
		// Both branches give the same values, so the photo grid uses 3 columns and the folder grid
		// 2 on every device.
		photoColumns = AppUtils.isHighResolutionDevice() ? 3 : 3;
		folderColumns = AppUtils.isHighResolutionDevice() ? 2 : 2;
	}

	/**
	 * Stops any animation on the flipper before the view is hidden or shown again.
	 */
	private void clearFlipperAnimation() {
		ViewFlipper vf = (ViewFlipper) view.findViewById(IdRes.vf_layout);
		if (vf != null) {
			vf.clearAnimation();
		}
	}

	private void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Builds a fresh GalleryAdapter for the folder on each call. The click listener gets that same
	 * adapter, so grid positions map to this folder's photos.
	 */
	void showFolderPhotos(GalleryFolder folder) {
		GridView grid = (GridView) view.findViewById(IdRes.gv_photo);
		if (grid != null) {
			final GalleryAdapter adapter = new GalleryAdapter(this);
			adapter.setGalleryFolderItem(folder);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new PhotoItemClickListener(this, adapter));
		}
	}

	void flipView(boolean forward) {
		ViewFlipper vf = (ViewFlipper) view.findViewById(IdRes.vf_layout);
		AnimationSet inAnimation = new AnimationSet(true);
		AnimationSet outAnimation = new AnimationSet(true);

		inAnimation.addAnimation(new AlphaAnimation(0, 1));
		outAnimation.addAnimation(new AlphaAnimation(1, 0));

		float outFrom = 0;
		float outTo = 0;
		float inFrom = 0;
		float inTo = 0;
		// Each page slides 3% of its own width. Forward moves the old page from 0 to -0.03 and
		// brings the new one in from +0.03 to 0; backward mirrors the signs.
		float delta = 3 / 100f;

		if (forward) {
			outFrom = 0;
			outTo = -delta;
			inFrom = delta;
			inTo = 0;
		} else {
			outFrom = 0;
			outTo = delta;
			inFrom = -delta;
			inTo = 0;
		}
		inAnimation.addAnimation(new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, inFrom, Animation.RELATIVE_TO_SELF,
				inTo, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f));
		outAnimation.addAnimation(new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, outFrom,
				Animation.RELATIVE_TO_SELF, outTo,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f));

		// The slide and the fade (alpha 0 to 1 in, 1 to 0 out) share the 300 ms duration of their
		// set.
		inAnimation.setDuration(300);
		outAnimation.setDuration(300);
		vf.setInAnimation(inAnimation);
		vf.setOutAnimation(outAnimation);

		if (vf != null) {
			// Forward goes from folders to photos and backward from photos to folders, so mode
			// follows the page now shown.
			if (forward) {
				vf.showNext();
				setMode(ItemType.PHOTO);
			} else {
				vf.showPrevious();
				setMode(ItemType.FOLDER);
			}
		}
		// Runs after the mode change, so the back button shows only on the photo page.
		updateBackBtn();
	}

	private void loadFolders() {
		// 폴더 펼치기
		GridView grid = (GridView) view.findViewById(IdRes.gv_folder);
		if (grid != null) {
			FolderAdapter adapter = new FolderAdapter(this);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new FolderItemClickListener(this, adapter));
		}
	}

	private void loadMediaLists() {
		if (activity != null) {
			arrGalleryThumb.clear();
			String[] proj = {
					MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Thumbnails.DATA
			};
			Cursor c = activity.managedQuery(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, proj,
					"", null, "");
			if (c != null && c.moveToFirst()) {
				int _id = c.getColumnIndex(MediaStore.Images.Thumbnails._ID);
				int _imgid = c
						.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int _data = c.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				do {
					ThumbnailInfo thumb = new ThumbnailInfo();
					thumb.id = c.getString(_id);
					thumb.imageId = c.getString(_imgid);
					thumb.path = c.getString(_data);
					arrGalleryThumb.put(thumb.imageId, thumb);
				} while (c.moveToNext());
			}

			arrGalleryDir.clear();
			proj = new String[] {
					MediaStore.Images.Media._ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_TAKEN,
					MediaStore.Images.Media.SIZE,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.DATA
			};

			c = activity.managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "", null,
					"");

			if (c != null && c.moveToFirst()) {
				int _id = c.getColumnIndex(MediaStore.Images.Media._ID);
				int _bucket = c
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int _datetaken = c
						.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				int _size = c.getColumnIndex(MediaStore.Images.Media.SIZE);
				int _name = c
						.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
				int _data = c.getColumnIndex(MediaStore.Images.Media.DATA);
				do {
					GalleryPhoto photo = new GalleryPhoto();
					photo.id = c.getString(_id);

					photo.dateTaken = c.getString(_datetaken);
					photo.path = c.getString(_data);
					photo.size = c.getLong(_size);
					photo.displayName = c.getString(_name);

					GalleryFolder dir = null;
					String folder = c.getString(_bucket);
					if (arrGalleryDir.containsKey(folder)) {
						dir = arrGalleryDir.get(folder);
					} else {
						dir = new GalleryFolder();
						dir.name = folder;
						arrGalleryDir.put(folder, dir);
					}
					dir.addItem(photo);
				} while (c.moveToNext());

				try {
					System.setProperty("java.util.Arrays.useLegacyMergeSort",
							"true");
				} catch (Exception e) {
				}
				for (GalleryFolder f : arrGalleryDir.values()) {
					if (f.photos != null) {
						if (f.photos.size() > 0) {
							try {
								Collections.sort(f.photos, new DateTakenComparator());
							} catch (IllegalArgumentException illegal) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up a thumbnail with the photo's id, since the thumbnail map is keyed by image id. The
	 * thumbnail path is used when one exists, else the full image path. The full path is always
	 * passed as the second argument.
	 */
	public static PhotoBitmap getThumbDrawable(GalleryPhoto photo) {
		ThumbnailInfo thumb = arrGalleryThumb.get(photo.id);
		return PhotoBitmap.createThumbFromMediaInfo((thumb != null ? thumb.path
				: photo.path), photo.path);
	}

	/**
	 * When the view is held in galleryView, it is only set to GONE so the next show can reuse it,
	 * and the cached bitmaps are recycled. This path leaves currSelectedDlg unchanged. Otherwise
	 * the base hide removes the view.
	 */
	@Override
	public final void hide() {
		if (galleryView != null) {
			galleryView.setVisibility(View.GONE);
			clearFlipperAnimation();
			BitmapCacheManager.inst().recycleAll();
		} else {
			super.hide();
		}
	}

	@Override
	public final void inflateSub(RelativeLayout parent) {
		// 확장 레이아웃 설정
		View content = View.inflate(context, LayoutRes.dlg_gallery, null);
		// The content is added to the inner layout of the submenu frame that show has just
		// inflated.
		parent.addView(content);

		// 폴더 리스트 설정
		if (activity != null) {
			// Both maps are cleared and rebuilt on each inflate, so they reflect the media store
			// at that moment.
			arrGalleryThumb.clear();
			String[] proj = {
					MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Thumbnails.DATA
			};
			Cursor c = activity.managedQuery(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, proj, "",
					null, "");
			// When moveToFirst fails, there are no rows and the thumbnail map stays empty.
			if (c != null && c.moveToFirst()) {
				int _id = c.getColumnIndex(MediaStore.Images.Thumbnails._ID);
				int _imgid = c
						.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int _data = c.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				do {
					ThumbnailInfo thumb = new ThumbnailInfo();
					thumb.id = c.getString(_id);
					thumb.imageId = c.getString(_imgid);
					thumb.path = c.getString(_data);
					// Keyed by image id so that getThumbDrawable can find a photo's thumbnail by
					// the photo's own id.
					arrGalleryThumb.put(thumb.imageId, thumb);
				} while (c.moveToNext());
			}

			arrGalleryDir.clear();
			proj = new String[] {
					MediaStore.Images.Media._ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_TAKEN,
					MediaStore.Images.Media.SIZE,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.DATA
			};

			c = activity.managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "", null,
					"");

			if (c != null && c.moveToFirst()) {
				int _id = c.getColumnIndex(MediaStore.Images.Media._ID);
				int _bucket = c
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int _datetaken = c.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				int _size = c.getColumnIndex(MediaStore.Images.Media.SIZE);
				int _name = c.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
				int _data = c.getColumnIndex(MediaStore.Images.Media.DATA);
				do {
					GalleryPhoto photo = new GalleryPhoto();
					photo.id = c.getString(_id);

					photo.dateTaken = c.getString(_datetaken);
					photo.path = c.getString(_data);
					photo.size = c.getLong(_size);
					photo.displayName = c.getString(_name);

					GalleryFolder dir = null;
					String folder = c.getString(_bucket);
					// Photos are grouped by bucket display name. A bucket's first photo creates
					// its folder, so folder order follows cursor order.
					if (arrGalleryDir.containsKey(folder)) {
						dir = arrGalleryDir.get(folder);
					} else {
						dir = new GalleryFolder();
						dir.name = folder;
						arrGalleryDir.put(folder, dir);
					}
					dir.addItem(photo);
				} while (c.moveToNext());

				// Switches the JDK to its legacy merge sort, which does not raise the
				// contract-violation error that TimSort can throw. Any failure to set the property
				// is ignored.
				try {
					System.setProperty("java.util.Arrays.useLegacyMergeSort",
							"true");
				} catch (Exception e) {
				}

				for (GalleryFolder f : arrGalleryDir.values()) {
					if (f.photos != null) {
						if (f.photos.size() > 0) {
							try {
								// Sorts each non-empty folder by its dateTaken string, descending.
								// If the sort throws IllegalArgumentException, that folder is
								// skipped and the loop continues.
								Collections.sort(f.photos, new DateTakenComparator());
							} catch (IllegalArgumentException illegal) {
							}
						}
					}
				}
			}
		}

		// 폴더 펼치기
		GridView grid = (GridView) view.findViewById(IdRes.gv_folder);
		// view is the submenu root that show assigned before calling inflateSub, so the folder
		// grid inside the just-added content can be found through it.
		if (grid != null) {
			FolderAdapter adapter = new FolderAdapter(this);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new FolderItemClickListener(this, adapter));
		}

		// Starts in folder mode, so the back button stays hidden until a folder is opened.
		setMode(ItemType.FOLDER);
	}

	/**
	 * Consumes the back key only on the photo page, by flipping back to folders. On the folder
	 * page it returns false so the caller handles the key.
	 */
	@Override
	public final boolean processBack() {
		if (mode == ItemType.PHOTO) {
			flipView(false);
			return true;
		}
		return false;
	}

	@Override
	public final void setTitle(TextView tv) {
		tv.setText(StringResources.gallery_title);
	}

	@Override
	public final void show() {
		// Reused only by the instance that inflated it; a new instance inflates its own.
		if (galleryView != null && galleryView == view) {
			clearFlipperAnimation();
			galleryView.setVisibility(View.VISIBLE);
			// Resyncs the back button with the mode that was kept while the view was hidden.
			updateBackBtn();
			view.invalidate();
		} else {
			// On a first show, or on a different instance, the base show inflates a new submenu,
			// and the resulting view becomes the shared galleryView.
			super.show();
			if (view != null) {
				galleryView = view;
			}
		}
	}

	/**
	 * The button is visible only in PHOTO mode. Each call attaches a new BackClickListener,
	 * replacing the previous one.
	 */
	public final void updateBackBtn() {
		View btnBack = view.findViewById(IdRes.bt_back);
		if (btnBack != null) {
			btnBack.setVisibility(mode == ItemType.PHOTO ? View.VISIBLE
					: View.GONE);
			btnBack.setOnClickListener(new BackClickListener(this));
		}
	}
}
