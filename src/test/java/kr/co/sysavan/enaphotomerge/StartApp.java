/*
 * Boots the app through its launcher intent on a 360x640 dp xhdpi screen. IntroActivity is built
 * with that intent, and the activity it starts is handed to MainScreen, which brings up the server
 * used by the rest of the run. The method then waits for PatchManager to hold a version config,
 * idles the main looper and draws the decor view into a bitmap saved as a PNG. Each step is
 * printed to standard output.
 */
package kr.co.sysavan.enaphotomerge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;
import kr.co.sysavan.sspatcher.PatchManager;

/**
 * The start command (see README): starts the stand-in servers, boots the app from its manifest in
 * Robolectric, follows the launcher to the main screen, runs start-up and the patch sync, and
 * writes a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " started");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the whole create, start and resume sequence; IntroActivity starts the next
        // activity during it, and the shadow records that.
        Activity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        // Null if the intro started nothing, in which case the next line throws.
        Intent next = shadowOf(intro).getNextStartedActivity();
        System.out.println(launch.getComponent().getClassName() + " opened " + next.getComponent().getClassName());

        MainScreen screen = new MainScreen(next);
        System.out.println("Stand-in servers at " + screen.server.baseUrl());
        // A non-null version config marks the end of the sync; with the server unreachable it
        // stays null and waitFor decides how long this blocks.
        MainScreen.waitFor(() -> PatchManager.inst().getVersionConfig() != null);
        // Runs main-thread work posted once the sync finishes, such as opening a panel, before the
        // open panel is reported.
        MainScreen.idle();
        System.out.println("Patch sync done; open panel: " + (SubMenuDlg.currSelectedDlg == null ? "none"
                : SubMenuDlg.currSelectedDlg.getClass().getSimpleName()));

        View root = screen.activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view, so its pixel size follows the screen
        // qualifiers in @Config.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/main-screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        // PNG is lossless, so the quality argument has no effect.
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screenshot of the main screen: " + out.getPath());
        // Shuts down what MainScreen started so the next test starts from a clean state.
        screen.stop();
    }
}
