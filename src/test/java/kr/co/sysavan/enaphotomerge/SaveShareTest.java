/*
 * Exercises the save button of the main screen with native Robolectric graphics. setUp picks the
 * two-slot template in row 1 and loads a red photo into slot 0, then each test taps save and picks
 * an item from the dialog that follows. Item 0 writes a JPEG into the album folder and waits until
 * MediaStoreFake has recorded a scan of it. Item 1 lists the ACTION_SEND targets and starts the
 * chosen one with the rendered file as EXTRA_STREAM. The output size follows the quality option.
 */
package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    static final int RED = 0xffff0000, BLUE = 0xff0000ff;
    MainScreen screen;
    File album;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        // Installed before any save, so that scans land in MediaStoreFake.scanned, which the
        // helpers poll and index.
        MediaStoreFake.install(null);
        // Album folder the assertions list and resolve against; it is built from the app title
        // string, so it changes with that string.
        album = new File(Environment.getExternalStorageDirectory(), "endorandstudio/enaphotomerge/"
                + screen.activity.getString(StringResources.app_title));
        // A template must be chosen before loading, because slots exist only after one is picked
        // (TemplateTest finds PhotoSlot.ArrImages empty until then).
        TemplateTest.tapTemplate(1, 0);
        screen.load(0, screen.writePhoto("red.jpg", 300, 400, RED));
    }

    @After
    public void tearDown() throws Exception {
        screen.stop();
    }

    AlertDialog tapSave() {
        screen.click(IdRes.bt_save, IdRes.bt_main);
        // Returns whichever dialog save opened: the incomplete-photo warning when a slot is empty,
        // otherwise the gallery or other-apps choice.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void choose(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        // Idling runs the work the item click posted to the main looper, which includes opening
        // the next dialog.
        MainScreen.idle();
    }

    Bitmap saveToGallery() throws Exception {
        choose(tapSave(), 0);
        // Only files named pic followed by 14 digits and .jpg count, and exactly one must exist
        // after a single save.
        File[] saved = album.listFiles((d, n) -> n.matches("pic\\d{14}\\.jpg"));
        assertEquals(1, saved.length);
        String path = saved[0].getCanonicalPath();
        // The scan finishes asynchronously, so this polls; the path is canonical because the scan
        // list is matched against that form.
        MainScreen.waitFor(() -> MediaStoreFake.scanned.contains(path));
        assertEquals(screen.activity.getString(StringResources.save_photo), ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Compares the blue, green and red bytes (shifts 0, 8, 16; alpha is ignored) with a
            // tolerance below 24 to absorb JPEG loss; for example, an expected 0xff against an
            // actual 0xf0 differs by 15 and passes.
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 24);
        }
    }

    @Test
    public void galleryWritesTheCollageIntoTheAlbum() throws Exception {
        screen.load(1, screen.writePhoto("blue.jpg", 400, 300, BLUE));
        Bitmap saved = saveToGallery();
        // 320px screen: base 1280, quality 80 -> 1152, ratio 1:1.
        assertEquals(1152, saved.getWidth());
        assertEquals(1152, saved.getHeight());
        // In the 1152-pixel square, x=288 and x=864 are the centres of the left and right halves
        // and y=576 is the middle row; x=576 is the exact centre, which must show the colour
        // PatcherSettings.getColor returns.
        assertColor(RED, saved.getPixel(288, 576));
        assertColor(BLUE, saved.getPixel(864, 576));
        assertColor(PatcherSettings.inst().getColor(), saved.getPixel(576, 576));
    }

    @Test
    public void otherAppsGetsTheRenderedFileAsStream() throws Exception {
        screen.load(1, screen.writePhoto("blue.jpg", 400, 300, BLUE));
        // Two matching targets are registered so the app has to list them; the second one (mail)
        // is then picked.
        ComponentName chat = addSendTarget("com.example.chat"), mail = addSendTarget("com.example.mail");
        choose(tapSave(), 1);
        AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, apps.getListView().getAdapter().getCount());
        choose(apps, 1);
        // Rendering and sharing happen off the click, so this waits until the activity has started
        // something for a result.
        MainScreen.waitFor(() -> shadowOf(screen.activity).peekNextStartedActivityForResult() != null);
        Intent send = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(mail, send.getComponent());
        File sent = new File(album, "pic_to_send.jpg");
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri's id is a 1-based index into MediaStoreFake.scanned, so id 1 maps to
        // entry 0; that entry must be the canonical path of pic_to_send.jpg.
        assertEquals(sent.getCanonicalPath(), MediaStoreFake.scanned.get((int) ContentUris.parseId(stream) - 1));
        assertEquals(1152, BitmapFactory.decodeFile(sent.getPath()).getWidth());
    }

    ComponentName addSendTarget(String pkg) throws Exception {
        // Registers an activity in the shadow package manager that accepts ACTION_SEND with the
        // default category and image/jpeg, which is what the share list queries.
        ComponentName c = new ComponentName(pkg, pkg + ".Send");
        shadowOf(screen.activity.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        shadowOf(screen.activity.getPackageManager()).addIntentFilterForActivity(c, filter);
        return c;
    }

    @Test
    public void anEmptySlotAsksBeforeTheChoice() {
        // Only setUp's photo is loaded here, so slot 1 is empty and save asks for confirmation
        // first.
        AlertDialog ask = tapSave();
        assertEquals(screen.activity.getString(StringResources.save_photo_uncomplete),
                shadowOf(ask).getMessage().toString());
        // The positive button continues to the same two-item choice that a full collage gets
        // straight away.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.activity.getString(StringResources.send_to_gallery), shadowOf(choice).getItems()[0]);
        assertEquals(screen.activity.getString(StringResources.send_to_otherapps), shadowOf(choice).getItems()[1]);
    }

    @Test
    public void qualityOptionSetsTheOutputSize() throws Exception {
        screen.load(1, screen.writePhoto("blue.jpg", 400, 300, BLUE));
        PatcherSettings.inst().setPrefInt(PatcherSettings.OptionImageQuality, 100);
        // At quality 100 the width equals the 1280 base named in the earlier test's comment,
        // rather than 1152.
        assertEquals(1280, saveToGallery().getWidth());
    }
}
