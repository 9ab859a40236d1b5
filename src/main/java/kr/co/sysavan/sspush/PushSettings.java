/*
 * Keeps push configuration in PushPrefs and decides when the device's subscription is sent again.
 * initPush stores the ids, the device info and the paid-user topic, and raises PREF_DIRTY when any
 * stored value changed. It then starts the default push service and asks GCM for a token. The
 * token arrives later, through GcmPushReceiver, in initialize, which sends the subscribe request
 * whenever PREF_DIRTY is set. updatePaidUser reuses that path with an empty token, and the other
 * members are single preference reads and writes with fixed defaults.
 */
package kr.co.sysavan.sspush;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import kr.co.sysavan.sspatcher.ActivityMonitor;
import kr.co.sysavan.sspatcher.AppProperties;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NamedThreadPoolExecutor;
import kr.co.sysavan.sspatcher.SSUDIDManager;

/**
 * The push settings, kept in PushPrefs. The setters are plain preference writes, so they work
 * before initPush.
 */
public final class PushSettings {

    public static final String TAG = "sspush";

    /**
     * When true, notifications are posted even while an activity of the app is in the foreground.
     */
    public static final boolean DEBUG = false;

    /**
     * Created when the class loads and bound to the main looper, so work posted to it runs on the
     * UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static final Executor EXECUTOR = new NamedThreadPoolExecutor("sspush");

    /**
     * The method field of the subscribe request.
     */
    static final String METHOD_SUBSCRIBE = "subscribe";

    /**
     * The system topic the paid-user state adds.
     */
    static final String TOPIC_PAID_USER = "paid_user";

    /**
     * Static, so one listener serves the whole process; it stays null until
     * setNotificationListener is called.
     */
    private static NotificationListener notificationListener = null;

    private PushSettings() {
    }

    /**
     * Stores the sender and app ids and the device info, starts the push service and asks the
     * device's GCM service for a token. Once a token is known, the subscription is sent to the
     * push server (see initialize).
     */
    public static void initPush(Context context, String senderId, String cmsId) {
        // Everything below uses the application context, including the GCM PendingIntent and the
        // activity monitor.
        final Context appContext = context.getApplicationContext();
        // A changed sender id alone does not raise PREF_DIRTY; a changed app id does.
        PushPrefs.setStringIfChanged(appContext, PushPrefs.PREF_GCM_SENDERID, senderId);

        // The code uses |= rather than || so every store still runs after an earlier one reported
        // a change; with ||, storeDeviceInfo would be skipped whenever the app id changed.
        boolean changed = PushPrefs.setStringIfChanged(appContext, PushPrefs.PREF_APPID, cmsId);
        changed |= storeDeviceInfo(appContext);
        changed |= storePaidUserTopic(appContext);
        // This method only ever raises PREF_DIRTY, so an unchanged launch leaves the flag as it
        // was.
        if (changed) {
            PushPrefs.setBooleanIfChanged(appContext, PushPrefs.PREF_DIRTY, true);
        }

        // The activity monitor starts only when the context really is an Application; any other
        // context skips it.
        if (appContext instanceof Application) {
            ActivityMonitor.initialize((Application) appContext);
        }
        AppProperties.addListener(new PaidUserListener());

        // The default service is given a null config.
        new DefaultPushService().initialize_sspush(appContext, null);
        // A token is requested on every call, even when one is already stored; the answer comes
        // back later as a broadcast.
        requestGcmRegistration(appContext, senderId);
    }

    /**
     * Takes a registration id from the push service ("" when there is none); a new one becomes
     * the device token. A token with unsent changes is then sent to the push server.
     */
    public static void initialize(Context context, String registrationId) {
        // setStringIfChanged reports whether the value differed: with "A" stored, "A" again leaves
        // PREF_DIRTY alone, while "B" is stored and raises it.
        if (!TextUtils.isEmpty(registrationId)
                && PushPrefs.setStringIfChanged(context, PushPrefs.PREF_GCM_DEVICETOKEN, registrationId)) {
            PushPrefs.setBooleanIfChanged(context, PushPrefs.PREF_DIRTY, true);
        }

        // The default is true, so when no flag has ever been stored, the subscription is sent.
        if (PushPrefs.getBoolean(context, PushPrefs.PREF_DIRTY, true)) {
            // The third argument is the preference key of the token, not the token itself.
            PushRequest.sendToSSPushServer(context, METHOD_SUBSCRIBE, PushPrefs.PREF_GCM_DEVICETOKEN);
        }
    }

