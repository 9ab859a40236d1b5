/*
 * Covers the back-key exit dialog, the served update prompt and the event image pop-up on the main
 * screen. Tests that need a different server answer call start, which rewrites the JSON stored
 * under VERSION in the patch server before the activity is built. The other tests use the served
 * data as it is. Every test assigns screen, and tearDown stops it so that the patch sync ends
 * before the next test starts.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import kr.co.sysavan.sspatcher.view.ImagePopupView;

@RunWith(RobolectricTestRunner.class)
public class ExitAndPopupTest {
    /**
     * The key under which the patch server holds the version config. start reads it as UTF-8 JSON
     * and writes it back the same way.
     */
    static final String VERSION = "/app/version/sysavan.co.kr_enaphotomerge.free_android_googlemarket_gals";
    /**
     * Set by every test, either directly or through start, because tearDown calls stop on it with
     * no null check.
     */
    MainScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.stop();
    }

    /** Starts the main screen with the served version config changed by `edit`. */
    void start(java.util.function.Consumer<JSONObject> edit) throws Exception {
        // Passes a serve hook to MainScreen so the edit lands after the patch data is registered
        // and before the activity exists. Any parse or edit failure becomes an AssertionError, so
        // the test fails during start-up.
        screen = new MainScreen(null, patch -> {
            try {
                JSONObject version = new JSONObject(new String(patch.get(VERSION), "UTF-8"));
                edit.accept(version);
                patch.put(VERSION, version.toString().getBytes("UTF-8"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    static JSONObject appInfo(JSONObject version, double ver, int force) {
        try {
            // Changes app_info in place inside the version object, so the change reaches the
            // stored JSON when start writes it back. The tests pass 2.0 and expect the update
            // prompt to appear.
            return version.getJSONObject("app_info").put("version", ver).put("force_update", force);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    AdExitDialog pressBack() {
        // Sends only the key-down event and idles once so the dialog shows. The cast fails if the
        // newest dialog is of another kind.
        screen.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainScreen.idle();
        return (AdExitDialog) ShadowDialog.getLatestDialog();
    }

    AlertDialog waitForAlert() throws Exception {
        // Polls with MainScreen.waitFor until any alert dialog has been shown, then returns the
        // newest one.
        MainScreen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The event image pop-up on rl_root, or null. */
    ImagePopupView popup() {
        ViewGroup root = screen.activity.findViewById(IdRes.rl_root);
        // The pop-up is expected as the first child of the last child of rl_root. Any other
        // arrangement there counts as no pop-up.
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof ImagePopupView
                ? (ImagePopupView) ((ViewGroup) last).getChildAt(0) : null;
    }

    /** Taps the pop-up at a point given in image pixels (the served image is 8 x 8). */
    static void tap(ImagePopupView popup, float x, float y) {
        // Scales from image pixels to view pixels by width alone and uses the same factor
        // vertically. On a 400 px wide view, image point (4, 7) lands at (200, 350).
        float scale = popup.getWidth() / 8f;
        // Only an ACTION_UP is dispatched, with no down event before it.
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * scale, y * scale, 0));
        MainScreen.idle();
    }

    @Test
    public void backShowsExitDialogNoClosesItYesEndsTheApp() throws Exception {
        screen = new MainScreen();
        AdExitDialog dialog = pressBack();
        assertTrue(dialog.isShowing());
        // The exit dialog keeps its ad image hidden in this setup.
        assertEquals(View.GONE, dialog.findViewById(IdRes.iv_ad).getVisibility());
        dialog.findViewById(IdRes.btn_no).performClick();
        assertFalse(dialog.isShowing());

        pressBack().findViewById(IdRes.btn_yes).performClick();
        assertTrue(screen.activity.isFinishing());
        // The yes button both finishes the activity and kills the process, as recorded by
        // ShadowProcess.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void rateOpensTheStorePageOnceThenHides() throws Exception {
        screen = new MainScreen();
        AdExitDialog dialog = pressBack();
        View rate = dialog.findViewById(IdRes.btn_give_rate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        // The click stores given_rating before the store page opens. The next exit dialog reads
        // that flag and hides the rate button.
        assertTrue(PatcherSettings.inst().getPrefBoolean("given_rating", false));
        Intent store = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.activity.getPackageName(), store.getDataString());
        dialog.dismiss();

        assertEquals(View.GONE, pressBack().findViewById(IdRes.btn_give_rate).getVisibility());
    }

    @Test
    public void newerServerVersionPromptsAndOkOpensTheStore() throws Exception {
        start(v -> appInfo(v, 2.0, 0));
        AlertDialog prompt = waitForAlert();
        assertEquals("A new version is out.", shadowOf(prompt).getTitle().toString());
        // With force_update 0 the cancel button is shown. OK opens the store page and leaves the
        // activity running.
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.activity.getPackageName(), store.getDataString());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void forcedUpdateHasNoCancelAndOkEndsTheApp() throws Exception {
        start(v -> appInfo(v, 2.0, 1));
        AlertDialog prompt = waitForAlert();
        // With force_update 1 there is no way to decline: the cancel button is gone and OK
        // finishes the activity.
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void imageEventShowsOnRootAndCloseAreaRemovesIt() throws Exception {
        screen = new MainScreen();
        MainScreen.waitFor(() -> popup() != null);
        // Image point (4, 7) falls in the close area, while (4, 3) in the no-url test falls in the
        // OK area.
        tap(popup(), 4, 7);
        assertNull(popup());
    }

    @Test
    public void eventOutsideItsDatesShowsNothing() throws Exception {
        start(v -> {
            try {
                // Moves the first event's end_date to a past timestamp, so the event falls outside
                // its window.
                v.getJSONArray("event").getJSONObject(0).put("end_date", "20201231235959");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The completion step copies the served layout prefs after checking the events.
        MainScreen.waitFor(() -> screen.activity.alignTopDefault);
        // Once alignTopDefault is true the events have already been checked, so a missing pop-up
        // here means none was shown, not that it is still on its way.
        assertNull(popup());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void okAreaOfAnEventWithoutUrlClosesItWithoutStartingAnything() throws Exception {
        start(v -> {
            try {
                // With url removed, the OK area has nothing to open, so tapping it should only
                // close the pop-up.
                v.getJSONArray("event").getJSONObject(0).remove("url");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        MainScreen.waitFor(() -> popup() != null);
        tap(popup(), 4, 3);
        assertNull(popup());
        // Reads the application's queue of started activities, so any start from the activity or
        // from the app would show up here.
        assertNull(shadowOf(screen.activity.getApplication()).getNextStartedActivity());
    }
}
