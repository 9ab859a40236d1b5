/*
 * Builds PhotoMergeActivity the way each test needs it. It clears the app's static singletons,
 * starts a StandInServer and registers a PatchServer holding the files in stubs/standin/patchdata.
 * It then routes traffic through that server, lets the caller change the served data, and only
 * after that sets up the activity. idle and waitFor drive the main looper, while click, writePhoto
 * and load act on the running screen. stop must run after each test: it waits for the patch sync's
 * end state and then stops the server.
 */
package kr.co.sysavan.enaphotomerge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import kr.co.sysavan.enaphotomerge.panel.GalleryDlg;
import kr.co.sysavan.enaphotomerge.panel.LayoutOptionPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;
import kr.co.sysavan.sspatcher.EventLogger;
import kr.co.sysavan.sspatcher.PatchManager;
import standin.PatchServer;
import standin.StandInServer;

/** Test helper: the main screen started as the launcher starts it, with the stand-in servers. */
final class MainScreen {
    /**
     * The started server. stop shuts it down.
     */
    final StandInServer server;
    final PatchServer patchServer;
    /**
     * The activity, already created, started and resumed, with its queued main-thread work run.
     */
    final PhotoMergeActivity activity;

    MainScreen() throws Exception {
        this(null);
    }

    /** Starts the main screen with the intent, or as the launcher's IntroActivity starts it. */
    MainScreen(android.content.Intent intent) throws Exception {
        this(intent, null);
    }

    /** As above; `serve` may change what the patch server serves before the activity starts. */
    MainScreen(android.content.Intent intent, java.util.function.Consumer<PatchServer> serve) throws Exception {
        // The app keeps its panels and singletons in static fields, which outlive one test here.
        LayoutOptionPanel.Inst = null;
        LayoutOptionPanel.Inflated = null;
        GalleryDlg.Inst = null;
        SubMenuDlg.currSelectedDlg = null;
        PatcherSettings.LayoutSelected = false;
        PhotoSlot.ArrImages.clear();
        PhotoSlot.CurrSelected = null;
        BitmapCache.inst().clearAll();
        // Clears private singletons by reflection. PatchManager's field is named sInstance and the
        // other two are named instance. If a field is renamed, NoSuchFieldException ends the
        // constructor here.
        for (Class<?> c : new Class<?>[] {FrameTemplates.class, PatchManager.class, EventLogger.class}) {
            Field f = c.getDeclaredField(c == PatchManager.class ? "sInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The order matters: the patch data is registered and the proxy set before the activity
        // exists, so its first sync reaches this server.
        server = StandInServer.start();
        patchServer = PatchServer.register(server, new File("stubs/standin/patchdata"));
        server.useAsProxy();
        // serve runs once the patch files are registered and before setup, so the activity only
        // ever sees the edited data.
        if (serve != null) {
            serve.accept(patchServer);
        }
        activity = Robolectric.buildActivity(PhotoMergeActivity.class, intent).setup().get();
        // Runs the main-thread work queued during create, start and resume before the constructor
        // returns.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work included), or fails. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks the condition first, so one that already holds returns at once. Each round sleeps
        // 20 ms so background threads can post their results, then idles. After 20 seconds it
        // fails.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    void click(int containerId, int viewId) {
        // Looks the view up inside its container, because ids such as bt_main repeat across
        // containers.
        activity.findViewById(containerId).findViewById(viewId).performClick();
        idle();
    }

    /** Writes a JPEG of one colour into the app's cache folder. */
    File writePhoto(String name, int width, int height, int color) throws Exception {
        // Written to the activity's cache folder under the given name, replacing any earlier file
        // of that name.
        File file = new File(activity.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        // A one-colour ARGB_8888 bitmap saved as a JPEG at quality 95.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** Loads the photo into slot i as the gallery does. */
    void load(int i, File photo) {
        // Sets selectedPhoto to slot i before loading, since that is the slot the loaded photo
        // goes into.
        activity.selectedPhoto = PhotoSlot.ArrImages.get(i);
        activity.loadSelectedImageByUri(android.net.Uri.fromFile(photo));
        idle();
    }

    /** Lets the patch sync end first: a step left queued would run in the next test's start-up. */
    void stop() throws Exception {
        // Reads PatchManager's private state field by reflection and waits until it holds the end
        // value. The wait throws AssertionError after 20 seconds.
        Field state = PatchManager.class.getDeclaredField("state");
        state.setAccessible(true);
        PatchManager patch = PatchManager.inst();
        waitFor(() -> {
            try {
                return state.getInt(patch) == 0x9; // SyncState.StateEnd
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // One more idle runs anything the last sync step posted, before the server goes away.
        idle();
        server.stop();
    }
}
