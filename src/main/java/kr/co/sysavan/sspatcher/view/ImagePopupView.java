/*
 * A view that draws one bitmap uniformly scaled to the display and maps taps back to image
 * coordinates. The constructor fixes the scale and the view's size from the display metrics.
 * addClickArea pairs each rectangle with a listener through two parallel lists. onTouchEvent
 * divides the tap position by the scale and calls the first area that matches.
 */
package kr.co.sysavan.sspatcher.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The event image pop-up: draws the bitmap scaled to fit the screen and calls the listener of the
 * click area (in image pixels) that a tap falls in.
 */
public class ImagePopupView extends View {
    private final Bitmap bitmap;
    private final float scale;
    private final Rect drawRect;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ArrayList<Rect> areas = new ArrayList<Rect>();
    private final ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

    public ImagePopupView(Activity activity, Bitmap bitmap) {
        super(activity);
        this.bitmap = bitmap;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The smaller ratio keeps the whole image on screen; e.g. a 720x1280 display and a
        // 1440x1280 bitmap give min(0.5, 1.0) = 0.5, so the image is drawn at 720x640.
        scale = Math.min((float) dm.widthPixels / bitmap.getWidth(), (float) dm.heightPixels / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        drawRect = new Rect(0, 0, width, height);
        // The view's size is the scaled image, not the full display.
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /**
     * Areas are in bitmap pixels and kept in the order they were added; the same index links an
     * area to its listener, so both lists must grow together.
     */
    public void addClickArea(Rect area, View.OnClickListener listener) {
        areas.add(area);
        listeners.add(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, drawRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Dividing by the scale undoes the drawing scale: at scale 0.5, a tap at (100, 50)
            // tests image point (200, 100).
            int x = (int) (event.getX() / scale);
            int y = (int) (event.getY() / scale);
            // Where areas overlap, the one added first wins; a tap outside every area does
            // nothing.
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).contains(x, y)) {
                    listeners.get(i).onClick(this);
                    break;
                }
            }
        }
        // Every touch event is consumed, whether or not it hit an area.
        return true;
    }
}
