/*
 * Drives the push code the way the device's GCM service does. A test broadcasts an intent to the
 * app and idles the main looper, then checks the result on Robolectric's shadow
 * NotificationManager, in the broadcast intents the app sent, or in the PushServer attached to a
 * StandInServer. setUp configures PushSettings before every test: the intro activity, app name,
 * icon, sender and CMS id, with badges on. Results that may arrive later, such as the stored
 * subscription or a notification that needs its image, are waited for with await, which keeps
 * idling the main looper meanwhile.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import kr.co.sysavan.enaphotomerge.DrawableRes;
import kr.co.sysavan.enaphotomerge.StringResources;
import kr.co.sysavan.sspatcher.SSUDIDManager;
import standin.PushServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {
    /**
     * Passed to initPush, and later used as the key for finding the stored subscription and for
     * building the default GCM config.
     */
    static final String CMS_ID = "sysavan.co.kr_enaphotomerge.free_android_googlemarket";
    static final String INTRO = "kr.co.sysavan.enaphotomerge.IntroActivity";

    private StandInServer server;
    private PushServer pushServer;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Set before the server and the push settings exist; the big-picture test builds its image
        // URL on the same host.
        System.setProperty("sspush.base_url", "http://push.example");
        server = StandInServer.start();
        pushServer = PushServer.register(server);
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // as MainApplication.registerPush
        PushSettings.setIntentClass(app, INTRO);
        PushSettings.setAppName(app, app.getString(StringResources.app_name));
        PushSettings.setIconResVal(app, DrawableRes.ic_launcher);
        PushSettings.initPush(app, "__default__sender__id__", CMS_ID);
        PushSettings.setBadgeEnabled(app, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends a broadcast the way the device's GCM service does. */
    private void gcmBroadcast(String action, Bundle extras) {
        // setPackage keeps the broadcast inside this app, and the category carries the package
        // name as GCM broadcasts do. Idling the main looper then runs the receiver before this
        // method returns.
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName());
        intent.putExtras(extras);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the extras of a received push: msg_id, a default msg, and extjson, whose fields
     * (style, title, msg, badge_cnt, img, expired_date) shape the notification.
     */
    private static Bundle push(String msgId, String extjson) {
        Bundle b = new Bundle();
        b.putString("msg_id", msgId);
        b.putString("msg", "default message");
        b.putString("extjson", extjson);
        return b;
    }

    /** Runs the main looper until the condition's value is there, for at most 10 s. */
    private <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
        // Gives null when the 10 s run out, so callers follow it with assertNotNull.
        long deadline = System.currentTimeMillis() + 10000;
        T v = value.get();
        while (v == null && System.currentTimeMillis() < deadline) {
            // idleFor advances looper time by 100 ms and runs posted and delayed callbacks, while
            // the real sleep gives background threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            v = value.get();
        }
        return v;
    }

    @Test
    public void registrationBroadcastEndsInStoredSubscription() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("registration_id", "gcm-token-1");
        // registration_id carries the token that should end up as the subscription's devicetoken.
        gcmBroadcast(GcmPushReceiver.ACTION_REGISTRATION, extras);

        String uid = SSUDIDManager.getSSUDID(app);
        // The subscription is looked up by CMS id and the app's SSUDID, so finding it shows that
        // the upload sent both.
        Map<String, String> sub = await(() -> pushServer.subscription(CMS_ID, uid));
        assertNotNull("no subscription stored", sub);
        assertEquals("gcm-token-1", sub.get("devicetoken"));
        assertEquals("active", sub.get("status"));

        // a host app without a launcher activity still gets a config
        shadowOf(app.getPackageManager()).removeActivity(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent());
        assertNotNull(PushConfig.createDefaultConfig_GCM(app, CMS_ID));
    }

    @Test
    public void bigTextPushPostsNotificationThatOpensIntro() throws Exception {
        gcmBroadcast(GcmPushReceiver.ACTION_RECEIVE, push("101",
                "{\"style\":\"bigtxt\",\"title\":\"Weekend sale\",\"msg\":\"All frames half price\",\"badge_cnt\":2}"));

        // The notification id is the numeric msg_id, 101.
        Notification n = notifications.getNotification(101);
        assertNotNull(n);
        assertEquals("Weekend sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("All frames half price", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent is the Intent wrapped in the PendingIntent, so this checks where a tap
        // leads and that the message travels with it as push_msg.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(INTRO, tap.getComponent().getClassName());
        assertEquals("All frames half price", tap.getStringExtra("push_msg"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The badge update is the last broadcast sent; badge_cnt 2 from extjson becomes its
        // badge_count.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(2, badge.getIntExtra("badge_count", -1));
        assertEquals(INTRO, badge.getStringExtra("badge_count_class_name"));

        // a later push leaves this one's tap working
        gcmBroadcast(GcmPushReceiver.ACTION_RECEIVE, push("102", "{\"title\":\"Later\"}"));
        assertNotNull(notifications.getNotification(102));
        // The second push must neither cancel nor rewrite the first notification's PendingIntent:
        // it stays live and keeps its own push_msg.
        assertFalse(shadowOf(n.contentIntent).isCanceled());
        assertEquals("All frames half price", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("push_msg"));
    }

    @Test
    public void expiredPushAndRepeatedMsgIdPostNothing() throws Exception {
        // expired_date 20000101 has long passed, so nothing is posted.
        gcmBroadcast(GcmPushReceiver.ACTION_RECEIVE, push("201", "{\"expired_date\":\"20000101\"}"));
        assertEquals(0, notifications.size());

        gcmBroadcast(GcmPushReceiver.ACTION_RECEIVE, push("202", "{\"title\":\"once\"}"));
        assertEquals(1, notifications.size());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        gcmBroadcast(GcmPushReceiver.ACTION_RECEIVE, push("202", "{\"title\":\"once\"}"));
        // Sending msg_id 202 a second time posts nothing, so the app remembers ids it has already
        // shown.
        assertNull(notifications.getNotification(202));
    }

    @Test
    public void bigPicturePushWithImageUrlPostsBigPicture() throws Exception {
        gcmBroadcast(GcmPushReceiver.ACTION_RECEIVE, push("301",
                "{\"style\":\"bigpic\",\"img\":\"http://push.example" + PushServer.IMAGE_PATH + "\"}"));

        // The notification may be posted only after the image at PushServer.IMAGE_PATH arrives, so
        // the test waits for it instead of reading it at once.
        Notification n = await(() -> notifications.getNotification(301));
        assertNotNull("nothing posted", n);
        // EXTRA_TEMPLATE holds the style's class name, which tells a big-picture notification
        // apart from a plain one.
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
    }
}
