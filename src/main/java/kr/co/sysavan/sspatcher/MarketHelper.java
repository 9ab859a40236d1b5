/*
 * Maps a CMS id suffix to a numeric market code and opens that market's page. launchMarket turns
 * the code and id into a store-app URI and an optional web URI. startView tries each one with a
 * view intent and reports whether an activity accepted it.
 */
package kr.co.sysavan.sspatcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Opens an app's page in a store. Market codes: 0 none, 1 T store (ONE store), 2 a store addressed
 * by package name, 3 Google Play, 4 Samsung, 5 Amazon, 6 Xiaomi, 7 Baidu, 8 Qihoo360.
 */
public final class MarketHelper {

    private MarketHelper() {
    }

    /**
     * The market is the CMS id's last "_" part, e.g. "..._android_googlemarket" gives 3. Unknown
     * suffixes give 0.
     */
    public static int findMarketFromCMSID(String cmsId) {
        // With no '_', lastIndexOf gives -1, so the whole id is used. Lower-casing makes
        // "..._OneStore" give 1.
        String market = cmsId.substring(cmsId.lastIndexOf('_') + 1).toLowerCase(Locale.US);
        if (market.equals("googlemarket") || market.equals("google") || market.equals("googleplay")) {
            return 3;
        } else if (market.equals("tstore") || market.equals("onestore")) {
            return 1;
        } else if (market.equals("samsungapps") || market.equals("samsung")) {
            return 4;
        } else if (market.equals("amazon")) {
            return 5;
        } else if (market.equals("xiaomi")) {
            return 6;
        } else if (market.equals("baidu")) {
            return 7;
        } else if (market.equals("qihoo360") || market.equals("360")) {
            return 8;
        }
        // This method never returns 2. An empty suffix, as in "app_", also gives 0.
        return 0;
    }

    /**
     * Starts the store app's page for the package or store id; with webFallback the store's web
     * page is opened when no store app answers. The last flag's meaning is not visible in its
     * callers; it is taken and not used. Returns whether a page was opened.
     */
    public static boolean launchMarket(Context context, int market, String id, boolean webFallback, boolean unused) {
        // Null and empty ids both return false before any intent is built.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String appUri;
        String webUri = null;
        switch (market) {
            case 1:
                appUri = "onestore://common/product/" + id;
                webUri = "https://onesto.re/" + id;
                break;
            // Codes 2, 7 and 8 share the generic market URI and have no web URI, so webFallback
            // changes nothing for them.
            case 2:
            case 7:
            case 8:
                appUri = "market://details?id=" + id;
                break;
            case 3:
                appUri = "market://details?id=" + id;
                webUri = "https://play.google.com/store/apps/details?id=" + id;
                break;
            case 4:
                appUri = "samsungapps://ProductDetail/" + id;
                webUri = "https://galaxystore.samsung.com/detail/" + id;
                break;
            case 5:
                appUri = "amzn://apps/android?p=" + id;
                webUri = "https://www.amazon.com/gp/mas/dl/android?p=" + id;
                break;
            case 6:
                appUri = "mimarket://details?id=" + id;
                webUri = "https://app.mi.com/details?id=" + id;
                break;
            // Code 0 and any unknown code open nothing.
            default:
                return false;
        }
        if (startView(context, appUri)) {
            return true;
        }
        // The web page is tried only after the store app fails. Example: code 3 with no store app
        // answering and webFallback true opens the web page, and returns true if a browser takes
        // it.
        return webFallback && webUri != null && startView(context, webUri);
    }

    private static boolean startView(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The context is usually the Application, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.w("sspatcher", "no activity for " + uri);
            return false;
        }
    }
}
