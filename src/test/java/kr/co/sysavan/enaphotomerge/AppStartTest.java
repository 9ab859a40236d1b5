package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.sysavan.enaphotomerge.panel.LayoutOptionPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;
import standin.PatchServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        PatchServer.register(server, new File("stubs/standin/patchdata"));
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensMainScreenWithLayoutPanel() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(PhotoMergeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        PhotoMergeActivity main = Robolectric.buildActivity(PhotoMergeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[] {IdRes.bt_layout, IdRes.bt_frame, IdRes.bt_option, IdRes.bt_save}) {
            assertTrue(main.findViewById(id).findViewById(IdRes.bt_main).hasOnClickListeners());
        }
        assertTrue(main.findViewById(IdRes.bt_help).hasOnClickListeners());
        assertSame(LayoutOptionPanel.Inst, SubMenuDlg.currSelectedDlg);
        assertTrue(((ViewGroup) main.findViewById(IdRes.rl_submenu_view)).getChildCount() > 0);
    }
}
