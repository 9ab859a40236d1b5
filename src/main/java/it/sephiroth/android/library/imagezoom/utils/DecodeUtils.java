/*
 * Decodes an image uri into a bitmap sized and turned for display. decode reads the bounds, asks
 * getExifOrientation for the rotation and picks a power-of-two sample size. It then decodes a
 * second time and hands the result to BitmapUtils.resizeBitmap for the exact fit and rotation.
 * Every stream it opens is closed in a finally block, and every failure comes back as null.
 */
package it.sephiroth.android.library.imagezoom.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

public final class DecodeUtils
{
    /**
     * Decodes any uri the content resolver can open (file:// or content://) to a bitmap that fits
     * within goalW x goalH, turned by its EXIF orientation plus extraRot degrees. The bounds are
     * read first so the decode is sampled down by a power of two that keeps it at least as large
     * as the goal. Returns null for a null uri, an unreadable or undecodable stream, or any
     * failure, so callers can try FileDecodeUtils.decode next.
     */
    public static Bitmap decode(final Context context, final Uri uri, final int goalW, final int goalH, final int extraRot)
    {
        if (uri == null)
        {
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        InputStream in = null;

        try
        {
            // bounds
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            in = cr.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            // The bounds pass consumes the stream, so it is closed here and the uri is opened
            // again for the real decode.
            in.close();
            in = null;

            // A stream that is not a decodable image leaves these at zero or below, and nothing
            // further is tried.
            if (opts.outWidth <= 0 || opts.outHeight <= 0)
            {
                return null;
            }

            // Read before the sample size is chosen, because a 90 or 270 degree image has its
            // width and height swapped against the goal.
            int orientation = getExifOrientation(cr, uri);

            // sizes as the image will stand after its EXIF rotation
            int w = (orientation == 90 || orientation == 270) ? opts.outHeight : opts.outWidth;
            int h = (orientation == 90 || orientation == 270) ? opts.outWidth : opts.outHeight;
            double ratio = Math.max(w / (double) goalW, h / (double) goalH);

            int sampleSize = 1;
            // Takes the largest power of two not above ratio, so the decode stays at least as
            // large as the goal. Example: 4000x3000 into 1000x1000 gives ratio 4, the loop goes 1,
            // 2, 4 and stops before 8, and the decode is 1000x750.
            while (sampleSize * 2 <= ratio)
            {
                sampleSize *= 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = sampleSize;
            in = cr.openInputStream(uri);
            Bitmap tmp = BitmapFactory.decodeStream(in, null, options);

            if (tmp == null)
            {
                return null;
            }

            // The EXIF rotation and extraRot are applied together here; the sample size above
            // accounted only for the EXIF part.
            Bitmap resized = BitmapUtils.resizeBitmap(tmp, goalW, goalH, orientation + extraRot);

            // resizeBitmap returns tmp itself when nothing changes, and recycling it then would
            // destroy the returned bitmap.
            if (tmp != resized)
            {
                tmp.recycle();
            }

            return resized;
        } catch (Exception e)
        {
            return null;
        } catch (OutOfMemoryError e)
        {
            return null;
        } finally
        {
            if (in != null)
            {
                try
                {
                    // A failing close is swallowed so it cannot replace the result already chosen.
                    in.close();
                } catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * EXIF orientation in degrees: for file:// uris from the file's path, for other uris from
     * their stream. 0 when there is none or it cannot be read.
     */
    private static int getExifOrientation(ContentResolver cr, Uri uri)
    {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
        {
            return ExifUtils.getExifOrientation(uri.getPath());
        }

        InputStream in = null;

        try
        {
            in = cr.openInputStream(uri);
            return ExifUtils.getExifOrientation(new ExifInterface(in));
        } catch (Exception e)
        {
            // Any failure to open or parse the stream counts as no rotation.
            return 0;
        } finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (Exception e)
                {
                }
            }
        }
    }
}
