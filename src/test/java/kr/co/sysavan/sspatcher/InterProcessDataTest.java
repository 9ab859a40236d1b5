/*
 * Tests the inter-process store: SSUDIDManager's id and SSInterProcessDataProvider values shared
 * through SSIPDPContentProvider instances in sibling packages. Siblings are found by resolving the
 * kr.co.sysavan.action.SSIPDP action, each answers at the authority package plus .ssipdp, and only
 * those whose signer hash is in the static certificateHashes set are read. Statics are reached by
 * reflection to clear the cached id and to list hashes.
 */
package kr.co.sysavan.sspatcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterProcessDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void udidIsStableAcrossCallsAndAfterCacheCleared() throws Exception {
        // Clears the static cache so the first call has to obtain or create the id instead of
        // reusing one from another test.
        Field cache = SSUDIDManager.class.getDeclaredField("cachedUdid");
        cache.setAccessible(true);
        cache.set(null, null);
        String udid = SSUDIDManager.getSSUDID(app);
        assertEquals(udid, SSUDIDManager.getSSUDID(app));
        cache.set(null, null);
        // Still the same after clearing the cache, so the id is kept beyond that field; the next
        // line shows it is readable as a shared value under SSUDID_KEY.
        assertEquals(udid, SSUDIDManager.getSSUDID(app));
        assertEquals(udid, SSInterProcessDataProvider.getSharedValue(app, SSUDIDManager.SSUDID_KEY));
    }

    /** Both siblings answer; only the one whose signer hash is listed is read (the check is on). */
    @Test
    public void valueIsReadBackThroughCertifiedSiblingProviderOnly() throws Exception {
        byte[] listedCert = {1, 2, 3};
        addSibling("kr.sibling.listed", listedCert);
        addSibling("kr.sibling.unknown", new byte[]{9, 9, 9});
        // Only this signer's hash is listed, so the unknown sibling must be filtered out even
        // though its provider answers.
        listHash(listedCert);

        SSInterProcessDataProvider.setSharedValue(app, "greeting", "hello");
        ResultRows rows = SSInterProcessDataProvider.queryByKey(app, "greeting");
        assertEquals(1, rows.size());
        assertEquals("kr.sibling.listed", rows.get(0).packageName);
        assertEquals("greeting", rows.get(0).key);
        assertEquals("hello", rows.get(0).value);
    }

    private void addSibling(String pkg, byte[] cert) {
        // Installs the package with its single signature, makes it resolve for the SSIPDP action
        // and creates a provider at its .ssipdp authority.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature(cert)};
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("kr.co.sysavan.action.SSIPDP"), ri);
        Robolectric.buildContentProvider(SSIPDPContentProvider.class).create(pkg + ".ssipdp");
    }

    @SuppressWarnings("unchecked")
    private static void listHash(byte[] cert) throws Exception {
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(cert)) {
            // Two-digit uppercase hex bytes joined by colons, for example bytes 0x0A and 0xFF give
            // 0A:FF, the form the set's entries are compared in.
            hash.append(hash.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        Field f = SSInterProcessDataProvider.class.getDeclaredField("certificateHashes");
        f.setAccessible(true);
        ((HashSet<String>) f.get(null)).add(hash.toString());
    }
}
