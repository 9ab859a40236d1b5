/*
 * Builds scaled and rotated copies of a bitmap with one Matrix and Bitmap.createBitmap.
 * resizeBitmap shrinks the bitmap to fit a box, and resizeToSquareBitmap crops the centre square
 * to a fixed side. Both first normalise the rotation to 0 through 359.
 */
package it.sephiroth.android.library.imagezoom.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtils
{
    /**
     * Scales src down to fit within goalW x goalH (after rotation), keeping its aspect ratio, and
     * rotates it by rotation degrees (any value; taken mod 360). Never scales up. Returns src
     * itself when nothing is to be done; callers recycle src only if the result differs.
     */
    public static Bitmap resizeBitmap(Bitmap src, int goalW, int goalH, int rotation)
    {
        // Negative values come out positive as well: -90 gives (-90 + 360) % 360 = 270.
        int rot = ((rotation % 360) + 360) % 360;
        int w = src.getWidth();
        int h = src.getHeight();

        // width and height as they will be after the rotation
        float rw = (rot == 90 || rot == 270) ? h : w;
        float rh = (rot == 90 || rot == 270) ? w : h;

        // Example: 4000x3000 at 90 degrees into 1000x1000 gives rw 3000, rh 4000 and scale min(1,
        // 0.33, 0.25) = 0.25, so the result is 750x1000.
        float scale = Math.min(1.f, Math.min(goalW / rw, goalH / rh));

        if (scale == 1.f && rot == 0)
        {
            return src;
        }

        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postRotate(rot);

        // createBitmap sizes the output to the transformed bounds, so the rotation needs no extra
        // translate; true turns on filtering while scaling.
        return Bitmap.createBitmap(src, 0, 0, w, h, m, true);
    }

    /**
     * Crops the centre square of src, scales it to side x side and rotates it by rotation
     * degrees (taken mod 360).
     */
    public static Bitmap resizeToSquareBitmap(Bitmap src, int side, int rotation)
    {
        int rot = ((rotation % 360) + 360) % 360;
        int w = src.getWidth();
        int h = src.getHeight();
        int len = Math.min(w, h);

        Matrix m = new Matrix();
        m.postScale(side / (float) len, side / (float) len);
        m.postRotate(rot);

        // Example: 4000x3000 with side 192 crops x 500 to 3500 and y 0 to 3000, then scales by
        // 192/3000 = 0.064.
        return Bitmap.createBitmap(src, (w - len) / 2, (h - len) / 2, len, len, m, true);
    }
}
