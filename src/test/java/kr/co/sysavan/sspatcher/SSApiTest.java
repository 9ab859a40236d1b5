/*
 * Runs SSApi against an in-process HTTP server. Each test starts a StandInServer, lets ApiServer
 * add the player, event and counter endpoints to it, and calls useAsProxy before a fresh SSApi is
 * built. SSApi reports through listeners that may fire on another thread, so each request is
 * paired with a Call whose latch the test thread waits on. Nothing carries over between tests,
 * because setUp builds a new server and a new SSApi and tearDown stops the server.
 */
package kr.co.sysavan.sspatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSApiTest {

    /** One listener call: waits for it on the test thread and counts how often it came. */
    static final class Call {
        /**
         * Counted down on the first done(), which is all await needs; calls keeps counting, so a
         * test can catch a listener that fires twice.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicInteger calls = new AtomicInteger();
        /**
         * Written on the listener's thread and read on the test thread after await returns.
         */
        volatile boolean success;
        volatile Object value;

        /**
         * Has the (boolean, Object) shape, so it can be passed as c::done wherever a listener
         * gives a success flag and one value; listeners of other shapes are adapted with lambdas.
         */
        void done(boolean success, Object value) {
            this.success = success;
            this.value = value;
            calls.incrementAndGet();
            latch.countDown();
        }

        Call await() throws InterruptedException {
            // A listener that never fires fails the test after 10 s instead of hanging it.
            assertTrue("listener not called", latch.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    private StandInServer server;
    private ApiServer apiServer;
    private SSApi api;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        apiServer = new ApiServer();
        apiServer.addSSApiEndpoints(server);
        // The endpoints are added before useAsProxy and SSApi is built only afterwards, so no
        // request in a test can reach the server before its handlers exist.
        server.useAsProxy();
        api = new SSApi();
        api.setApplication(RuntimeEnvironment.getApplication());
        api.setTestUrl(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers a player in realm "game" and fails the test unless the listener reports success;
     * afterwards SSApi holds that player's keys.
     */
    private void register() throws Exception {
        Call c = new Call();
        api.playerRegister("game", c::done);
        assertTrue(c.await().success);
    }

    /** Registers, sets email and password, and logs out; returns the keys of the registration. */
    private String[] registerWithPassword(String password) throws Exception {
        register();
        String[] keys = {api.getPublicKey(), api.getPrivateKey()};
        Call set = new Call();
        api.playerSetInfo("kim", "kim@example.com", password, null, set::done);
        assertTrue(set.await().success);
        // registering again takes the stored keys, and the new name with them
        register();
        assertEquals("kim", api.getPlayerName());
        // Logging out clears the keys the client holds, which the callers confirm with assertNull
        // before they log in.
        api.playerLogout();
        return keys;
    }

    @Test
    public void registerThenLoginGivesTheSameKeys() throws Exception {
        String[] keys = registerWithPassword("pw1");
        // After the logout the client holds no key, so any keys seen after login can only have
        // come from the login answer.
        assertNull(api.getPublicKey());

        Call login = new Call();
        // playerLogin's listener gives only a flag, so the lambda passes null as the value.
        api.playerLogin("game", "kim@example.com", "pw1", ok -> login.done(ok, null));
        assertTrue(login.await().success);
        assertEquals(keys[0], api.getPublicKey());
        assertEquals(keys[1], api.getPrivateKey());
        assertEquals("kim", api.getPlayerName());
    }

    @Test
    public void loginWithAWrongPasswordFails() throws Exception {
        registerWithPassword("pw1");

        Call login = new Call();
        api.playerLogin("game", "kim@example.com", "wrong", ok -> login.done(ok, null));
        assertFalse(login.await().success);
        // A refused login leaves no private key behind.
        assertNull(api.getPrivateKey());
    }

    @Test
    public void setMetaThenGetMetaReturnsTheValue() throws Exception {
        register();
        Call set = new Call();
        api.playerSetMeta("score", "{\"best\":42}", ok -> set.done(ok, null));
        assertTrue(set.await().success);

        Call get = new Call();
        api.playerGetMeta("score", get::done);
        assertTrue(get.await().success);
        // The meta value comes back as the same JSON text, not as a parsed object.
        assertEquals("{\"best\":42}", get.value);
    }

    @Test
    public void applyingAnEventRaisesItsCount() throws Exception {
        // Event 7 in realm "game" allows multiple applications, so the referral application
        // further down counts as a second one instead of being refused.
        apiServer.addEvent(7, "game", true);
        register();

        Call before = new Call();
        api.eventCheck(7, (ok, n) -> before.done(ok, n));
        // Compared as Integer 0, so the listener must hand over an int; a long or a string would
        // fail here.
        assertEquals(0, before.await().value);
        Call apply = new Call();
        api.eventApplyByEventId(7, (ok, n) -> apply.done(ok, n));
        assertTrue(apply.await().success);
        Call after = new Call();
        api.eventCheck(7, (ok, n) -> after.done(ok, n));
        assertTrue(after.await().success);
        assertEquals(1, after.value);

        // west of UTC the offset is sent with its own sign
        TimeZone zone = TimeZone.getDefault();
        // GMT-05:00 gives a negative offset of five hours. The finally block restores the default
        // zone so later tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        try {
            Call recommend = new Call();
            api.recommendEventApply(7, "friend", "kim", (ok, n) -> recommend.done(ok, n));
            assertTrue(recommend.await().success);
            // The referral application is this player's second for event 7, so the count is 2.
            assertEquals(2, recommend.value);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void setThenGetACounter() throws Exception {
        Call set = new Call();
        // No player is registered in this test, so counters are set and read by tag alone; the
        // password is null.
        api.counterDetailSet("visits", 5, "Visits", null, (ok, tag, info) -> set.done(ok, info));
        assertTrue(set.await().success);

        Call get = new Call();
        api.counterDetailGet("visits", (ok, tag, info) -> get.done(ok, info));
        assertTrue(get.await().success);
        // The counter's value is read from the JSONObject the listener received.
        assertEquals(5, ((JSONObject) get.value).getInt("value"));
    }

    @Test
    public void aServerErrorReachesTheListenerOnceAsAnError() throws Exception {
        // No player is registered, so the server answers 404 for the unknown key.
        Call info = new Call();
        api.playerGetInfo(info::done);
        assertFalse(info.await().success);
        // On failure the listener gets null, not the body of the error answer.
        assertNull(info.value);

        // Waits up to 5 s for every task of the pool from ThreadPoolHolder.inst() to finish, so a
        // second, late listener call would already have happened before calls is read.
        ThreadPoolExecutor pool = ThreadPoolHolder.inst();
        long deadline = System.currentTimeMillis() + 5000;
        // Both counts are approximate while tasks are running, so the loop polls until they match
        // instead of reading them once.
        while (pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(pool.getTaskCount(), pool.getCompletedTaskCount());
        // Exactly one listener call for the one failed request.
        assertEquals(1, info.calls.get());
    }
}
