/*
 * One photo slot, identified by an index into BitmapCache. The index constructor inflates the
 * layout and calls initView. initView clears all state and posts a PhotoLoadTask to a Handler on
 * the constructing thread's looper, and that task later calls loadPhoto with the cached uri.
 * loadPhoto decodes a size-capped bitmap, computes a zoom that covers the view, and replaces the
 * PhotoImageView in the container. The other constructors inflate nothing, so init must run before
 * initView or loadPhoto.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PhotoEditImageLayout extends RelativeLayout {
	
	private View rootView = null;
	RectF originRect = null;
	Boolean imageLoaded = false;
	RelativeLayout imageContainer = null;
	Uri uri = null;
	Bitmap bitmap = null;
	PhotoImageView photoView = null;
	int bitmapWidth = 0;
	int bitmapHeight = 0;
	int index = -1;

	public PhotoEditImageLayout (Context context) {
		super (context);
	}
	
	public PhotoEditImageLayout (Context context, int index) {
		super (context);
		setIndex (index);
		setupViews ();
		initView (false, 1.0f);
	}
	
	public PhotoEditImageLayout (Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public PhotoEditImageLayout (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}
	
	
	private void setupViews () {
		rootView = View.inflate (getContext(), LayoutRes.photo_edit_image_layout, null);
		this.addView (rootView);
		imageContainer = (RelativeLayout) rootView.findViewById ( IdRes.rl_img );
	}
	
	private void createPhotoView (float zoomRate) {
		// Clears the container only when a previous view exists; initView has already emptied it
		// and set photoView to null.
		if (photoView != null) imageContainer.removeAllViews ();
		PhotoImageView iv = new PhotoImageView (getContext(), null);
		iv.setBackgroundColor (Color.rgb (184, 185, 188));
		iv.setImageBitmap (bitmap);
		iv.setInitZoom (zoomRate);
		iv.setOnPhotoImageTouchListener (new NoOpTouchListener (this));
		imageContainer.addView (iv);
		// The params are built after addView, because addView is what gives the view its
		// container's layout params to copy.
		LayoutParams param = new LayoutParams (iv.getLayoutParams());
		param.width = LayoutParams.MATCH_PARENT;
		param.height = LayoutParams.MATCH_PARENT;
		iv.setLayoutParams (param);
		
		photoView = iv;
	}
	
	// zoom so that the image covers the whole view
	private float getInitialZoomRate () {
		float bounds_w = this.getWidth ();
		float bounds_h = this.getHeight ();
		float fit_w = 0.0f, fit_h = 0.0f;
		float scaled_w = bitmapWidth;
		float scaled_h = bitmapHeight;
		float zoom_rate;
		if (scaled_w / scaled_h > bounds_w / bounds_h) 
		{
			// Example: a 2000 by 1000 bitmap is wider in ratio than a 500 by 500 view, so it fits
			// to 500 by 250. The zoom is then 2, which fills the height and lets the width
			// overflow.
			fit_w = bounds_w / scaled_w * scaled_w;
			fit_h = bounds_w / scaled_w * scaled_h;
			zoom_rate = bounds_h / fit_h;
		} else {
			fit_w = bounds_h / scaled_h * scaled_w;
			fit_h = bounds_h / scaled_h * scaled_h;
			zoom_rate = bounds_w / fit_w;
		}

		return zoom_rate;
	}
	
	
	/**
	 * Returns the part of the bitmap visible in this view, in the coordinates of an image of the
	 * given width and height. Returns an empty rect when no photo view exists.
	 */
	public Rect getNormalizedImageRect (int width, int height) {
		Rect bmRect = null;
		if (photoView != null) {
			RectF bounds = photoView.getBitmapRect ();
			RectF viewRect = new RectF (0, 0, this.getWidth (), this.getHeight ());
			// Example: a bitmap drawn at left -100 with a size of 1000 by 500, in a 500 by 500
			// view, gives (100, 0, 600, 500). That becomes the fractions (0.1, 0, 0.6, 1.0), which
			// are then scaled to the requested size.
			viewRect.offset (-bounds.left, -bounds.top);
			RectF rel = new RectF (viewRect);
			rel.left /= bounds.width ();
			rel.top /= bounds.height ();
			rel.right /= bounds.width ();
			rel.bottom /= bounds.height ();
			RectF scaled = AppUtils.scaleRects (rel, width, height);
			bmRect = new Rect (Math.round (scaled.left), Math.round (scaled.top), Math.round (scaled.right), Math.round (scaled.bottom));
		} else bmRect = new Rect ();
		return bmRect;
	}


	public RectF getOriginRect () {
		return originRect;
	}
	
	
	public Uri getUri () {
		return uri;
	}


	public void init () {
		setupViews ();
	}


	public void initView (Boolean animation, float zoomRate) {
		// Clearing imageLoaded here means that if the reload also fails in loadPhoto, no further
		// task is posted.
		imageLoaded = false;
		uri = null;
		photoView = null;
		releaseBitmap ();
		imageContainer.setVisibility (View.GONE);
		imageContainer.removeAllViews ();
		Handler handler = new Handler ();
		handler.post (new PhotoLoadTask (this));
	}


	public Boolean isImageLoaded () {
		return imageLoaded;
	}
	
	
	public boolean loadPhoto (Uri pathUri) {
		// A null uri changes nothing, and the result then reports whether an earlier bitmap is
		// still held.
		if (pathUri != null) {
			try {
				// 크기 정보를 클리어.
				bitmapWidth = 0;
				bitmapHeight = 0;
				// 이전 비트맵을 해제.
				releaseBitmap ();
				// 고해상도 디바이스는 1920의 크기로 제한.
				int maxWidth = 10000, maxHeight = 10000, sizeLimit = 1280;
				if (AppUtils.isHighResolutionDevice ()) sizeLimit = 1920;
				// Example: on a normal device, a 400 by 700 view gives max(800, 1400) = 1400,
				// which is then capped to 1280.
				sizeLimit = Math.min (sizeLimit, Math.max (getWidth () * 2, getHeight () * 2));
				maxWidth = sizeLimit;
				maxHeight = sizeLimit;
				Bitmap tmp = it.sephiroth.android.library.imagezoom.utils.DecodeUtils.decode (getContext(), pathUri, maxWidth, maxHeight, 0);
				if (tmp == null) {
					tmp = it.sephiroth.android.library.imagezoom.utils.FileDecodeUtils.decode (getContext(), pathUri, maxWidth, maxHeight, 0);
				}
				bitmap = tmp;
				if (bitmap != null) {
					// 크기 정보를 갱신.
					bitmapWidth = bitmap.getWidth ();
					bitmapHeight = bitmap.getHeight ();
					// 새 비트맵으로 화면에 표시하기.
					imageLoaded = true;
					uri = pathUri;
					float initZoom = getInitialZoomRate ();
					createPhotoView (initZoom);
					this.invalidate ();
					imageContainer.setVisibility (View.VISIBLE);
					imageContainer.clearAnimation ();
				}
			} catch (Exception e) {
				releaseBitmap ();
			}
			// A failed load must not leave the old photo view drawing its recycled bitmap: the view
			// is emptied and reloads its cached photo.
			if (bitmap == null && imageLoaded) initView (false, 1.0f);
		}
		// False when nothing could be decoded.
		return bitmap != null;
	}

	
	public void refreshPhoto () {
		// Recomputes the cover zoom for the current view size and reapplies it with the same
		// bitmap.
		if (imageLoaded && photoView != null) {
			float initZoom = getInitialZoomRate ();
			photoView.setImageBitmap (bitmap);
			photoView.setInitZoom (initZoom);
		}
	}
	
	
	public void releaseBitmap () {
		if (bitmap != null) {
			// Recycling frees the pixels at once, so any view still showing this bitmap must be
			// dropped or given a new one.
			bitmap.recycle ();
			bitmap = null;
		}
	}
	
	
	public void setIndex (int idx) {
		index = idx;
	}
	
	
	public void setOriginRect (RectF rect) { 
		originRect = rect;
	}
}
