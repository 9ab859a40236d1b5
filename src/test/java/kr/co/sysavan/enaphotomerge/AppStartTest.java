/*
 * Starts the app the way the launcher does and checks that IntroActivity starts PhotoMergeActivity
 * and then finishes. It then builds that screen from the forwarded intent through MainScreen. On
 * that screen it checks that the four menu containers' bt_main buttons and bt_help have click
 * listeners, that the layout panel is the selected submenu with content inflated, and that a
 * badge-count broadcast of zero was sent. MainScreen.stop runs in finally so that a failed
 * assertion still waits out the patch sync and stops the server.
 */
package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.sysavan.enaphotomerge.panel.LayoutOptionPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWithLayoutPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(PhotoMergeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The intent that IntroActivity started is handed on unchanged, so the main screen starts
        // exactly as it does from the launcher.
        MainScreen screen = new MainScreen(next);
        try {
            PhotoMergeActivity main = screen.activity;
            for (int id : new int[] {IdRes.bt_layout, IdRes.bt_frame, IdRes.bt_option, IdRes.bt_save}) {
                assertTrue(main.findViewById(id).findViewById(IdRes.bt_main).hasOnClickListeners());
            }
            assertTrue(main.findViewById(IdRes.bt_help).hasOnClickListeners());
            assertSame(LayoutOptionPanel.Inst, SubMenuDlg.currSelectedDlg);
            assertTrue(((ViewGroup) main.findViewById(IdRes.rl_submenu_view)).getChildCount() > 0);
            // onResume resets the launcher badge.
            Intent badge = null;
            // Keeps the last matching broadcast, so the assertion reads the most recent badge
            // count. If none was sent, badge stays null and the getIntExtra call fails the test.
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                    badge = sent;
                }
            }
            assertEquals(0, badge.getIntExtra("badge_count", -1));
        } finally {
            screen.stop();
        }
    }
}
