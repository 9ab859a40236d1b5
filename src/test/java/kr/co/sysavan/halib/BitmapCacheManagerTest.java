/*
 * Covers the two rules of BitmapCacheManager: entries with one key share a single bitmap that is
 * recycled only when the last holder releases it, and once the pixel limit is passed a new load
 * frees the oldest entry. Bitmaps come from resources through CachedImageDrawable, or from a
 * BitmapLoader lambda passed to alloc and run by loadBitmap.
 */
package kr.co.sysavan.halib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kr.co.sysavan.enaphotomerge_free_googlemarket.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapCacheManagerTest {

    @Test
    public void oneKeySharesOneBitmapUntilReleased() {
        // Both drawables name the same resource with the same flags, so they resolve to one cache
        // key.
        BitmapCacheManager mgr = new BitmapCacheManager();
        CachedImageDrawable a = CachedImageDrawable.createFromResource(mgr,
                RuntimeEnvironment.getApplication().getResources(), R.drawable.layout_btn_lock, false, true);
        CachedImageDrawable b = CachedImageDrawable.createFromResource(mgr,
                RuntimeEnvironment.getApplication().getResources(), R.drawable.layout_btn_lock, false, true);
        Bitmap bmp = a.getBitmap();
        assertNotNull(bmp);
        assertSame(bmp, b.getBitmap());
        a.release();
        assertFalse(bmp.isRecycled());
        b.release();
        assertTrue(bmp.isRecycled());
    }

    @Test
    public void pastTheBudgetTheOldestEntryIsFreed() {
        BitmapCacheManager mgr = new BitmapCacheManager();
        // Each bitmap below is 10x10, that is 100 pixels.
        mgr.setRecyclePixelLimit(150);
        BitmapLoader tenByTen = (ref, future) -> Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        CacheEntry old = mgr.alloc("old", tenByTen);
        CacheEntry recent = mgr.alloc("recent", tenByTen);
        Bitmap oldBmp = mgr.loadBitmap(old, null);
        Bitmap recentBmp = mgr.loadBitmap(recent, null);
        // Two loads already hold 200 pixels, above the limit of 150; pushing old's timestamp back
        // 60000 ms makes it clearly the oldest when the third load asks for room.
        old.mTime -= 60000;

        // A third load brings the total to 300; only the aged entry is recycled and the recent one
        // survives.
        assertNotNull(mgr.loadBitmap(mgr.alloc("next", tenByTen), null));
        assertTrue(oldBmp.isRecycled());
        assertFalse(recentBmp.isRecycled());
    }
}
