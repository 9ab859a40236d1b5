/*
 * Logs three events through EventLogger and checks that they reach LogServer as one JSON batch and
 * are then deleted from the weblog table. The singleton and its database are reset first, and
 * useAsProxy sends the logger's requests to the local server. Sending runs in the background, so
 * the test polls the received batches and the logger's sending flag.
 */
package kr.co.sysavan.sspatcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LogServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventLogUploadTest {
    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedEventsReachServerAsOneBatchAndAreDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static instance and deletes ssweblog.db so events from earlier tests neither
        // share the logger nor end up in the batch.
        Field f = EventLogger.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app.deleteDatabase("ssweblog.db");
        server = StandInServer.start();
        LogServer logServer = LogServer.register(server);
        server.useAsProxy();

        EventLogger logger = EventLogger.inst();
        logger.setServerUrl("http://logs.example/q.php");
        logger.setDefaultInfo(app, PatchSyncTest.CMS_ID, app.getPackageName());
        logger.addEventLog("start_app", "pu", "n");
        logger.addEventLog("patcher_update", "button", "ok");
        logger.addEventLog("patcher_event", "event_id", "event1", "button", "close");
        // as PhotoMergeActivity.sendActionLogs does with the server's action_log_cnt_per_once
        logger.setActionLogCntPerOnce(3);
        // With 3 events and a limit of 3 per send, all of them fit in one batch.
        logger.sendLogToServer();

        long deadline = System.currentTimeMillis() + 10000;
        // Waits until a batch has arrived and the logger has stopped sending, for at most 10
        // seconds; on timeout it falls through and the assertions report the failure.
        while (logServer.batches().isEmpty() || isSending(logger)) {
            if (System.currentTimeMillis() > deadline) {
                break;
            }
            Thread.sleep(10);
        }
        assertEquals(1, logServer.batches().size());
        JSONObject batch = new JSONObject(logServer.batches().get(0));
        assertEquals(PatchSyncTest.CMS_ID, batch.getString("cms_id"));
        JSONArray log = batch.getJSONArray("log");
        assertEquals(3, log.length());
        // The log array keeps the order events were added: the first is start_app and the third
        // carries button close.
        assertEquals("start_app", log.getJSONObject(0).getString("event"));
        assertEquals("close", log.getJSONObject(2).getString("button"));
        SQLiteDatabase db = logger.dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM weblog", null);
        c.moveToFirst();
        // An empty table shows the uploaded rows were deleted after the send.
        assertEquals(0, c.getInt(0));
        c.close();
        // a raised database version drops and recreates the table
        logger.dbHelper.onUpgrade(logger.dbHelper.getWritableDatabase(), 1, 2);
    }

    private static boolean isSending(EventLogger logger) {
        // Reads the flag while holding the logger's own lock.
        synchronized (logger) {
            return logger.sending;
        }
    }
}
