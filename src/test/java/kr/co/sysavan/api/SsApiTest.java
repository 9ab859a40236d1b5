package kr.co.sysavan.api;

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

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SsApiTest {

    /** One callback: waits for it (it comes on the pool thread) and counts how often it came. */
    static final class Call {
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Counts every delivery, so a test can tell a single callback from a repeated one even
         * after the latch has opened.
         */
        final AtomicInteger calls = new AtomicInteger();
        /**
         * These fields are written on the callback thread and read on the test thread.
         */
        volatile boolean success;
        volatile Object value;
        volatile Object extra;

        void done(boolean success, Object value, Object extra) {
            this.success = success;
            this.value = value;
            this.extra = extra;
            calls.incrementAndGet();
            // Counting down last means await returns only after all three values are set.
            latch.countDown();
        }

        Call await() throws InterruptedException {
            // Ten seconds bounds a request that hangs: a timeout fails the test instead of
            // blocking it.
            assertTrue("callback not called", latch.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    private StandInServer server;
    private ApiServer apiServer;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        apiServer = new ApiServer();
        apiServer.addSdkEndpoints(server);
        server.useAsProxy();
        SsApi.initialize(RuntimeEnvironment.getApplication());
        SsApi.eventInstance().setUrl(EventApi.SSSAPI_EVENT_TEST_URL);
        SsApi.counterInstance().setUrl(CounterApi.SSSAPI_COUNTER_TEST_URL);
        SsApi.vidInstance().setUrl(VidApi.SSSAPI_VID_TEST_URL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A newly registered player of realm; the player test host over http, which the proxy serves. */
    private PlayerApi registered(String realm) throws Exception {
        PlayerApi player = SsApi.playerInstance(realm);
        player.setUrl(PlayerApi.SSSAPI_PLAYER_TEST_URL.replace("https://", "http://"));
        Call c = new Call();
        player.playerRegister((ok, isNew) -> c.done(ok, isNew, null));
        assertTrue(c.await().success);
        // true means the server created a new player; each test registers under its own realm
        // name.
        assertEquals(true, c.value);
        return player;
    }

    @Test
    public void registerThenLoginGivesTheSameKeys() throws Exception {
        PlayerApi player = registered("login");
        String privateKey = player.getPrivateKey();
        Call set = new Call();
        // Only success is checked here; the message the callback gets is ignored.
        player.playerSetInfo("kim", "kim@example.com", "pw1", null, (ok, m) -> set.done(ok, m, null));
        assertTrue(set.await().success);
        // registering again takes the stored keys, and the new name with them
        Call again = new Call();
        player.playerRegister((ok, isNew) -> again.done(ok, isNew, null));
        assertTrue(again.await().success);
        assertEquals("kim", player.getPlayerName());
        // Logout drops the private key, so the login below has to bring back the same key from the
        // server.
        player.playerLogout();
        assertNull(player.getPrivateKey());

        Call login = new Call();
        player.playerLogin("kim@example.com", "pw1", ok -> login.done(ok, null, null));
        assertTrue(login.await().success);
        // Getting the key from before logout shows that login found the registered player by the
        // email and password set above.
        assertEquals(privateKey, player.getPrivateKey());
        assertEquals("kim", player.getPlayerName());
    }

    @Test
    public void setMetaExtensionReturnsTheStoredObject() throws Exception {
        PlayerApi player = registered("meta");
        Call c = new Call();
        // c::done fits the three-value callback directly: success, the stored object, and the "t1"
        // passed in.
        player.playerSetMetaExtension("score", JsonValue.parse("{\"best\":42}"), "t1", null, null, c::done);
        assertTrue(c.await().success);
        assertEquals(42, ((JsonValue) c.value).getJSONObject().getInt("best"));
        // The "t1" argument comes back as the callback's third value.
        assertEquals("t1", c.extra);
    }

    @Test
    public void applyingAnEventCountsIt() throws Exception {
        // Event 7 is put on the server before the player applies to it.
        apiServer.addEvent(7, "event", false);
        PlayerApi player = registered("event");
        Call apply = new Call();
        SsApi.eventInstance().eventApplyByEventId(player, 7, (ok, n) -> apply.done(ok, n, null));
        assertTrue(apply.await().success);
        // One application gives a count of 1, and eventCheck then reports that same count.
        assertEquals(1, apply.value);

        Call check = new Call();
        SsApi.eventInstance().eventCheck(player, 7, (ok, n) -> check.done(ok, n, null));
        assertEquals(1, check.await().value);

        // west of UTC the offset is sent with its own sign
        apiServer.addEvent(8, "event", false);
        TimeZone zone = TimeZone.getDefault();
        // The default zone changes for the whole JVM, so the finally block restores it even when
        // the assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        try {
            Call recommend = new Call();
            SsApi.eventInstance().recommendEventApply(player, 8, "friend", "kim", (ok, n) -> recommend.done(ok, n, null));
            assertTrue(recommend.await().success);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anErrorAnswerToARegisterFailsAndKeepsTheKeys() throws Exception {
        // A null realm gives no player instance.
        assertNull(SsApi.playerInstance(null));
        PlayerApi player = registered("kakao");
        String privateKey = player.getPrivateKey();
        // Only this path answers with success false, and the setUrl below sends the kakao register
        // call to it.
        server.handle("/refusing/connect/kakao/register/",
                exchange -> StandInServer.replyJson(exchange, 200, "{\"success\":false,\"message\":\"bad token\"}"));
        player.setUrl("http://api.example/refusing");
        Call c = new Call();
        player.playerRegisterToKakao("k1", "token", "client", "1", (ok, isNew) -> c.done(ok, isNew, null));
        assertFalse(c.await().success);
        // The failed answer leaves the key from the earlier registration in place.
        assertEquals(privateKey, player.getPrivateKey());
    }

    @Test
    public void setThenGetACounter() throws Exception {
        Call set = new Call();
        // The lambda reorders the values: r goes into value and id into extra.
        SsApi.counterInstance().counterDetailSet("visits", 5, "Visits", null, (ok, id, r) -> set.done(ok, r, id));
        assertTrue(set.await().success);

        Call get = new Call();
        SsApi.counterInstance().counterDetailGet("visits", (ok, id, r) -> get.done(ok, r, id));
        assertTrue(get.await().success);
        assertEquals(5, ((JSONObject) get.value).getInt("value"));
        assertEquals("Visits", ((JSONObject) get.value).getString("title"));
    }

    @Test
    public void geoIpGivesTheCallersCountry() throws Exception {
        apiServer.addGeoIp("127.0.0.0/8", "KR");
        Call c = new Call();
        SsApi.vidInstance().vidRequestGeoIp((ok, ip, country) -> c.done(ok, ip, country));
        assertTrue(c.await().success);
        assertEquals("127.0.0.1", c.value);
        assertEquals("KR", c.extra);
    }

    @Test
    public void signedUrlsComeBackForAnEpisodeUid() throws Exception {
        ApiServer.Episode episode = apiServer.addEpisode("ep1", "drama", "g1", "ko", "1", "2", 4.5, 9.0);
        Call c = new Call();
        SsApi.vidInstance().vidSignedUrl("ep1", list -> c.done(list != null, list, null));
        assertTrue(c.await().success);
        @SuppressWarnings("unchecked")
        ArrayList<SignedUrlInfo> urls = (ArrayList<SignedUrlInfo>) c.value;
        assertEquals(2, urls.size());
        // Only the part up to "expires=" is compared; the rest of the signed URL is not checked.
        assertTrue(urls.get(0).url.startsWith("http://media.example/vod/ep1/0.mp4?expires="));
        assertEquals(episode.key, urls.get(0).key);
        assertTrue(urls.get(0).isDefault);
        // The delta of 0 requires exactly 9.0.
        assertEquals(9.0, urls.get(1).quality, 0);
    }

    @Test
    public void aFailedRequestReachesTheCallbackOnceAsAFailure() throws Exception {
        // No such counter: the server answers 404.
        Call c = new Call();
        // No counter named "missing" exists, so this lookup fails.
        SsApi.counterInstance().counterDetailGet("missing", (ok, id, r) -> c.done(ok, r, id));
        assertFalse(c.await().success);
        assertNull(c.value);
        // The requested key still reaches the callback, as its id, when the request fails.
        assertEquals("missing", c.extra);

        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds until the shared pool has finished every task it was given,
        // so a second delivery from the failed request would already have happened before the
        // count is checked.
        while (SsApi.sharedThreadPool.getCompletedTaskCount() < SsApi.sharedThreadPool.getTaskCount()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(SsApi.sharedThreadPool.getTaskCount(), SsApi.sharedThreadPool.getCompletedTaskCount());
        // Exactly one delivery: a failure that also reached the callback a second time would make
        // this 2.
        assertEquals(1, c.calls.get());
    }
}
