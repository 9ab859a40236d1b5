/*
 * Shows an asset image as a sticker in a RelativeLayout that can be moved, resized and rotated.
 * init loads the bitmap from stickerInfo.path, sets a 200 px square at a random offset and
 * attaches a StickerTouchListener. onDrag, handleScale and handleRotate each take an action and
 * pointer coordinates. onDrag and handleScale save their reference point at ACTION_DOWN and reuse
 * it on every ACTION_MOVE, so a move with no down before it works from old or initial values.
 * Position and size live only in the layout params, and rotation lives only in a filled-after
 * animation.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Sticker image placed inside a RelativeLayout through its left and top margins. Dragging from
 * anywhere moves it. Dragging from the bottom-right corner scales and rotates it.
 */
public final class StickerView extends ImageView {
	/**
	 * Side limits in pixels for handleScale; its clamp works on half-sides, so 50 to 400.
	 */
	final int MIN_SIZE = 100;
	final int MAX_SIZE = 800;
	/**
	 * Side in pixels that init gives a new sticker.
	 */
	final int DEFAULT_SIZE= 200;
	/**
	 * Chosen once per instance: 200 plus 0 to 199, so a new sticker starts between 200 and 399 px
	 * from the parent's top-left.
	 */
	final int INITIAL_OFFSET = 200 + new Random().nextInt(DEFAULT_SIZE);
	/**
	 * Stays (-1,-1) until the first ACTION_DOWN reaches onDrag.
	 */
	Point downPoint = new Point(-1, -1);
	Point startPosition = new Point(-1, -1);
	/**
	 * Centre of a scale gesture, in the same coordinates as getLeft and getTop.
	 */
	Point centerPoint = new Point();
	View frameView = null;
	PhotoPath stickerInfo = null;
	/**
	 * Package-private, so other classes in this package can read and change it; this class sets
	 * only its starting value.
	 */
	int touchMode = TouchMode.NONE;

	public StickerView(Context ctx) {
		super(ctx);
	}

	private void resetSize() {
		MarginLayoutParams layoutPara = new MarginLayoutParams(this.getLayoutParams());
		layoutPara.width = DEFAULT_SIZE;
		layoutPara.height = DEFAULT_SIZE;
		RelativeLayout.LayoutParams relativePara = new RelativeLayout.LayoutParams(layoutPara);
		this.setLayoutParams(relativePara);
	}
	

	/**
	 * Margins are the position in the parent RelativeLayout, so the layout params are rebuilt as
	 * RelativeLayout params. The right and bottom margins are zeroed.
	 */
	final void moveTo(int x, int y) {
		// getLayoutParams() has static type ViewGroup.LayoutParams, so this copy keeps only width
		// and height and drops any rules of the old params.
		MarginLayoutParams layoutPara = new MarginLayoutParams(getLayoutParams());
		layoutPara.setMargins(x, y, 0, 0);
		RelativeLayout.LayoutParams relativePara = new RelativeLayout.LayoutParams(layoutPara);
		setLayoutParams(relativePara);
	}
	
