/*
 * Exercises the main screen's menu panels: frame (border width and ratio), option (quality and
 * in-app gallery), help, and closing by back or by the close button. Each test gets a fresh
 * MainScreen from setUp and stops it in tearDown. Most tests first pick the two-slot template
 * through TemplateTest.tapTemplate, because without a layout the menus only show a toast. Settings
 * are checked through PatcherSettings prefs.
 */
package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.sysavan.enaphotomerge.panel.GalleryDlg;
import kr.co.sysavan.enaphotomerge.panel.LayoutOptionPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void tearDown() throws Exception {
        screen.stop();
    }

    <T extends View> T find(int id) {
        // Generic so that the call site picks the view type. A wrong type throws
        // ClassCastException where the result is used.
        return screen.activity.findViewById(id);
    }

    int pref(String key) {
        // -1 stands for a key that was never written, so a missing store makes the assertion fail
        // with that value.
        return PatcherSettings.inst().getPrefInt(key, -1);
    }

    /** Chooses the two-slot template, then opens the menu of the container. */
    void open(int menu) {
        // The arguments (1, 0) pick the two-slot template. The menu is then opened through the
        // bt_main inside the given container.
        TemplateTest.tapTemplate(1, 0);
        screen.click(menu, IdRes.bt_main);
    }

    int closeMargin(int slot) {
        // The close button's left margin is the visible trace of the slot's border margin.
        View close = PhotoSlot.ArrImages.get(slot).findViewById(IdRes.bt_close);
        return ((ViewGroup.MarginLayoutParams) close.getLayoutParams()).leftMargin;
    }

    @Test
    public void borderBarStoresTheWidthAndSetsTheSlotMargins() {
        open(IdRes.bt_frame);
        ((SeekBar) find(IdRes.sb_borderwidth)).setProgress(20);
        assertEquals(20, pref(PatcherSettings.LayoutBorderWidth));
        assertEquals(20, closeMargin(0)); // on the outer edge: the full width
        assertEquals(10, closeMargin(1)); // beside the other slot: half
    }

    @Test
    public void ratio3to4GivesTheMergeViewThatRatio() {
        open(IdRes.bt_frame);
        find(IdRes.rb_ratio3to4).performClick();
        MainScreen.idle();
        assertEquals(3, pref(PatcherSettings.LayoutRatioX));
        assertEquals(4, pref(PatcherSettings.LayoutRatioY));
        ViewGroup.LayoutParams lp = screen.activity.mergeView.getLayoutParams();
        // Checks that width to height is 3 to 4 within rounding: 4 times the width and 3 times the
        // height may differ by up to 4. For example, 600x801 gives 2400 against 2403.
        assertTrue(lp.width + "x" + lp.height, Math.abs(lp.width * 4 - lp.height * 3) <= 4);
    }

    @Test
    public void optionsSetTheQualityAndTheGalleryThePhotoPickReads() {
        open(IdRes.bt_option);
        ((SeekBar) find(IdRes.sb_quality)).setProgress(55);
        assertEquals(55, pref(PatcherSettings.OptionImageQuality));
        find(IdRes.cb_inappgallery).performClick();
        // The read defaults to true, so false proves that the click wrote the pref.
        assertFalse(PatcherSettings.inst().getPrefBoolean(PatcherSettings.OptionUseInAppGallery, true));
        // an empty slot now goes to the system picker, not the in-app gallery
        PhotoSlot.ArrImages.get(0).findViewById(IdRes.iv_preimg).performClick();
        MainScreen.idle();
        // GalleryDlg.Inst staying null shows that the in-app gallery was never built.
        assertNull(GalleryDlg.Inst);
    }

    @Test
    public void helpListsTheFaqAndTheBannerOpensTheFullVersionsStorePage() {
        TemplateTest.tapTemplate(1, 0);
        screen.click(IdRes.rl_root, IdRes.bt_help);
        ViewGroup faq = find(IdRes.ll_faq);
        // Three FAQ rows, the third titled with faq_title_3.
        assertEquals(3, faq.getChildCount());
        assertEquals(screen.activity.getString(StringResources.faq_title_3),
                ((TextView) faq.getChildAt(2).findViewById(IdRes.tv_title)).getText().toString());

        screen.click(IdRes.rl_root, IdRes.rl_banner);
        // The banner asks first. Only the positive button leads to the store page of
        // AppConfig.AppFullVerId.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertEquals("market://details?id=" + AppConfig.AppFullVerId,
                shadowOf(screen.activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void landscapeRatioShowsTheScrollBarAndPortraitHidesIt() {
        open(IdRes.bt_frame);
        find(IdRes.rb_ratio16to9).performClick();
        // The scroll bar follows the ratio: shown for 16:9 and hidden again for 9:16 in the same
        // panel.
        assertEquals(View.VISIBLE, find(IdRes.sb_scroll_photo).getVisibility());
        find(IdRes.rb_ratio9to16).performClick();
        assertEquals(View.GONE, find(IdRes.sb_scroll_photo).getVisibility());
    }

    @Test
    public void withoutALayoutEachMenuToastsAndOpensNothing() {
        int[][] menus = {{IdRes.bt_frame, IdRes.bt_main}, {IdRes.bt_option, IdRes.bt_main},
                {IdRes.rl_root, IdRes.bt_help}};
        for (int[] menu : menus) {
            // Reset on each round so that the toast text checked belongs to this click.
            ShadowToast.reset();
            screen.click(menu[0], menu[1]);
            assertEquals(screen.activity.getString(StringResources.prefer_select_layout),
                    ShadowToast.getTextOfLatestToast());
            // After each refused menu, the layout panel stays the selected submenu.
            assertSame(LayoutOptionPanel.Inst, SubMenuDlg.currSelectedDlg);
        }
        // None of the three panels' views was ever inflated.
        assertNull(find(IdRes.sb_color));
        assertNull(find(IdRes.sb_quality));
        assertNull(find(IdRes.ll_faq));
    }

    @Test
    public void backOrTheCloseButtonClosesTheOpenPanel() {
        open(IdRes.bt_frame);
        // Back closes the open frame panel with no idle in between. The option panel is then
        // closed through the bt_close inside rl_submenu_view.
        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(SubMenuDlg.currSelectedDlg);
        assertNull(find(IdRes.sb_color));

        screen.click(IdRes.bt_option, IdRes.bt_main);
        screen.click(IdRes.rl_submenu_view, IdRes.bt_close);
        assertNull(SubMenuDlg.currSelectedDlg);
        assertNull(find(IdRes.sb_quality));
    }
}
