/*
 * Turns the EXIF orientation tag into a rotation in degrees, read either from a file path or from
 * an ExifInterface the caller has already opened.
 */
package it.sephiroth.android.library.imagezoom.utils;

import android.media.ExifInterface;

public final class ExifUtils
{
    /**
     * Reads the EXIF orientation of the file at path as degrees: 6 gives 90, 3 gives 180, 8 gives
     * 270; any other value, a missing tag or an unreadable file gives 0.
     */
    public static int getExifOrientation(String path)
    {
        try
        {
            // The ExifInterface constructor throws for an unreadable file, and that is caught
            // below as 0.
            return getExifOrientation(new ExifInterface(path));
        } catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Maps the orientation tag of an already opened EXIF block to degrees.
     */
    static int getExifOrientation(ExifInterface exif)
    {
        // A missing tag defaults to ORIENTATION_NORMAL, which falls through to 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored orientations also land here, so their flip is never applied.
            default:
                return 0;
        }
    }
}
