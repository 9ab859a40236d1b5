/*
 * Compares, by reflection, the generated R constants with the same-named constants in the
 * hand-written holder classes. check walks every public field of an R inner class, skips names the
 * holder lacks and asserts that matching names hold equal ints. The summed count must pass 100, so
 * a run where almost nothing matched still fails.
 */
package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The ids pinned in res/values/public.xml must equal the holder classes' values. */
public class ResourceIdsTest {

    @Test
    public void pinnedIdsMatchTheirHolders() throws Exception {
        int checked = check(R.id.class, IdRes.class) + check(R.string.class, StringResources.class)
                + check(R.layout.class, LayoutRes.class) + check(R.drawable.class, DrawableRes.class)
                + check(R.raw.class, RawRes.class) + check(R.anim.class, AnimRes.class) + check(R.attr.class, AttrRes.class)
                + check(kr.co.sysavan.sspatcher.R.bool.class, kr.co.sysavan.sspatcher.BoolResourceIds.class);
        assertTrue(checked > 100);
        assertEquals(IdRes.rl_root, R.id.rl_root);
        assertEquals(AttrRes.tintNormal, R.attr.tintNormal);
    }

    private static int check(Class<?> r, Class<?> holder) throws Exception {
        int n = 0;
        for (Field f : r.getFields()) {
            Field h;
            try {
                h = holder.getField(f.getName());
            } catch (NoSuchFieldException e) {
                // Names only in R are skipped, so the count shows how many constants the holders
                // actually cover.
                continue;
            }
            assertEquals(holder.getSimpleName() + "." + f.getName(), h.getInt(null), f.getInt(null));
            n++;
        }
        return n;
    }
}
