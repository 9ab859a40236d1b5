/*
 * Drives the layout panel's template list and the frame arrows on the main screen, then checks the
 * selection held in FrameTemplates and the slots in PhotoSlot.ArrImages. tapTemplate clicks a
 * template by row and position, and other test classes use it to reach a loaded layout. Switching
 * templates while a photo is loaded opens a dialog whose buttons decide whether slots keep their
 * photos. Locked templates open a purchase dialog instead of changing anything.
 */
package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.sysavan.enaphotomerge.panel.LayoutOptionPanel;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void tearDown() throws Exception {
        screen.stop();
    }

    /** Taps template `item` of row `row` in the layout panel. */
    static void tapTemplate(int row, int item) {
        // LayoutOptionPanel.Inflated is a static view, so this works only once the main screen has
        // inflated the panel.
        ViewGroup rows = (ViewGroup) LayoutOptionPanel.Inflated.findViewById(IdRes.lv_main);
        ViewGroup items = (ViewGroup) rows.getChildAt(row).findViewById(IdRes.rl_items);
        items.getChildAt(item + 1).performClick(); // child 0 is the share button
        // Idles so the template change posted by the click finishes before any assertion.
        MainScreen.idle();
    }

    @Test
    public void choosingATemplateBuildsOneSlotPerRectAndTheFrame() {
        tapTemplate(1, 0);
        assertTrue(PatcherSettings.LayoutSelected);
        // Template 2_1 has two rects, so two slots are built.
        assertEquals(2, PhotoSlot.ArrImages.size());
        RelativeLayout photo = screen.activity.findViewById(IdRes.rl_photo);
        // The two slot views come first and the MergeView is added after them, which places it at
        // index 2.
        assertEquals(3, photo.getChildCount());
        assertTrue(photo.getChildAt(2) instanceof MergeView);
    }

    @Test
    public void rightArrowSkipsLockedTemplatesAndWraps() {
        tapTemplate(1, 0);
        // The first press moves from 2_1 to 2_2; the second lands on 2_1 again, so every template
        // after 2_2 along the arrow's order is passed over as locked and the search wraps.
        screen.click(IdRes.rl_root, IdRes.bt_frame_right);
        assertEquals("2_2", FrameTemplates.inst().SelectedItem.id);
        screen.click(IdRes.rl_root, IdRes.bt_frame_right);
        assertEquals("2_1", FrameTemplates.inst().SelectedItem.id);
        // 2_2 also has two rects, so the slot count stays at two.
        assertEquals(2, PhotoSlot.ArrImages.size());
    }

    @Test
    public void withAPhotoLoadedKeepKeepsAndResetEmpties() throws Exception {
        tapTemplate(1, 0);
        screen.load(0, screen.writePhoto("p.jpg", 200, 200, 0xff00ff00));
        // A photo is loaded, so choosing another template opens a dialog; the positive button
        // switches while keeping slot 0's photo.
        tapTemplate(1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertEquals("2_2", FrameTemplates.inst().SelectedItem.id);
        assertTrue(PhotoSlot.ArrImages.get(0).isImageLoaded());
        PhotoSlot.ArrImages.get(0).findViewById(IdRes.bt_large).performClick();
        MainScreen.idle();

        tapTemplate(1, 0);
        // The neutral button switches back and empties the slots.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        MainScreen.idle();
        assertEquals("2_1", FrameTemplates.inst().SelectedItem.id);
        assertFalse(PhotoSlot.ArrImages.get(0).isImageLoaded());
        // the emptied slot does not keep the removed photo's rotation
        assertEquals(0, PhotoSlot.ArrImages.get(0).getOrientation());
    }

    @Test
    public void listDataFromThePatchGivesTheBuiltInRows() throws Exception {
        // Captured before the patch data is stored, so this is the built-in layout.
        String builtIn = rows();
        // Start-up's patch sync stores the served list data, whose layout FrameTemplates prefers.
        MainScreen.waitFor(() -> PatcherSettings.inst().getLayout() != null);
        // After the sync, init rebuilds the rows and prefers the served layout; equality proves
        // the served data yields the same rows.
        FrameTemplates.inst().init();
        assertEquals(builtIn, rows());
    }

    static String rows() {
        StringBuilder sb = new StringBuilder();
        // Each item contributes its id, lock and rect list as text followed by a space, and each
        // row ends with '|', so any change to ids, locks, rects or row grouping breaks equality.
        for (FrameRow row : FrameTemplates.inst().ArrRows) {
            for (FrameItem item : row.arrItems) {
                sb.append(item.id).append(item.lock).append(item.arrRects).append(' ');
            }
            sb.append('|');
        }
        return sb.toString();
    }

    @Test
    public void lockedTemplateAsksToBuyAndChangesNothing() {
        // Item 2 of row 1 is locked.
        tapTemplate(1, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.activity.getString(StringResources.buy_app_on_layout),
                shadowOf(dialog).getMessage().toString());
        assertFalse(PatcherSettings.LayoutSelected);
        assertNull(FrameTemplates.inst().SelectedItem);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        // The store intent is started from the application context, so it is read from the
        // application's shadow.
        Intent store = shadowOf(screen.activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + AppConfig.AppFullVerId, store.getDataString());
        // Buying is only offered; no slots are built.
        assertTrue(PhotoSlot.ArrImages.isEmpty());
    }
}
