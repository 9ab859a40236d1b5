package kr.co.sysavan.enaphotomerge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ids pinned in res/values/public.xml must equal the holder classes' values. */
public class ResourceIdsTest {

    @Test
    public void pinnedIdsMatchTheirHolders() {
        assertEquals(IdRes.rl_root, R.id.rl_root);
        assertEquals(IdRes.bt_share_kakaostory, R.id.bt_share_kakaostory);
        assertEquals(StringResources.app_name, R.string.app_name);
        assertEquals(DrawableRes.layout_btn_lock, R.drawable.layout_btn_lock);
        assertEquals(RawRes.photoframes, R.raw.photoframes);
        assertEquals(kr.co.sysavan.sspatcher.BoolResourceIds.sspatcher_ssipdp_use_check_signature,
                kr.co.sysavan.sspatcher.R.bool.sspatcher_ssipdp_use_check_signature);
    }
}