    private static boolean storeDeviceInfo(Context context) {
        // Stays empty if the package lookup fails, and that empty string is what gets stored.
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "", e);
        }

        // Each value is compared with its stored copy, so a change of locale, time zone, OS
        // release or app version since the last call marks the subscription dirty.
        boolean changed = PushPrefs.setStringIfChanged(context, PushPrefs.PREF_LANGUGAGE, Locale.getDefault().getLanguage());
        changed |= PushPrefs.setStringIfChanged(context, PushPrefs.PREF_COUNTRY, Locale.getDefault().getCountry());
        changed |= PushPrefs.setStringIfChanged(context, PushPrefs.PREF_TIMEZONE, TimeZone.getDefault().getID());
        changed |= PushPrefs.setStringIfChanged(context, PushPrefs.PREF_DEVICEUID, SSUDIDManager.getSSUDID(context));
        changed |= PushPrefs.setStringIfChanged(context, PushPrefs.PREF_APPVERSION, appVersion);
        changed |= PushPrefs.setStringIfChanged(context, PushPrefs.PREF_DEVICENAME, Build.DEVICE);
        changed |= PushPrefs.setStringIfChanged(context, PushPrefs.PREF_DEVICEMODEL, Build.MODEL);
        changed |= PushPrefs.setStringIfChanged(context, PushPrefs.PREF_DEVICEVERSION, Build.VERSION.RELEASE);
        return changed;
    }

    /**
     * The GCM registration request; the device's GCM service answers with a REGISTRATION
     * broadcast to GcmPushReceiver.
     */
    private static void requestGcmRegistration(Context context, String senderId) {
        // The registration intent is addressed explicitly to the Google Play services package.
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gms");
        // The "app" extra carries a broadcast PendingIntent built on an empty Intent.
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        intent.putExtra("sender", senderId);
        try {
            // Failures to start the service are logged and not rethrown, so initPush still returns
            // normally.
            context.startService(intent);
        } catch (RuntimeException e) {
            Logger.e(TAG, "GCM registration request failed", e);
        }
    }

    /**
     * Like every setter here, it writes only when the value differs and never touches PREF_DIRTY,
     * so it never causes the subscription to be sent again.
     */
    public static void setIntentClass(Context context, String className) {
        PushPrefs.setStringIfChanged(context, PushPrefs.PREF_TARGETINTENT, className);
    }

    public static String getIntentClass(Context context) {
        return PushPrefs.getPref(context, PushPrefs.PREF_TARGETINTENT);
    }

    public static void setAppName(Context context, String appName) {
        PushPrefs.setStringIfChanged(context, PushPrefs.PREF_NOTICENTER_APPNAME, appName);
    }

    public static String getAppName(Context context) {
        return PushPrefs.getPref(context, PushPrefs.PREF_NOTICENTER_APPNAME);
    }

    public static void setIconResVal(Context context, int resId) {
        PushPrefs.setIntIfChanged(context, PushPrefs.PREF_NOTICENTER_ICON, resId);
    }

    public static int getIconResVal(Context context) {
        // Gives 0 when no icon was stored.
        return PushPrefs.getInt(context, PushPrefs.PREF_NOTICENTER_ICON, 0);
    }

    public static void setSmallIconResVal(Context context, int resId) {
        PushPrefs.setIntIfChanged(context, PushPrefs.PREF_NOTICENTER_SMALL_ICON, resId);
    }

    public static int getSmallIconResVal(Context context) {
        return PushPrefs.getInt(context, PushPrefs.PREF_NOTICENTER_SMALL_ICON, 0);
    }

    public static void setIconCircleColorVal(Context context, int argb) {
        PushPrefs.setIntIfChanged(context, PushPrefs.PREF_NOTICENTER_ICON_CIRCLE_COLOR, argb);
    }

    public static int getIconCircleColorVal(Context context) {
        // Defaults to opaque white, 0xffffffff, when no color was stored.
        return PushPrefs.getInt(context, PushPrefs.PREF_NOTICENTER_ICON_CIRCLE_COLOR, 0xffffffff);
    }

    public static void setUseLargeAndSmallIconBoth(Context context, boolean both) {
        PushPrefs.setBooleanIfChanged(context, PushPrefs.PREF_NOTICENTER_USE_LARGE_AND_SMALL_ICON, both);
    }

    public static boolean getUseLargeAndSmallIconBoth(Context context) {
        return PushPrefs.getBoolean(context, PushPrefs.PREF_NOTICENTER_USE_LARGE_AND_SMALL_ICON, false);
    }

    public static void setBadgeEnabled(Context context, boolean enabled) {
        PushPrefs.setBooleanIfChanged(context, PushPrefs.PREF_BADGE_ENABLED, enabled);
    }

    /**
     * Shows the count on the launcher icon when badges are enabled.
     */
    public static void setBadgeCount(Context context, int count) {
        // Badges are off by default, so nothing is sent until setBadgeEnabled(true) has been
        // called.
        if (PushPrefs.getBoolean(context, PushPrefs.PREF_BADGE_ENABLED, false)) {
            sendBadgeCount(context, count);
        }
    }

    /**
     * Clears the launcher badge, also after badges were disabled.
     */
    public static void resetBadgeCount(Context context) {
        sendBadgeCount(context, 0);
    }

    private static void sendBadgeCount(Context context, int count) {
        // The broadcast must name the launcher activity, so without a launch intent or its
        // component nothing is sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        // The count, the package name and the launcher activity class all go into this one
        // broadcast.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static boolean getPushNoti(Context context) {
        // Notifications default to on; the pause setting defaults to off.
        return PushPrefs.getBoolean(context, PushPrefs.PREF_PUSH_ONOFF, true);
    }

    public static boolean getPausePushNoti(Context context) {
        return PushPrefs.getBoolean(context, PushPrefs.PREF_PAUSE_PUSH, false);
    }

    /**
     * The app's topics and the system topics together; both are kept comma-joined.
     */
    public static Set<String> getTopicsAll(Context context) {
        // The LinkedHashSet keeps first-seen order and drops duplicates; e.g. app topics
        // "news,paid_user" and system topics "paid_user" give [news, paid_user].
        Set<String> topics = new LinkedHashSet<String>();
        for (String key : new String[]{PushPrefs.PREF_SSPUSH_TOPICS_FOR_APP, PushPrefs.PREF_SSPUSH_TOPICS_FOR_SYSTEM}) {
            for (String topic : PushPrefs.getPref(context, key).split(",")) {
                // Splitting "" gives one empty string, and "a,,b" gives an empty middle piece;
                // both are skipped.
                if (!TextUtils.isEmpty(topic)) {
                    topics.add(topic);
                }
            }
        }
        return topics;
    }

    public static NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public static void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public static String getBigPicUriForDefault(Context context) {
        return PushPrefs.getPref(context, PushPrefs.PREF_BIGPIC_URI);
    }

    public static int getBigPicResVal(Context context) {
        return PushPrefs.getInt(context, PushPrefs.PREF_BIGPIC_RESID, 0);
    }

    /**
     * Puts the paid-user state into the system topics and, when it changed, sends the
     * subscription again.
     */
    public static void updatePaidUser(Context context) {
        // The subscription is sent again only when the system topic actually changed.
        if (storePaidUserTopic(context)) {
            PushPrefs.setBooleanIfChanged(context, PushPrefs.PREF_DIRTY, true);
            // An empty id leaves the stored token alone and goes straight to the PREF_DIRTY check;
            // the flag was just raised, so the subscribe request is sent.
            initialize(context, "");
        }
    }

    private static boolean storePaidUserTopic(Context context) {
        // The system topics hold at most this one topic; a user who is not paid stores an empty
        // string, which removes it.
        String systemTopics = AppProperties.isPaidUser(context) ? TOPIC_PAID_USER : "";
        return PushPrefs.setStringIfChanged(context, PushPrefs.PREF_SSPUSH_TOPICS_FOR_SYSTEM, systemTopics);
    }
}
