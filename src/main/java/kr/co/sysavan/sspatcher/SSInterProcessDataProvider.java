/*
 * Shares string key/value data and files between apps that answer the same intent action, each
 * exposing a content provider at "<package>.ssipdp". Local writes go to private SharedPreferences
 * through setSharedValue and setSharedFile. Reads across apps first find the other packages whose
 * activities match ACTION_NAME. They can optionally keep only those whose MD5 certificate
 * fingerprint is in a fixed set, then query each provider's URI and collect the rows. getSsUdid
 * uses the same path to find the first valid identifier held by another app, and every static
 * method that touches preferences is synchronized on the class.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

final public class SSInterProcessDataProvider {
    private final static String LOG_TAG = "sspatcher_ssipdp";

    /**
     * Intent action that other apps declare so queryCertifiedProviders can find them as peers.
     */
    private final static String ACTION_NAME = "kr.co.sysavan.action.SSIPDP";
    private final static String PREFS_NAME = "ssipdataprovider";
    final static String SHARED_FILE_PREFS_NAME = "ssipdataprovider_sharedfile";
    /**
     * Path segments appended after the authority to address key/value rows and shared files.
     */
    final static String KEY_VALUE_PATH = "ss_keyvalue_v1";
    final static String SHARED_FILE_PATH = "ss_sharedfile_v1";

    /**
     * Column order is k then v; addRowsFromCursor and getSsUdid read index 0 as the key and index
     * 1 as the value.
     */
    final static String[] COLUMNS = new String[]{"k", "v"};

    /**
     * Accepted signer fingerprints, upper-cased on insert so lookups match computeCertificateHash
     * output exactly.
     */
    private final static HashSet<String> certificateHashes = new HashSet<String>();

    static {
        addCertificateHash("BD:6F:05:2B:92:93:B4:A6:9B:CA:60:52:C6:FE:28:B8");
        addCertificateHash("A4:F6:2D:07:59:F2:D8:F0:CE:8E:65:83:49:30:9E:75");
        addCertificateHash("2F:19:DE:2A:41:EE:19:A8:21:CB:CA:6E:40:7E:F4:E3");
        addCertificateHash("54:2F:DE:0E:E2:DE:42:84:FB:18:7D:10:1E:34:EF:D5");
        addCertificateHash("81:AE:6B:46:CF:5E:97:E0:9A:35:B9:F8:6A:06:6C:B3");
        addCertificateHash("6D:36:FC:04:4B:9F:D3:0D:48:16:65:1F:7B:DD:C0:A8");
        addCertificateHash("EA:53:0E:2F:58:09:78:05:78:CC:BC:E4:AF:A1:34:24");
        addCertificateHash("7C:73:73:3B:1E:7F:A4:10:F9:D8:EE:C2:2A:C9:DC:FD");
        addCertificateHash("CF:66:FB:C7:34:EC:40:95:E3:B9:9E:3B:B9:08:4C:8D");
    }

    private static Cursor queryProvider(Context context, String packageName,
                                        String path) {
        final String authority = buildAuthority(packageName);
        final String contentUriStr = "content://" + authority
                + (TextUtils.isEmpty(path) ? "" : "/" + path);

        return context.getContentResolver().query(Uri.parse(contentUriStr),
                null, null, null, null);
    }

    /**
     * Formats the MD5 digest of the package's first signing certificate as colon-separated
     * upper-case hex pairs; for example, bytes 0x0a and 0xff become "0A:FF". Any exception, such
     * as an unknown package, is logged, and the hex built so far is returned, which is empty if
     * the failure came before digesting.
     */
    private static String computeCertificateHash(Context context, String packageName) {
        String hashString = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(cert);
            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                if (i != 0) {
                    hashString += ":";
                }
                // Masking with 0xff maps the signed byte to 0-255, so byte -1 gives "ff" instead
                // of a sign-extended "ffffffff".
                int b = digest[i] & 0xff;
                String hex = Integer.toHexString(b);
                if (hex.length() == 1) {
                    hashString += "0";
                }
                hashString += hex;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        }

        return hashString.toUpperCase(Locale.US);
    }

    /**
     * Peer provider authority; for example, com.example.app becomes com.example.app.ssipdp.
     * queryProvider and setSharedFile both build their URIs from this.
     */
    static String buildAuthority(String packageName) {
        return packageName + ".ssipdp";
    }

    /**
     * Copies this app's own shared values. An entry whose stored type is not String fails the cast
     * and is caught and skipped, so the map holds only string values.
     */
    static synchronized Map<String, String> getAllSharedValues(Context context) {
        Map<String, String> resultMap = new HashMap<String, String>();
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                try {
                    resultMap.put(entry.getKey(), (String) entry.getValue());
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "", e);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        }

        return resultMap;
    }

    /**
     * Appends every remaining row tagged with the source package, then closes the cursor; a null
     * cursor adds nothing.
     */
    static private void addRowsFromCursor(Cursor cursor, String packageName,
                                          ResultRows rows) {
        if (cursor != null) {
            while (cursor.moveToNext()) {
                rows.add(new ResultRow(packageName, cursor.getString(0),
                        cursor.getString(1)));
            }
            cursor.close();
        }
    }

    /**
     * Asks each certified peer, in the order the package manager lists them, for the SSUDID.ssudid
     * key and returns the first value SSUDIDManager.isValidUdid accepts. Rows with another key are
     * skipped, and a read error abandons that peer's cursor. The result is an empty string if
     * nothing qualifies or an exception escapes.
     */
    static String getSsUdid(Context context) {
        String udid = "";
        try {
            List<ResolveInfo> providerInfos = queryCertifiedProviders(context);
            for (ResolveInfo resolveInfo : providerInfos) {
                String packageName = resolveInfo.activityInfo.packageName;
                String path = KEY_VALUE_PATH + "/" + "SSUDID.ssudid";
                Cursor cursor = queryProvider(context, packageName, path);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        try {
                            String key = cursor.getString(0);
                            String value = cursor.getString(1);
                            if (!"SSUDID.ssudid".equals(key)) {
                                continue;
                            }

                            if (SSUDIDManager.isValidUdid(value)) {
                                udid = value;
                                break;
                            }
                        } catch (Exception e) {
                            Logger.e(LOG_TAG, "", e);
                            break;
                        }
                    }
                    cursor.close();
                }

                // Stops at the first peer that produced an accepted value; otherwise moves on to
                // the next one.
                if (!TextUtils.isEmpty(udid)) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "", e);
        }

        return udid;
    }

    /**
     * Upper-casing with Locale.US avoids locale-specific case mapping, so comparisons with
     * computeCertificateHash output stay exact.
     */
    private static void addCertificateHash(String certificateHash) {
        certificateHashes.add(certificateHash.toUpperCase(Locale.US));
    }

    /**
     * Lists apps with an activity for ACTION_NAME, excluding this package by case-insensitive
     * name. When the boolean resource flag is false, every other match is returned. When it is
     * true, only packages whose fingerprint is in certificateHashes are kept, and the rest are
     * passed to Logger.e.
     */
    private static List<ResolveInfo> queryCertifiedProviders(Context context) {
        List<ResolveInfo> providers = new ArrayList<ResolveInfo>();

        Intent intent = new Intent(ACTION_NAME);
        PackageManager pm = context.getApplicationContext()
                .getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

        final boolean useCheckSignature = context.getResources().getBoolean(
                R.bool.sspatcher_ssipdp_use_check_signature);
        Logger.i(LOG_TAG, "Use check signature : " + useCheckSignature);

        String myPackageName = context.getPackageName();
        for (ResolveInfo resolveInfo : matches) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (myPackageName.equalsIgnoreCase(packageName)) {
                continue;
            }

            if (!useCheckSignature) {
                providers.add(resolveInfo);
                continue;
            }

            String hash = computeCertificateHash(context, packageName);
            if (certificateHashes.contains(hash)) {
                providers.add(resolveInfo);
            } else {
                Logger.e(LOG_TAG, "Not certificated unknown package : "
                        + packageName + " " + hash);
            }
        }

        return providers;
    }

    /**
     * Reads this app's own preferences only; unlike queryByKey, it does not ask peers.
     */
    public static synchronized String getSharedValue(Context context,
                                                     String key) {
        return getSharedValue(context, key, null);
    }

    public static synchronized String getSharedValue(Context context,
                                                     String key, String defaultValue) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Collects every key/value row from each certified peer's ss_keyvalue_v1 path into one
     * ResultRows, each row tagged with its package; this app's own values are not included.
     */
    public static ResultRows queryAll(Context context) {
        List<ResolveInfo> providerInfos = queryCertifiedProviders(context);
        ResultRows resultRows = new ResultRows();
        for (ResolveInfo resolveInfo : providerInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            Cursor cursor = queryProvider(context, packageName, KEY_VALUE_PATH);
            addRowsFromCursor(cursor, packageName, resultRows);
        }

        return resultRows;
    }

    /**
     * Works like queryAll but addresses ss_keyvalue_v1/<key>, with the key concatenated into the
     * URI as given.
     */
    public static ResultRows queryByKey(Context context, String key) {
        List<ResolveInfo> providerInfos = queryCertifiedProviders(context);
        ResultRows resultRows = new ResultRows();
        for (ResolveInfo resolveInfo : providerInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            Cursor cursor = queryProvider(context, packageName, KEY_VALUE_PATH
                    + "/" + key);
            addRowsFromCursor(cursor, packageName, resultRows);
        }

        return resultRows;
    }

    /**
     * Registers an existing regular file for sharing. Its canonical path is stored as the key,
     * with a JSON reg_time value, in the shared-file preferences, and a content URI under this
     * app's own authority is returned. A missing file, a directory or any exception gives null.
     */
    public static synchronized Uri setSharedFile(Context context, File file) { // returns content uri
        Uri uri = null;
        if (file.exists() && !file.isDirectory()) {
            try {
                String filePath = file.getCanonicalPath();
                String key = filePath;
                SharedPreferences prefs = context.getSharedPreferences(SHARED_FILE_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                JSONObject jObj = new JSONObject();
                jObj.put("reg_time", System.currentTimeMillis());
                editor.putString(key, jObj.toString());

                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("content");
                uriBuilder.authority(buildAuthority(context.getPackageName()));
                uriBuilder.appendPath(SHARED_FILE_PATH);
                String path = key;
                path = android.net.Uri.encode(path, "/");
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                uriBuilder.appendEncodedPath(path);
                uri = uriBuilder.build();

                // The entry is committed only after the URI is built, so an exception before this
                // point leaves nothing stored; commit writes synchronously.
                editor.commit();
            } catch (Exception e) {
                Log.e(LOG_TAG, "", e);
                uri = null;
            }
        }

        return uri;
    }

    /**
     * Stores into the same private preferences that getSharedValue and getAllSharedValues read.
     * apply makes the value visible in memory at once while the disk write may finish later.
     */
    public static synchronized void setSharedValue(Context context, String key,
            String value) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
