package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the imagezoom library's ImageViewTouch, whose served releases lack the members the
 * code calls (setMinMaxZoom(float), zoomTo(float, float), fields mScaleFactor and
 * mDoubleTapDirection). An ImageView that draws its bitmap through a matrix: zoom 1 fits the whole
 * bitmap inside the view, centred; pinch zooms between the min and max zoom, dragging pans, and a
 * bitmap larger than the view always covers it. No double tap, fling or animation.
 */
public class ImageViewTouch extends ImageView {

    /** Current scale factor (the pinch gesture's base); the subclass sets it with the zoom. */
    protected float mScaleFactor = 1f;
    /** Double tap direction (1 = the next double tap zooms in); kept for the subclass. */
    protected int mDoubleTapDirection = 1;

    private final Matrix base = new Matrix();
    private final Matrix supp = new Matrix();
    private final Matrix display = new Matrix();
    private final float[] values = new float[9];
    private float minZoom = 1f;
    private float maxZoom = 4f;
    /** Zoom asked for while the view has no size or bitmap yet; applied once it has; < 0 = none. */
    private float pendingZoom = -1f;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = clampZoom(getZoom() * detector.getScaleFactor());
                zoomAround(scale, detector.getFocusX(), detector.getFocusY());
                mScaleFactor = scale;
                return true;
            }
        });
    }

    /** Sets the minimum zoom; the maximum stays at least four times it (and at least 4). */
    public void setMinMaxZoom(float min) {
        minZoom = min;
        maxZoom = Math.max(min * 4f, 4f);
    }

    /** Zooms to scale around the view's centre at once (durationMs is not animated). */
    public void zoomTo(float scale, float durationMs) {
        scale = clampZoom(scale);
        if (getWidth() == 0 || getHeight() == 0 || getDrawable() == null) {
            pendingZoom = scale;
            return;
        }
        // The library's zoomTo with a duration animates the change; here the matrix jumps at once,
        // and a call made before the view has a size and a bitmap is only stored for fit() to
        // apply.
        zoomAround(scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        supp.reset();
        pendingZoom = minZoom;
        fit();
    }

    /** The drawn bitmap's rect in view coordinates, or null without a bitmap. */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDisplayMatrix().mapRect(r);
        return r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingZoom < 0) {
            pendingZoom = getZoom();
        }
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Pans by the movement of the pointers' centre; the lifted pointer is left out.
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            supp.postTranslate(x - lastX, y - lastY);
            apply();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private float clampZoom(float scale) {
        return Math.max(minZoom, Math.min(maxZoom, scale));
    }

    private float getZoom() {
        supp.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private Matrix getDisplayMatrix() {
        display.set(base);
        display.postConcat(supp);
        return display;
    }

    private void zoomAround(float scale, float px, float py) {
        float delta = scale / getZoom();
        supp.postScale(delta, delta, px, py);
        apply();
    }

    /** Fits the bitmap into the view as zoom 1 and applies a pending zoom, once both exist. */
    private void fit() {
        Drawable d = getDrawable();
        if (getWidth() == 0 || getHeight() == 0 || d == null) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        if (pendingZoom > 0) {
            supp.reset();
            zoomAround(pendingZoom, getWidth() / 2f, getHeight() / 2f);
            pendingZoom = -1f;
        } else {
            apply();
        }
    }

    /** Keeps a side larger than the view covering it and centres a smaller one, then draws. */
    private void apply() {
        RectF r = getBitmapRect();
        if (r != null) {
            supp.postTranslate(clampShift(r.left, r.right, getWidth()), clampShift(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(getDisplayMatrix());
    }

    private static float clampShift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
