/*
 * Decodes images to bitmaps from MediaStore uris or plain paths while guarding against
 * out-of-memory errors. decode looks up a uri's file path and stored orientation, reads the bounds
 * with decodeImageBounds, sets inSampleSize with computeSampleSize and calls decodeFile.
 * decodeThumbFile does the same for a path with EXIF orientation and calls decodeSquareFile. Each
 * decode helper reuses one options object across its retries, raising the sample size after every
 * out-of-memory error, and passes its output through BitmapUtils for the final size and rotation.
 */
package it.sephiroth.android.library.imagezoom.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class FileDecodeUtils
{
    /**
     * Picks a decode sample size so the image fits within reqW x reqH. For 90 and 270 degree
     * rotations, width and height are swapped first. Example: 4000x3000 at 0 degrees with a
     * 1200x1200 target gives max(3.33, 2.5), rounded up to 4.
     */
    private static int computeSampleSize(int w, int h, int reqW, int reqH, int orientation)
    {
        // The starting ratio of 1 is always overwritten below.
        double ratio = 1, width = w, height = h;

        // Any orientation other than 0 or 180 swaps the sides, including values that are not
        // multiples of 90.
        if ((orientation != 0) && (orientation != 180))
        {
            width = h;
            height = w;
        }

        ratio = Math.max(width / reqW, height / reqH);
        // An image smaller than the target gives a ratio under 1, which ceil turns into 1, so for
        // positive sizes the result is never below 1.
        return (int) Math.ceil(ratio);
    }

    /**
     * Decodes and resizes the file. On OutOfMemoryError it raises inSampleSize by one and retries,
     * up to 21 attempts (iteration 0 to 20), then gives up with null. The caller's options object
     * is changed by these retries.
     */
    private static Bitmap decodeFile(Context context, String path, BitmapFactory.Options options, int goalW, int goalH,
            int defanlge, int iteration)
    {
        Bitmap result = null;

        // Bounds the recursion: the call at iteration 21 does nothing and returns null.
        if (iteration <= 20)
        {
            Bitmap tmp = null;

            try
            {
                // A null bitmap means the file could not be decoded, which gives null at once with
                // no retry.
                tmp = BitmapFactory.decodeFile(path, options);

                if (null != tmp)
                {
                    Bitmap resizedb = BitmapUtils.resizeBitmap(tmp, goalW, goalH, defanlge);

                    // Recycle only when the resize produced a new bitmap; otherwise this would
                    // recycle the bitmap being returned.
                    if (tmp != resizedb)
                    {
                        tmp.recycle();
                    }
                    result = resizedb;
                }

            } catch (OutOfMemoryError e)
            {
                // tmp is non-null here only if the error struck during the resize, after the
                // decode had succeeded.
                if (null != tmp)
                {
                    tmp.recycle();
                }
                // The raised value stays in the caller's options object and carries into the next
                // attempt.
                options.inSampleSize++;
                result = decodeFile(context, path, options, goalW, goalH, defanlge, iteration + 1);
            }
        }

        return result;
    }

    /**
     * Same retry scheme as the method above, but produces a square result of side goalW.
     */
    private static Bitmap decodeSquareFile(String path, BitmapFactory.Options options, int goalW, int defanlge, int iteration)
    {
        Bitmap result = null;

        if (iteration <= 20)
        {
            Bitmap tmp = null;

            try
            {
                tmp = BitmapFactory.decodeFile(path, options);

                if (null != tmp)
                {
                    // goalW is the side of the square; this variant takes no height goal.
                    Bitmap resizedb = BitmapUtils.resizeToSquareBitmap(tmp, goalW, defanlge);

                    if (tmp != resizedb)
                    {
                        tmp.recycle();
                    }

                    result = resizedb;
                }

            } catch (OutOfMemoryError e)
            {
                if (null != tmp)
                {
                    tmp.recycle();
                }

                options.inSampleSize++;

                result = decodeSquareFile(path, options, goalW, defanlge, iteration + 1);
            }
        }

        return result;
    }

    /**
     * Fresh decode options on each call; callers set inSampleSize afterwards.
     */
    private static BitmapFactory.Options newDecodeOptions()
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Density scaling is off, so only inSampleSize changes the decoded size.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB decode buffer, new for each options object, so separate calls never share one.
        options.inTempStorage = new byte[16 * 1024];

        return options;
    }

    /**
     * Returns null for a null uri, no matching row, a null path, a file that does not exist, or
     * any exception. A null orientation column counts as 0.
     */
    public static Bitmap decode(final Context context, final Uri uri, final int goalW, final int goalH, final int extraRot)
    {
        try
        {

            if (uri != null)
            {
                // Column 0 is the file path and column 1 the stored orientation; getString(0) and
                // getInt(1) below rely on this order.
                Cursor cursor = context.getContentResolver()
                        .query(uri, new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION }, null, null, null);

                // moveToFirst is false for an empty result, which then counts as an unusable uri.
                boolean isVaildUri = cursor != null && cursor.moveToFirst();

                String path = "";
                int orientation = 0;

                if (isVaildUri)
                {
                    path = cursor.getString(0);
                    orientation = cursor.isNull(1) ? 0 : cursor.getInt(1);
                    // The file must exist on disk; a matching row alone is not enough.
                    if (path == null || !(new File(path)).exists())
                    {
                        isVaildUri = false;
                    }
                }

                // The cursor is closed before decoding, whether or not the row was usable.
                if (cursor != null)
                {
                    cursor.close();
                }

                if (isVaildUri && path.length() > 0)
                {
                    int[] info = new int[2];

                    // Falls back to full size when the bounds cannot be read.
                    int sampleSize = 1;

                    if (decodeImageBounds(path, info))
                    {
                        // bounds are enlarged by 20% only for picking the sample size
                        sampleSize = computeSampleSize(info[0], info[1], (int) (goalW * 1.2), (int) (goalH * 1.2), orientation);
                    }

                    BitmapFactory.Options options = newDecodeOptions();
                    options.inSampleSize = sampleSize;

                    // Rotation applied is the stored orientation plus extraRot. The sample size
                    // above used only the stored orientation.
                    return decodeFile(context, path, options, goalW, goalH, orientation + extraRot, 0);
                }
            }

            return null;
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Fills reustls[0] with width and reustls[1] with height, so it needs length 2 or more.
     * Returns false and leaves it untouched when the bounds are unreadable.
     */
    public static boolean decodeImageBounds(String path, int[] reustls)
    {
        boolean bResult = true;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled.
        BitmapFactory.decodeFile(path, opts);

        // Both sides must be positive; a failed decode leaves them at zero or below.
        if ((opts.outHeight > 0) && (opts.outWidth > 0))
        {
            reustls[0] = opts.outWidth;
            reustls[1] = opts.outHeight;
        } else
        {
            bResult = false;
        }

        return bResult;
    }

    /**
     * Bounds come from path, while EXIF orientation comes from exifPath. The sample size targets 230
     * px, but the final square is 192 px. Any exception yields null.
     */
    public static Bitmap decodeThumbFile(final String path, final String exifPath)
    {
        Bitmap resultb = null;

        try
        {
            int orientation = 0;

            int goalW = 190 + 40;
            int goalH = 190 + 40;
            int sampleSize = 1;

            // Read before the bounds so that computeSampleSize can swap width and height for 90
            // and 270.
            orientation = ExifUtils.getExifOrientation(exifPath);

            int[] info = new int[2];

            if (decodeImageBounds(path, info))
            {
                // Example: a 3000x4000 image at 0 degrees gives max(13.04, 17.39), rounded up to
                // 18.
                sampleSize = computeSampleSize(info[0], info[1], goalW, goalH, orientation);
            }

            BitmapFactory.Options options = newDecodeOptions();
            options.inSampleSize = sampleSize;

            // 192 is the side of the square, and the EXIF rotation is applied in the same step.
            resultb = decodeSquareFile(path, options, 190 + 2, orientation, 0);

        } catch (Exception e)
        {

        }
        // Stays null when any step threw.
        return resultb;
    }
}
