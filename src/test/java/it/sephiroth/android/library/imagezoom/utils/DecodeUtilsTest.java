/*
 * Robolectric tests of DecodeUtils.decode. A JPEG tagged with an EXIF rotation is decoded with and
 * without an extra rotation, and each result is checked for orientation and for fitting a 120x120
 * goal. A file that doesn't exist must give null.
 */
package it.sephiroth.android.library.imagezoom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric supplies the Android classes; a bare Application is enough, because only a context
 * and file URIs are needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodeUtilsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void decodeTurnsByExifPlusExtraRotationAndFitsTheGoal() throws Exception
    {
        // a 400x200 JPEG tagged "rotate 90"
        File file = tmp.newFile("photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // The 400x200 pixels are written first, and the EXIF orientation is added afterwards
        // through saveAttributes.
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Uri uri = Uri.fromFile(file);

        // EXIF 90: upright, then fitted into 120x120
        Bitmap upright = DecodeUtils.decode(RuntimeEnvironment.getApplication(), uri, 120, 120, 0);
        // Turned 90 degrees the image is 200x400; fitting the 400 side into 120 is a factor of
        // 0.3, which gives 60x120.
        assertEquals(60, upright.getWidth());
        assertEquals(120, upright.getHeight());

        // EXIF 90 + extra 90 = 180: landscape again
        Bitmap turned = DecodeUtils.decode(RuntimeEnvironment.getApplication(), uri, 120, 120, 90);
        // Turned 180 degrees in total it stays 400x200, and the same factor of 0.3 gives 120x60.
        assertEquals(120, turned.getWidth());
        assertEquals(60, turned.getHeight());
    }

    @Test
    public void decodeOfAnUnreadableUriIsNull()
    {
        // The file is never created in the temporary folder, so the URI points at nothing.
        Uri missing = Uri.fromFile(new File(tmp.getRoot(), "missing.jpg"));

        assertNull(DecodeUtils.decode(RuntimeEnvironment.getApplication(), missing, 120, 120, 0));
    }
}
