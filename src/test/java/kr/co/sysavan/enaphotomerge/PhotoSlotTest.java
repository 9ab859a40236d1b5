/*
 * Covers filling, selecting, rotating, clearing and editing the photo slots of the two-slot
 * template. setUp starts the screen, writes a 300 x 200 JPEG to the cache folder, lists it in
 * MediaStoreFake and picks the template, so each test starts with two empty slots and one photo.
 * load drops that photo straight into a slot the way the gallery does. Slots are reached through
 * PhotoSlot.ArrImages, and their state is checked with isImageLoaded, the selected slot and the
 * latest toast.
 */
package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kr.co.sysavan.enaphotomerge.panel.GalleryDlg;
import kr.co.sysavan.enaphotomerge.panel.PhotoEditPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;

@RunWith(RobolectricTestRunner.class)
public class PhotoSlotTest {
    MainScreen screen;
    /**
     * Reassigned in each setUp to hold that test's photo file.
     */
    static File photo;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        photo = screen.writePhoto("photo.jpg", 300, 200, 0xff3366cc);
        MediaStoreFake.install(photo);
        TemplateTest.tapTemplate(1, 0);
    }

    @After
    public void tearDown() throws Exception {
        screen.stop();
    }

    PhotoSlot slot(int i) {
        return PhotoSlot.ArrImages.get(i);
    }

    void load(int i) {
        screen.load(i, photo);
    }

    @Test
    public void galleryListsTheFolderAndFillsTheSlot() {
        slot(0).findViewById(IdRes.iv_preimg).performClick();
        MainScreen.idle();
        // Tapping an empty slot opens GalleryDlg as the selected submenu.
        assertSame(GalleryDlg.Inst, SubMenuDlg.currSelectedDlg);
        GridView folders = screen.activity.findViewById(IdRes.gv_folder);
        // One folder, from the single MediaStoreFake row in bucket Camera.
        assertEquals(1, folders.getAdapter().getCount());
        int half = screen.activity.getResources().getDisplayMetrics().widthPixels / 2;
        // Both grids must be wider than half the screen, which checks their laid-out size and not
        // only their content.
        assertTrue(folders.getWidth() > half);
        folders.performItemClick(null, 0, 0);
        MainScreen.idle();
        GridView photos = screen.activity.findViewById(IdRes.gv_photo);
        assertEquals(1, photos.getAdapter().getCount());
        assertTrue(photos.getWidth() > half);
        photos.performItemClick(null, 0, 0);
        MainScreen.idle();
        assertTrue(slot(0).isImageLoaded());
        // Only the tapped slot is filled.
        assertFalse(slot(1).isImageLoaded());
    }

    @Test
    public void pickerLoadsTheReturnedUri() {
        // With the in-app gallery off, slot taps go to a system picker. One is registered below
        // for image GET_CONTENT.
        PatcherSettings.inst().setPrefBoolean(PatcherSettings.OptionUseInAppGallery, false);
        ComponentName picker = new ComponentName("com.example.photos", "com.example.photos.Pick");
        shadowOf(screen.activity.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen.activity.getPackageManager()).addIntentFilterForActivity(picker, filter);

        slot(1).findViewById(IdRes.iv_preimg).performClick();
        // The picker is started for a result. receiveResult then returns the photo's file Uri as
        // if the user had picked it.
        Intent pick = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        assertEquals(picker, pick.getComponent());
        shadowOf(screen.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        MainScreen.idle();
        assertTrue(slot(1).isImageLoaded());
    }

    @Test
    public void unreadablePhotoShowsTheToast() {
        screen.activity.selectedPhoto = slot(0);
        // The file does not exist, so the slot stays empty and the cannot_load_photo toast shows.
        screen.activity.loadSelectedImageByUri(Uri.fromFile(new File(photo.getParent(), "missing.jpg")));
        MainScreen.idle();
        assertFalse(slot(0).isImageLoaded());
        assertEquals(screen.activity.getString(StringResources.cannot_load_photo), ShadowToast.getTextOfLatestToast());

        // over a shown photo, the slot goes back to that photo, not to its recycled bitmap
        load(0);
        screen.activity.loadSelectedImageByUri(Uri.fromFile(new File(photo.getParent(), "missing.jpg")));
        MainScreen.idle();
        assertTrue(slot(0).isImageLoaded());
        // The photo already shown keeps a bitmap that the failed load did not recycle.
        assertFalse(slot(0).bitmap.isRecycled());
    }

    @Test
    public void touchSelectsAndBackgroundClears() {
        load(0);
        load(1);
        long now = SystemClock.uptimeMillis();
        PhotoImageView view = (PhotoImageView) ((android.view.ViewGroup) slot(0).findViewById(IdRes.rl_img)).getChildAt(0);
        // A down event at (5, 5) in slot 0's PhotoImageView selects that slot. Clicking rl_root
        // then clears the selection.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertSame(slot(0), PhotoSlot.CurrSelected);
        screen.activity.findViewById(IdRes.rl_root).performClick();
        assertNull(PhotoSlot.CurrSelected);
    }

    @Test
    public void rotateRemoveAndReset() {
        load(0);
        load(1);
        // bt_large turns the slot's photo to -90 and keeps it loaded.
        slot(0).findViewById(IdRes.bt_large).performClick();
        MainScreen.idle();
        assertEquals(-90, slot(0).getOrientation());
        assertTrue(slot(0).isImageLoaded());

        slot(0).findViewById(IdRes.bt_close).performClick();
        // Runs two seconds of looper time so the delayed steps of the removal finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(slot(0).isImageLoaded());

        // bt_reset empties the remaining slot and shows the reset_layout toast.
        screen.activity.findViewById(IdRes.bt_reset).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(slot(1).isImageLoaded());
        assertEquals(screen.activity.getString(StringResources.reset_layout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editPanelShowsTheSlotsPhoto() {
        load(0);
        screen.activity.showPhotoEditDialog(slot(0));
        MainScreen.idle();
        assertTrue(SubMenuDlg.currSelectedDlg instanceof PhotoEditPanel);
        // The edit panel's PhotoEditImageLayout is found by walking the views under rl_main.
        PhotoEditImageLayout edit = find(screen.activity.findViewById(IdRes.rl_main));
        assertTrue(edit.isImageLoaded());

        // loadPhoto returns false for a missing file and keeps the current bitmap shown and
        // unrecycled.
        assertFalse(edit.loadPhoto(Uri.fromFile(new File(photo.getParent(), "missing.jpg"))));
        MainScreen.idle();
        assertTrue(edit.isImageLoaded());
        assertFalse(edit.bitmap.isRecycled());
    }

    /**
     * A depth-first search that tests each view before its children and returns the first
     * PhotoEditImageLayout it meets, or null if there is none.
     */
    static PhotoEditImageLayout find(android.view.View v) {
        if (v instanceof PhotoEditImageLayout) {
            return (PhotoEditImageLayout) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                PhotoEditImageLayout found = find(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
