package kr.co.sysavan.enaphotomerge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
import standin.PatchServer;
import standin.StandInServer;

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
        StandInServer server = StandInServer.start();
        PatchServer.register(server, new File("stubs/standin/patchdata"));
        server.useAsProxy();
        System.out.println("Stand-in servers at " + server.baseUrl());

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " started");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        System.out.println(launch.getComponent().getClassName() + " opened " + next.getComponent().getClassName());

        PhotoMergeActivity main = Robolectric.buildActivity(PhotoMergeActivity.class, next).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        while (PatchManager.inst().getVersionConfig() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Patch sync " + (PatchManager.inst().getVersionConfig() != null ? "done" : "not done")
                + "; open panel: " + (SubMenuDlg.currSelectedDlg == null ? "none"
                : SubMenuDlg.currSelectedDlg.getClass().getSimpleName()));

        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/main-screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screenshot of the main screen: " + out.getPath());
        server.stop();
    }
}
