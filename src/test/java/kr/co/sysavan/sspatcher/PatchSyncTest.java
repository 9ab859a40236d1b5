/*
 * Runs PatchManager syncs against PatchServer, which serves files from stubs/standin/patchdata and
 * counts requests per path. setUp resets the PatchManager and EventLogger singletons and deletes
 * the stored version.json and patcher folder, so every test starts like a first install. runPatch
 * configures the manager, stores accepted list data in PatcherSettings and polls the main looper
 * until the completion listener fires. Tests check the stored data, the number of downloads, an
 * MD5 mismatch, an unreachable server, odd HTTP answers and the expose limits of events.
 */
package kr.co.sysavan.sspatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import kr.co.sysavan.enaphotomerge.PatcherSettings;
import standin.PatchServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatchSyncTest {
    /**
     * Used in the version path and also by EventLogUploadTest as the cms_id a batch must carry.
     */
    static final String CMS_ID = "sysavan.co.kr_enaphotomerge.free_android_googlemarket";
    static final String LIST = "/app/list/listdata.json";
    static final String IMAGE = "/app/event/event1.png";
    static final String VERSION = "/app/version/" + CMS_ID + "_gals";

    StandInServer server;
    PatchServer patchServer;
    Application app;
    /**
     * Counts completion callbacks across runs; runPatch returns once this grows past its starting
     * value.
     */
    int completed;
    boolean firstTime;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[] {PatchManager.class, EventLogger.class}) {
            // The two singletons keep their instance in fields with different names.
            Field f = c.getDeclaredField(c == PatchManager.class ? "sInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AppContext.initialize(app);
        // Removing these makes each test a first install that downloads everything again.
        for (String path : new String[] {"version.json", "patcher"}) {
            deleteAll(FileUtils.getPrivateLocalFile(path));
        }
        PatcherSettings.inst().setApplication(app);
        server = StandInServer.start();
        patchServer = PatchServer.register(server, new File("stubs/standin/patchdata"));
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void syncStoresListDataAndEventImage() throws Exception {
        // The app's versionName is set to 1.0.1 so that the served version counts as not newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        runPatch(null);

        assertEquals(1, completed);
        assertTrue(firstTime);
        String served = new JSONObject(new String(patchServer.get(LIST), "UTF-8")).optString("data");
        // The list data's data field arrives verbatim in PatcherOption through the check listener
        // set in runPatch.
        assertEquals(served, PatcherSettings.inst().getPrefString(PatcherSettings.PatcherOption, ""));
        assertTrue(PatcherSettings.inst().getAppPref().getBoolean("cpc_align_top"));
        assertArrayEquals(patchServer.get(IMAGE), Files.readAllBytes(image().toPath()));
        // the served version 1.0 is not newer than 1.0.1, so nothing is prompted
        assertTrue(PatchManager.inst().processDefaultOnPatchComplete(Robolectric.buildActivity(Activity.class).create().get()));
    }

    @Test
    public void unchangedListIsNotDownloadedAgain() throws Exception {
        runPatch(null);
        runPatch(null);

        // The version config is fetched on every run, but the list and image are downloaded only
        // once because they did not change.
        assertEquals(2, completed);
        assertEquals(2, patchServer.requestCount(VERSION));
        assertEquals(1, patchServer.requestCount(LIST));
        assertEquals(1, patchServer.requestCount(IMAGE));
    }

    @Test
    public void eventImageWithWrongMd5IsDropped() throws Exception {
        // These bytes do not match the MD5 the version config lists for the image, so the download
        // is fetched once and not kept.
        patchServer.put(IMAGE, new byte[] {1, 2, 3});
        runPatch(null);

        assertEquals(1, completed);
        assertEquals(1, patchServer.requestCount(IMAGE));
        assertFalse(image().exists());
    }

    @Test
    public void serverDownStillCompletesWhenStartableWithoutVersionInfo() throws Exception {
        // The server is stopped but its port reused, so the connection is refused; with
        // startable-without-version-info set, completion and the first-install callback still fire
        // and no config is kept.
        int port = server.getPort();
        server.stop();
        server = null;
        runPatch("http://127.0.0.1:" + port + VERSION);

        assertEquals(1, completed);
        assertTrue(firstTime);
        assertNull(PatchManager.inst().getVersionConfig());
    }

    @Test
    public void versionConfigIsFetchedOverHttpsAndOddAnswersStillEndTheSync() throws Exception {
        // With the base-url property cleared, setConfig builds the version URL on the https host
        // checked below.
        System.clearProperty("sspatcher.base_url");
        PatchManager.inst().setApplication(app);
        PatchManager.inst().setConfig(CMS_ID, app.getPackageName());
        assertTrue(PatchManager.inst().versionUrl.startsWith("https://files.patcher.example/app/version/"));

        // another success status, for the version config and then for the list data
        server.handle("/other/", exchange -> StandInServer.reply(exchange, 202, "application/json", "{}".getBytes("UTF-8")));
        // A 202 reply for the version config leaves no config but still completes the sync.
        runPatch("http://files.patcher.example/other/version");
        assertEquals(1, completed);
        assertNull(PatchManager.inst().getVersionConfig());
        JSONObject version = new JSONObject(new String(patchServer.get(VERSION), "UTF-8"));
        // Now the version config is valid but its list data URL answers 202; the sync must still
        // complete.
        version.getJSONObject("listdata").put("url", "http://files.patcher.example/other/list");
        patchServer.put(VERSION, version.toString().getBytes("UTF-8"));
        runPatch("http://files.patcher.example" + VERSION);
        assertEquals(2, completed);

        // a config without list data is kept
        version.remove("listdata");
        // Version 13 without list data is stored as the config.
        patchServer.put(VERSION, version.put("version", 13).toString().getBytes("UTF-8"));
        runPatch("http://files.patcher.example" + VERSION);
        assertEquals(3, completed);
        assertEquals(13, PatchManager.inst().getVersionConfig().ver);
    }

    @Test
    public void shownEventsKeepTheirExposeLimits() throws Exception {
        PatchManager.inst().setApplication(app);
        PatchManager.inst().setConfig(CMS_ID, app.getPackageName());
        // The default zone is shared across the JVM, so it is restored in finally.
        TimeZone zone = TimeZone.getDefault();
        // local time 23:xx, so a few hours later is the next day
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset (47 - utcHour) % 24 puts local time at 23:xx, since utcHour + 47 - utcHour =
        // 47, which is 23 modulo 24; for example utcHour 5 gives GMT+18 and local hour 23, so two
        // hours later is the next day.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (47 - utcHour) % 24));
        try {
            long afterTheHourGap = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
            PatchEvent times = event("1", ExposeType.Times, 2);
            times.onShow();
            // A Times event shown once is not available again on the next day, and it stays
            // unavailable after ok.
            assertFalse(times.isAvailable(afterTheHourGap, false));
            times.onClickOk();
            assertFalse(times.isAvailable(afterTheHourGap, false));

            PatchEvent period = event("2", ExposeType.Period, 2);
            period.onShow();
            period.onClickOk();
            // A Period event is available on the next day after one show and ok, but not after a
            // second show.
            assertTrue(period.isAvailable(afterTheHourGap, false));
            period.onShow();
            assertFalse(period.isAvailable(afterTheHourGap, false));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static PatchEvent event(String id, int exposeType, int exposeValue) {
        // The start and end bounds are far apart, so the date window never blocks availability.
        PatchEvent event = new PatchEvent();
        event.eventId = id;
        event.exposeType = exposeType;
        event.exposeValue = exposeValue;
        event.startDate = "20000101000000";
        event.endDate = "29991231235959";
        return event;
    }

    /** Configures and starts the patch as PhotoMergeActivity.initPatcher does, and waits for the end. */
    private void runPatch(String versionUrl) throws Exception {
        int before = completed;
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        EventLogger.inst().setServerUrl("http://logs.example/q.php");
        PatchManager pm = PatchManager.inst();
        pm.setParentActivity(activity);
        pm.setApplication(app);
        pm.setConfig(CMS_ID, app.getPackageName());
        // Null keeps the version URL that setConfig derived.
        if (versionUrl != null) {
            pm.setVersionUrl(versionUrl);
        }
        // Completion may fire without version info, and the default completion handling is turned
        // off so tests call processDefaultOnPatchComplete themselves.
        pm.setStartableWithoutVersionInfo(true);
        pm.setShowSplashWindow(false);
        pm.setProcessDefaultOnPatchComplete(false);
        pm.setOnCheckToBeUpdatedFileListener(new DetailedCheckListener() {
            @Override
            public Boolean onCheck(String newOption, String oldOption, DownloadList list) {
                // A non-empty new option is stored as PatcherOption; returning true accepts every
                // listed download.
                if (newOption.length() > 0) {
                    PatcherSettings.inst().setPrefString(PatcherSettings.PatcherOption, newOption);
                }
                return true;
            }
        });
        pm.setOnPatchCompleteListener(new CompleteListener() {
            @Override
            public void onComplete() {
                completed++;
            }
        });
        pm.setOnFirstTimeAppInstallListener(new FirstTimeListener() {
            @Override
            public void onFirstTime() {
                firstTime = true;
            }
        });
        pm.startPatch();
        long deadline = System.currentTimeMillis() + 20000;
        // Callbacks are posted to the main looper, so it is idled every 10 ms for at most 20
        // seconds; a timeout just returns and leaves the count assertions to fail.
        while (completed == before && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static File image() {
        return FileUtils.getPrivateLocalFile("patcher/event/event1.png");
    }

    private static void deleteAll(File f) {
        // Children are deleted first because File.delete does not remove a folder that still has
        // content.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
