/*
 * Turns an incoming push into a shown Android notification. onMessage derives a notification id
 * from msg_id, drops a repeat of the last id, parses the extras and hands the message to
 * onMessageDetail. onMessageDetail runs a chain of drop filters (pause flag, listener veto,
 * minimum app version, expiry, country lists, uid history, second listener veto) and then builds
 * the icons, defaults, tap intent and style. Text styles and locally loaded pictures are shown at
 * once; an http picture is shown from its cache file when one exists and is also downloaded,
 * finishing through ImageDownloadListener, BigPictureDownloadTask and BigPictureNotifyRunnable.
 * Every path ends in showNotification, which also sets the badge, may wake the screen and reports
 * back to the listener.
 */
package kr.co.sysavan.sspush;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kr.co.sysavan.sspatcher.ActivityMonitor;
import kr.co.sysavan.sspatcher.HttpDownloader;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.SSInterProcessDataProvider;
import kr.co.sysavan.sspatcher.ResultRow;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushMessageHandler {

    static final String TAG = PushSettings.TAG;

    private static final int MAX_RETRY_COUNT = 4;

    /**
     * Each filter returns without showing anything. When a listener is set, it sees the message
     * first through onNotificationRecved and again after all filters through
     * onNotificationChecked, and a false from either call drops the message.
     */
    public static void onMessageDetail(final Context context, final PushMessage pushData, final int notificationId, final Bundle extraExtras) {
        // drop
        if (PushSettings.getPausePushNoti(context)) {
            return;
        }

        final NotificationListener listener = PushSettings.getNotificationListener();
        if (null != listener && !listener.onNotificationRecved(pushData.convertToBundle())) {
            return; // drop
        }

        // Versions compare as floats: a minimumAppVersion of "2.5" against a stored app version of
        // "2.4" drops the message. If either value fails to parse, the message is let through.
        if (!TextUtils.isEmpty(pushData.minimumAppVersion)) {
            float minVersion = 0;
            float currentVersion = 0;
            boolean parseSucc = false;
            final String appVersion = PushPrefs.getPref(context, PushPrefs.PREF_APPVERSION);
            try {
                minVersion = Float.parseFloat(pushData.minimumAppVersion);
                currentVersion = Float.parseFloat(appVersion);
                parseSucc = true;
            } catch (Exception ignored) {
            }

            if (parseSucc && minVersion > currentVersion) {
                return; // drop
            }
        }

        // 만료 시간 검사
        boolean expiredCheckPass = true;
        // A set expiredDate is checked against the current time; without one, the message never
        // expires.
        if (!TextUtils.isEmpty(pushData.expiredDate)) {

            String expiredDate = pushData.expiredDate;
            // A shorter value is padded on the right with zeros up to the 14 digits of
            // yyyyMMddHHmmss, so an 8-digit yyyyMMdd value means the start of that day.
            while (expiredDate.length() < 14) {
                expiredDate += '0';
            }

            // The date is parsed in the device's default time zone. An unparsable value leaves
            // expiredCheckPass true, so the message is kept.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date parsedExpiredDate;
            try {
                parsedExpiredDate = formatter.parse(expiredDate);

                Date currentDate = new Date(System.currentTimeMillis());

                // The message counts as expired from the expiry instant onward, because equal
                // times also fail the check.
                if (currentDate.compareTo(parsedExpiredDate) >= 0) {
                    expiredCheckPass = false;
                }
            } catch (ParseException ignored) {
            }
        }

        if (!expiredCheckPass) {
            return; // drop
        }

        // The device country comes from the default locale, lowercased with Locale.US; each list
        // entry is trimmed and compared ignoring case.
        final String currentCountry = Locale.getDefault().getCountry().toLowerCase(Locale.US);
        boolean countryCheck = true;
        // A non-empty include list wins and the exclude list is then ignored. For example,
        // includeCountries "kr, jp" on a device whose country is KR passes, because the entry "
        // jp" is trimmed before comparison and "kr" matches.
        if (!TextUtils.isEmpty(pushData.includeCountries)) {
            countryCheck = false;
            String[] codes = pushData.includeCountries.split(",");
            for (String code : codes) {
                if (code.trim().equalsIgnoreCase(currentCountry)) {
                    countryCheck = true;
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(pushData.excludeCountries)) {
            // Reached only when includeCountries is empty: the message passes unless one of the
            // excluded entries matches.
            countryCheck = true;
            String[] codes = pushData.excludeCountries.split(",");
            for (String code : codes) {
                if (code.trim().equalsIgnoreCase(currentCountry)) {
                    countryCheck = false;
                    break;
                }
            }
        }

        if (!countryCheck) {
            return; // drop
        }

        // Uid de-duplication runs only when ignoreIfEqual is set. The incoming uid is lowercased
        // and trimmed; stored uids are only lowercased.
        if (!TextUtils.isEmpty(pushData.uid)) {
            if (pushData.ignoreIfEqual) {

                JSONArray jsonArr;
                String uid = pushData.uid.toLowerCase(Locale.US).trim();
                boolean uidCheckPassed = true;
                ArrayList<String> waitingSetUidList = new ArrayList<String>();

                // The shared history is read first, and a hit there returns at once without
                // rewriting it. The other entries are kept in their order so that the new uid can
                // be appended after them.
                try {
                    final String uidHistory = SSInterProcessDataProvider.getSharedValue(context,
                            "sspush_history_log", "[]");
                    jsonArr = new JSONArray(uidHistory);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        final String uidCandidate = jsonArr.getString(i).toLowerCase(Locale.US);
                        if (uid.equals(uidCandidate)) {
                            return; // drop
                        } else {
                            waitingSetUidList.add(uidCandidate);
                        }
                    }
                } catch (Exception e) {
                    // A malformed history is logged, and only the entries read before the error
                    // are kept for the rewrite.
                    Log.e(TAG, "", e);
                }

                // Next, every row stored under the same key is checked. A hit here does not return
                // yet, so the uid is still recorded before the message is dropped.
                for (ResultRow uidHistoryData : SSInterProcessDataProvider.queryByKey(context,
                        "sspush_history_log")) {
                    // Once a match is found, the remaining rows are not scanned.
                    if (!uidCheckPassed) {
                        break;
                    }

                    try {
                        jsonArr = new JSONArray(uidHistoryData.value);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            final String uidCandidate = jsonArr.getString(i).toLowerCase(Locale.US);
                            if (uid.equals(uidCandidate)) {
                                uidCheckPassed = false;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                }

                // set history
                waitingSetUidList.add(uid);

                // The history keeps the 20 newest uids: with 20 stored plus the new one, the
                // oldest entry at index 0 is removed.
                int maxListTotalLength = 20;
                while (waitingSetUidList.size() > maxListTotalLength) {
                    waitingSetUidList.remove(0);
                }

                // A failed write is only logged; it does not change whether this message is shown.
                try {
                    SSInterProcessDataProvider.setSharedValue(context,
                            "sspush_history_log", new JSONArray(waitingSetUidList).toString());
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }

                if (!uidCheckPassed) {
                    return; // drop
                }
            }
        }

        if (null != listener) {
            if (!listener.onNotificationChecked(pushData.convertToBundle())) {
                return; // drop
            }
        }

        // setup notification with Build.VERSION
        final NotificationCompat.Builder
                notiBuilder = new NotificationCompat.Builder(context);
        // From Lollipop on, a valid smallIconResId (neither 0 nor -1) becomes the small icon,
        // tinted with smallIconCircleColor, and the large icon is added only when the use-both
        // setting is on. Otherwise, and on older releases, largeIconResId is used as the small
        // icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (pushData.smallIconResId != -1 && pushData.smallIconResId != 0) {

                if (PushSettings.getUseLargeAndSmallIconBoth(context)) {
                    // decodeResource can return null, in which case no large icon is set.
                    Bitmap srcIcon = BitmapFactory.decodeResource(context.getResources(), pushData.largeIconResId);
                    if (null != srcIcon) {
                        notiBuilder.setLargeIcon(srcIcon);
                    }
                }

                notiBuilder.setSmallIcon(pushData.smallIconResId);
                notiBuilder.setColor(pushData.smallIconCircleColor);

            } else {
                Bitmap srcIcon = BitmapFactory.decodeResource(context.getResources(), pushData.largeIconResId);
                if (null != srcIcon) {
                    notiBuilder.setLargeIcon(srcIcon);
                }

                notiBuilder.setSmallIcon(pushData.largeIconResId);
            }
        } else {
            notiBuilder.setSmallIcon(pushData.largeIconResId);
        }
        // Tapping the notification removes it.
        notiBuilder.setAutoCancel(true);
        notiBuilder.setContentTitle(pushData.title);
        notiBuilder.setContentText(pushData.msg);
        notiBuilder.setTicker(pushData.ticker);

        // setup defaults
        boolean enableSound = pushData.sound.equalsIgnoreCase(PushValues.def) || pushData.sound.equalsIgnoreCase(PushValues.sys)
                || pushData.sound.equalsIgnoreCase(PushValues.custom);
        // Sound, vibrate and light are each turned on when their value is def, sys or custom,
        // ignoring case; any other value leaves that one off.
        boolean enableVibrate = pushData.vibrate.equalsIgnoreCase(PushValues.def) || pushData.vibrate.equalsIgnoreCase(PushValues.sys)
                || pushData.vibrate.equalsIgnoreCase(PushValues.custom);
        boolean enableLight = pushData.light.equalsIgnoreCase(PushValues.def) || pushData.light.equalsIgnoreCase(PushValues.sys)
                || pushData.light.equalsIgnoreCase(PushValues.custom);
        // Vibration also needs the VIBRATE permission; without it, neither the default vibration
        // nor a custom pattern is applied.
        boolean vibratePermission = enableVibrate && context.checkCallingOrSelfPermission(
                Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
        enableVibrate = enableVibrate && vibratePermission;
        int defaults;
        // With all three on, DEFAULT_ALL is used. Otherwise only the enabled flags are ORed
        // together, so sound and light without vibration give DEFAULT_SOUND | DEFAULT_LIGHTS.
        if (enableSound && enableVibrate && enableLight) {
            defaults = Notification.DEFAULT_ALL;
        } else {
            defaults = 0;
            if (enableSound) {
                defaults |= Notification.DEFAULT_SOUND;
            }

            if (enableVibrate) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }

            if (enableLight) {
                defaults |= Notification.DEFAULT_LIGHTS;
            }
        }

        notiBuilder.setDefaults(defaults);

        // A custom pattern is a comma-separated list: "0, 300, 200, 300" becomes {0, 300, 200,
        // 300}. Every token must parse as a long, or Long.parseLong throws out of this method.
        if (enableVibrate && pushData.vibrate.equalsIgnoreCase(PushValues.custom) && pushData.vibratePatterns.length() > 0) {
            String[] tokens = pushData.vibratePatterns.split(",");
            long[] patterns = new long[tokens.length];
            int index = 0;
            for (String token : tokens) {
                patterns[index++] = Long.parseLong(token.trim());
            }

            notiBuilder.setVibrate(patterns);
        }

        // setup intents
        String intentFqcn = PushSettings.getIntentClass(context);
        Intent launchIntent = null;
        // An intent returned by the listener replaces all of the touchEvt handling below.
        if (null != listener) {
            launchIntent = listener.onMakeCustomIntent(pushData.convertToBundle());
        }

        if (null == launchIntent) {
            // With touchEvt def, the target is the configured activity class, or the launcher
            // activity when none is configured. If that class cannot be loaded, the launcher class
            // is tried, and if that also fails the package's launch intent itself is used.
            if (pushData.touchEvt.equalsIgnoreCase(PushValues.def)) {
                // default when touch
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);


                String launcherFqcn = intent.getComponent().getClassName();

                if (TextUtils.isEmpty(intentFqcn)) {
                    intentFqcn = launcherFqcn;
                }

                try {
                    launchIntent = new Intent(context, Class.forName(intentFqcn));
                } catch (ClassNotFoundException e) {
                    try {
                        intentFqcn = launcherFqcn;
                        launchIntent = new Intent(context, Class.forName(intentFqcn));
                    } catch (ClassNotFoundException e2) {
                        Log.e(TAG, "", e2);
                        // keep the package's launch intent
                        launchIntent = intent;
                    }
                }

                // The push texts and the whole message as a Bundle are sent as extras for the
                // opened activity.
                launchIntent.putExtra("push_title", pushData.bigTitle);
                launchIntent.putExtra("push_msg", pushData.bigMsg);
                launchIntent.putExtra("push_infos", pushData.convertToBundle());

                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity
                // instead of stacking a new one; NEW_TASK lets the start happen outside an
                // existing activity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                // extraExtras are added last, so any key they share overrides push_title, push_msg
                // or push_infos.
                if (extraExtras != null) {
                    launchIntent.putExtras(extraExtras);
                }

            } else if (pushData.touchEvt.equalsIgnoreCase(PushValues.run_app)) {
                // run_app opens the launcher entry without the push extras or the flags set above.
                launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            } else if (pushData.touchEvt.equalsIgnoreCase(PushValues.market)) {
                // the app's store page, as MarketHelper opens it
                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            } else if (pushData.touchEvt.equalsIgnoreCase(PushValues.web)) {
                // touchEvtData holds the address to view. If building the intent throws, an empty
                // Intent is used instead, the same as for touchEvt none.
                try {
                    String s = pushData.touchEvtData.trim();
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                } catch (Exception e) {
                    launchIntent = new Intent();
                }
            } else if (pushData.touchEvt.equalsIgnoreCase(PushValues.none)) {
                launchIntent = new Intent();
            }
        }

        // The notification id as request code keeps each notification's PendingIntent apart, so a
        // later push does not cancel the tap of an earlier one that is still shown.
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, launchIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
        notiBuilder.setContentIntent(pi);

        // setup styles
        if (pushData.style.equalsIgnoreCase(PushStyles.txt)) {
            // plain text
            final NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(
                    notiBuilder);
            // The txt and bigTxt branches are built the same way, as a BigTextStyle with bigTitle
            // and bigMsg.
            bigStyle.setBigContentTitle(pushData.bigTitle);
            bigStyle.bigText(pushData.bigMsg);
            showNotification(bigStyle.build(), notificationId, context, listener, pushData);
        } else if (pushData.style.equalsIgnoreCase(PushStyles.bigTxt)) {
            // big text
            final NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(
                    notiBuilder);
            bigStyle.setBigContentTitle(pushData.bigTitle);
            bigStyle.bigText(pushData.bigMsg);
            showNotification(bigStyle.build(), notificationId, context, listener, pushData);
        } else if (pushData.style.equalsIgnoreCase(PushStyles.bigPic)) {

            // With img def, the picture comes from the configured default URI and, failing that,
            // from the configured resource id; if neither gives a bitmap, the plain notification
            // is shown.
            if (pushData.img.equalsIgnoreCase(PushValues.def)) {
                // default big picture

                Bitmap bigPicture = null;

                final String bigPicUri = PushSettings.getBigPicUriForDefault(context);
                if (!TextUtils.isEmpty(bigPicUri)) {
                    bigPicture = loadBitmap(context, bigPicUri);
                }

                if (null == bigPicture) {
                    final int bigPicResId = PushSettings.getBigPicResVal(context);
                    if (bigPicResId != 0 && bigPicResId != -1) {
                        try {
                            bigPicture = BitmapFactory.decodeResource(context.getResources(), bigPicResId);
                        } catch (Throwable e) {
                            Logger.e(TAG, "", e);
                        }
                    }
                }

                if (null != bigPicture) {
                    final NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle(notiBuilder);
                    bigStyle.setBigContentTitle(pushData.bigTitle);
                    // The summary line here uses msg, whereas the http path uses bigMsg.
                    bigStyle.setSummaryText(pushData.msg);
                    bigStyle.bigPicture(bigPicture);
                    showNotification(bigStyle.build(), notificationId, context, listener, pushData);
                } else {
                    // fallback
                    showNotification(notiBuilder.build(), notificationId, context, listener, pushData);
                }
            } else if (pushData.img.startsWith("http")) {
                // http download

                final String bigTitle = pushData.bigTitle;
                final String bigMsg = pushData.bigMsg;

                // try cached file first - may be corrupted
                final File cacheFile = getCachePathFromUrl(context, pushData.img);
                // A cached copy of the image is shown at once. decodeFile returns null for an
                // unreadable file rather than throwing, and the cache file is deleted only when
                // something throws.
                if (cacheFile.exists()) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                        final NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle(
                                notiBuilder);
                        bigStyle.setBigContentTitle(bigTitle);
                        bigStyle.setSummaryText(bigMsg);
                        bigStyle.bigPicture(bitmap);

                        showNotification(bigStyle.build(), notificationId, context, listener, pushData);

                        Logger.d(TAG, "notify from cached image");

                    } catch (Throwable e) {
                        Logger.e(TAG, "", e);
                        cacheFile.delete();
                    }
                }

                // The download runs even after a cached notification was shown. Its result is
                // shown again under the same notificationId, which replaces the earlier
                // notification, and it rewrites the cache file.
                final HttpDownloader downloader = new HttpDownloader();
                downloader.setConfig(pushData.img, 10000, 10000);
                downloader.setOnDownloadCompleteListener(new ImageDownloadListener(downloader, cacheFile,
                        notiBuilder, bigTitle, bigMsg, notificationId, context, intentFqcn, listener, pushData));

                // onMessageDetail returns before the download finishes; the notification is posted
                // later through ImageDownloadListener.onComplete.
                downloader.execute(PushSettings.EXECUTOR);


            } else {
                // image from an asset or content uri
                Bitmap bigPicture = loadBitmap(context, pushData.img);
                if (null != bigPicture) {
                    NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle(notiBuilder);
                    bigStyle.setBigContentTitle(pushData.bigTitle);
                    bigStyle.setSummaryText(pushData.msg);
                    bigStyle.bigPicture(bigPicture);
                    showNotification(bigStyle.build(), notificationId, context, listener, pushData);
                } else {
                    // fallback
                    showNotification(notiBuilder.build(), notificationId, context, listener, pushData);
                }
            }
        }
    }

    /**
     * Entry point for raw push extras: a paused state, or null or empty extras, drop the push
     * before any parsing.
     */
    public static void onMessage(Context context, Bundle extras) {
        // drop
        if (PushSettings.getPausePushNoti(context) || null == extras || extras.isEmpty()) {
            return;
        }

        int notificationId = 0;
        String strMsgId = null;
        // msg_id must be a decimal int. When it is missing or not numeric, the low 32 bits of the
        // current time are used instead; that value can be negative, and its string becomes the
        // message id.
        try {
            strMsgId = extras.getString("msg_id");
            notificationId = Integer.parseInt(strMsgId);
        } catch (Exception e) {
            // use timestamp instead
            notificationId = (int) System.currentTimeMillis();
            strMsgId = String.valueOf(notificationId);
        }

        // 같은 메시지 검사
        final String prevMsgId = PushPrefs.getPref(context, PushPrefs.PREF_MSG_ID);
        // Only the most recent id is remembered, so a repeat of it is dropped but the sequence A,
        // B, A shows A twice. The new id is stored before the message is parsed or filtered, so a
        // push that a later filter drops still counts as seen.
        if (prevMsgId.length() > 0 && prevMsgId.equalsIgnoreCase(strMsgId)) {
            return;
        } else {
            PushPrefs.setStringIfChanged(context, PushPrefs.PREF_MSG_ID, strMsgId);
        }

        PushMessage incomingMessage = new PushMessage();
        incomingMessage.parse(context, extras);

        // Pushes that come through this path get no additional launch extras.
        onMessageDetail(context, incomingMessage, notificationId, null);
    }

    /**
     * Invalid JSON is logged and gives an empty Bundle instead of an exception.
     */
    public static Bundle convertJsonStringToBundle(final String jsonStr) {
        Bundle extras;
        try {
            JSONObject jsonMap = new JSONObject(jsonStr);
            extras = jsonToBundle(jsonMap);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            extras = new Bundle();
        }
        return extras;
    }

    /**
     * Nested objects become nested Bundles. Long, Integer, Float and Double keep their type, and
     * everything else, such as Boolean, arrays or JSONObject.NULL, is stored as its String.valueOf
     * text, so true becomes "true". On an error, the keys converted so far are returned.
     */
    private static Bundle jsonToBundle(JSONObject json) {
        Bundle result = new Bundle();
        try {

            for (@SuppressWarnings("unchecked") Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    Bundle bundle = jsonToBundle((JSONObject) value);
                    result.putBundle(key, bundle);
                } else {
                    if (value instanceof Long) {
                        result.putLong(key, (Long) value);
                    } else if (value instanceof Integer) {
                        result.putInt(key, (Integer) value);
                    } else if (value instanceof Float) {
                        result.putFloat(key, (Float) value);
                    } else if (value instanceof Double) {
                        result.putDouble(key, (Double) value);
                    } else {
                        result.putString(key, String.valueOf(value));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        return result;
    }

    /**
     * The same URL always maps to the same file. The name is the MD5 of the URL's bytes in the
     * platform default charset as 32 lowercase hex digits, plus the URL's short extension if it
     * has one, prefixed with sspush_ and placed in the app cache directory.
     */
    public static File getCachePathFromUrl(Context context, String url) {
        String cacheFilenameWoPkg = "";
        try {
            final byte[] bytes = url.getBytes();
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digester.digest(bytes);
            StringBuffer hexString = new StringBuffer();
            for (byte segment : digestBytes) {
                // %02x prints a byte as its unsigned value, so each of the 16 digest bytes gives
                // exactly two digits.
                hexString.append(String.format("%02x", segment));
            }
            cacheFilenameWoPkg = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }

        String ext = getFileExtension(url);
        if (!TextUtils.isEmpty(ext)) {
            cacheFilenameWoPkg += "." + ext;
        }

        final String cacheFileName = "sspush_" + cacheFilenameWoPkg;
        return new File(context.getCacheDir(), cacheFileName).getAbsoluteFile();
    }

    /**
     * Returns the text after the last dot only when that dot comes after the last slash and at
     * most four characters follow it. "/a/pic.jpeg" gives "jpeg"; "/a/pic.png?x=1" gives ""
     * because seven characters follow the dot; "/a/dir.v2/pic" gives "" because the dot comes
     * before the last slash.
     */
    private static String getFileExtension(String fileName) {
        final int dotPos = fileName.lastIndexOf('.');
        final int slashPos = fileName.lastIndexOf('/');

        String extension = "";

        // only a short extension after the last path separator
        if (dotPos != -1) {
            if (dotPos > slashPos) {
                // dotPos + 6 > length is the same as length - dotPos - 1, the extension length,
                // being at most 4.
                if (dotPos + 2 + 4 > fileName.length()) {
                    extension = fileName.substring(dotPos + 1, fileName.length());
                }
            }
        }

        return extension;
    }

    /**
     * A value that starts with the asset prefix is opened from the app's assets with the prefix
     * stripped; anything else goes through the content resolver, which accepts content and file
     * URIs. Any failure is logged and gives null, and the stream is closed in every case.
     */
    private static Bitmap loadBitmap(final Context context, final String fileUri) {
        Bitmap bitmap = null;
        InputStream inStream = null;
        try {

            if (fileUri.startsWith(PushMessage.ASSET_IMG_URI_PREFIX)) {
                String filePath = fileUri.substring(PushMessage.ASSET_IMG_URI_PREFIX.length());
                inStream = context.getAssets().open(filePath);
            } else {
                inStream = context.getContentResolver().openInputStream(Uri.parse(fileUri));
            }

            bitmap = BitmapFactory.decodeStream(inStream);
        } catch (Throwable e) {
            Logger.e(TAG, "", e);
        } finally {
            if (null != inStream) {
                try {
                    inStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Nothing is shown while ActivityMonitor reports a foreground activity, unless
     * PushSettings.DEBUG is set. The badge, the wake lock and onNotificationShowed happen only
     * after an actual notify.
     */
    protected static void showNotification(Notification notification, final int notificationId, final Context context,
                                           final NotificationListener listener, final PushMessage message) {
        if (!PushSettings.DEBUG && ActivityMonitor.isActivityRunningOnForeground()) {
            return;
        }

        final NotificationManager notiMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (null != notiMan) {
            // Posting with an id that is already in use replaces that notification.
            notiMan.notify(notificationId, notification);

            setBadgeCount(context, message);

            acquireWakeLock(context, message);

            if (null != listener) {
                listener.onNotificationShowed(message.convertToBundle());
            }
        }
    }

    /**
     * Only a positive badge_cnt updates the badge; zero or less leaves it unchanged, and any
     * exception is ignored.
     */
    private static void setBadgeCount(final Context context, final PushMessage message) {
        try {
            // show or hide red number badge
            if (message.badge_cnt > 0) {
                PushSettings.setBadgeCount(context, message.badge_cnt);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * With wake_on, a bright screen lock with ACQUIRE_CAUSES_WAKEUP turns the screen on; it is
     * released 5000 ms later on the main handler.
     */
    private static void acquireWakeLock(final Context context, final PushMessage message) {
        if (message.wake_on) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = null;
            if (null != powerManager) {
                int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
                wakeLock = powerManager.newWakeLock(levelAndFlags, "sspush");

                if (null != wakeLock) {
                    try {
                        wakeLock.acquire();
                    } catch (SecurityException e) {
                        // Clearing the reference makes the releaser skip a lock that was never
                        // acquired.
                        wakeLock = null;
                        Logger.e(TAG, "WAKE_LOCK permission missed", e);
                    }
                }
            }

            // The releaser is posted even when no lock was acquired; in that case it does nothing.
            PushSettings.MAIN_HANDLER.postDelayed(new WakeLockReleaser(wakeLock), 5000);
        }
    }
}
