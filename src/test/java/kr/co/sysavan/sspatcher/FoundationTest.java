/*
 * Tests small sspatcher helpers. BackgroundTask runs doInBackground on a ThreadPoolHolder worker
 * and delivers onPostExecute on the main thread, which only runs once the test idles the main
 * looper. The FileUtils and FileHelper methods work on files under the app's private storage,
 * which AppContext must be initialised for.
 */
package kr.co.sysavan.sspatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationTest {

    @Test
    public void backgroundTaskRunsOffMainThreadAndDeliversOnIt() throws Exception {
        // Slot 0 holds the thread that ran doInBackground and slot 1 the thread that ran
        // onPostExecute.
        final Thread[] threads = new Thread[2];
        final CountDownLatch ran = new CountDownLatch(1);
        BackgroundTask<Long, Long, String> task = new BackgroundTask<Long, Long, String>() {
            @Override
            protected String doInBackground() {
                threads[0] = Thread.currentThread();
                ran.countDown();
                return "done";
            }

            @Override
            protected void onPostExecute(String result) {
                threads[1] = Thread.currentThread();
                assertEquals("done", result);
            }
        };
        task.execute(ThreadPoolHolder.inst(), new Long[0]);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The latch fires before the result is posted, so this short sleep lets the worker post
        // onPostExecute before the looper is idled.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        assertEquals(TaskStatus.FINISHED, task.getStatus());
    }

    @Test
    public void fileUtilsWritesReadsAndHashes() {
        // Needed before getPrivateLocalFile can resolve paths under the app's storage.
        AppContext.initialize(RuntimeEnvironment.getApplication());
        File f = FileUtils.getPrivateLocalFile("sub/dir/hello.txt");
        assertTrue(FileUtils.writeTextToFile(f, "hello"));
        assertEquals("hello", FileUtils.readTextFromFile(f));
        // FileHelper.readFileFromLocal takes the same relative path and must reach the same file.
        assertEquals("hello", new String(FileHelper.inst().readFileFromLocal("sub/dir/hello.txt")));
        // Lowercase hex MD5 of the five bytes written above.
        assertEquals("5d41402abc4b2a76b9719d911017c592", FileUtils.getMD5(f));
        // A missing file gives null rather than an exception.
        assertNull(FileUtils.getMD5(new File(f.getParentFile(), "missing")));
        // A trailing and a leading slash are merged into one separator.
        assertEquals("a/b", FileUtils.safeMergePath("a/", "/b"));
    }
}