	/**
	 * x and y are raw screen coordinates. The move is applied to the position held at ACTION_DOWN,
	 * which keeps the finger's offset. Down at (500,600) with the view at (200,300), then a move
	 * to (520,590), gives margins (220,290).
	 */
	boolean onDrag(int action, int x, int y) {	
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = x;
			downPoint.y = y;

			// Left and top give the view's place in its parent, and the drag offset is added to
			// them.
			startPosition.x = getLeft();
			startPosition.y = getTop();
			return true;
		case MotionEvent.ACTION_UP:
			// Nothing is left to do, because the last ACTION_MOVE already placed the view.
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = x - downPoint.x;
			int dy = y - downPoint.y;
			moveTo(startPosition.x + dx, startPosition.y + dy);
			return true;

		}
		;
		// Actions other than down, up and move are not consumed.
		return false;
	};

	boolean handleRotate(int action, int x, int y) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			
			return true;
		case MotionEvent.ACTION_UP:

			return true;
		case MotionEvent.ACTION_MOVE:
			// Centre of the view in its parent's coordinates. Example: a pointer straight below it
			// gives atan2 of 90, so the sticker turns 45 degrees.
			int centerX = getLeft() + getWidth() / 2;
			int centerY = getTop() + getHeight() / 2;
			// With y pointing down, the bottom-right corner lies at 45 degrees from the centre, so
			// a pointer on that diagonal gives 0 degrees.
			float degrees = -45.0f + (float)Math.toDegrees((float)Math.atan2(y - centerY, x - centerX)); 
			// start and end angle are the same: the sticker snaps to the pointer's angle
			Animation rotateAnim = new RotateAnimation(degrees, degrees, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			
			// No duration is set, so the animation ends at once. Fill-after keeps the rotation
			// showing. It is only visual: the layout bounds stay unrotated.
			rotateAnim.setFillEnabled(true);
			rotateAnim.setFillAfter(true);
			startAnimation(rotateAnim);
			
		}
		;
		return false;
	};

	/**
	 * The pointer's distance from the centre is treated as half the square's diagonal, so dividing
	 * by the square root of 2 gives half the side. At 141 px, dx is 99 and the side is 198. The
	 * side is clamped to MIN_SIZE through MAX_SIZE, and the margins are recomputed so the centre
	 * stays put.
	 */
	boolean handleScale(int action, int x, int y) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The centre is fixed at ACTION_DOWN, so resizing during the gesture does not shift
			// it.
			centerPoint.x = getLeft() + getWidth() / 2;
			centerPoint.y = getTop() + getHeight() / 2;
			return true;
		case MotionEvent.ACTION_UP:

			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = x - centerPoint.x;
			int dy = y - centerPoint.y;
			// Distance from the saved centre to the pointer.
			dx = (int) Math.abs(Math.sqrt(dx * dx + dy * dy));
			dx = (int) (dx / Math.sqrt(2));

			// dx is half of the new side length
			if (dx > MAX_SIZE / 2) {
				dx = MAX_SIZE / 2;
			} else if (dx < MIN_SIZE / 2) {
				dx = MIN_SIZE / 2;
			}

			MarginLayoutParams layoutPara = new MarginLayoutParams(getLayoutParams());
			// Example: centre (400,400) with half-side 100 gives margins (300,300) and a 200 px
			// square.
			layoutPara.leftMargin = centerPoint.x - dx;
			layoutPara.topMargin = centerPoint.y - dx;
			layoutPara.width = dx*2;
			layoutPara.height = dx*2;

			RelativeLayout.LayoutParams relativePara = new RelativeLayout.LayoutParams(layoutPara);
			setLayoutParams(relativePara);
			break;

		}
		;
		return false;
	};

	private void setupTouch() {
		setOnTouchListener(new StickerTouchListener(this));
	}
	
	/**
	 * An IOException is swallowed and leaves bmp null, so the drawable then has no bitmap.
	 */
	private Drawable getStickerDrawable() {		
		InputStream inStream = null;
		Bitmap bmp = null;
		try {
			// stickerInfo.path is opened as an asset path, so stickerInfo must be set before this
			// runs.
			inStream = getContext().getAssets().open(stickerInfo.path);
			bmp = BitmapFactory.decodeStream(inStream);
			inStream.close();
		} catch (IOException e) {}		 
		return new BitmapDrawable(bmp);
	}
		
	/**
	 * Copies getLayoutParams(), so the view must already have layout params. frame is invalidated
	 * after every touch.
	 */
	public final void init(View frame, PhotoPath stickerInfo) {
		this.frameView = frame; 
		this.stickerInfo = stickerInfo;
		// stickerInfo is assigned just above because getStickerDrawable reads it.
		setImageDrawable(getStickerDrawable());
		
		// A faint translucent black background shows the sticker's bounds.
		setBackgroundColor(Color.argb(0x20, 0, 0, 0));
		// The size is set on this copy, and moveTo then copies it again and adds the margins.
		MarginLayoutParams layoutPara = new MarginLayoutParams(getLayoutParams());	
		layoutPara.width = DEFAULT_SIZE;
		layoutPara.height = DEFAULT_SIZE;
		RelativeLayout.LayoutParams relativePara	= new RelativeLayout.LayoutParams(layoutPara);
		setLayoutParams(relativePara);
		// Both margins use the same offset, so new stickers start on the parent's diagonal.
		moveTo(INITIAL_OFFSET, INITIAL_OFFSET);		
		
		setOnTouchListener(new StickerTouchListener(this));
	}
}
