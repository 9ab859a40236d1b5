/*
 * Runs a patch check for an Android app as a single shared manager, and decides whether to show
 * update prompts and event popups. It parses a downloaded or stored version.json into a
 * PatchConfig, keeping only events that match the device's time zone and language, and reads list
 * data into a PatchData. startPatch moves through SyncState values via commandDispatcher, which
 * posts one task per state to the main looper and records the new state. Setters configure the run
 * first; setApplication must come before setConfig or startPatch, since both read application.
 * After the patch, processDefaultOnPatchComplete shows update and notice dialogs, and checkEvents
 * shows the first available event as an alert or an image overlay.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.co.sysavan.sspatcher.view.ImagePopupView;

/**
 * Holds all run state in one instance that the posted tasks and click listeners receive as a
 * constructor argument, so fields without a private modifier stay package-visible for them to read
 * and change.
 */
public final class PatchManager {
    static final String TAG = "sspatcher";
    private static final String FIRST_LAUNCHED_TIME_KEY = "info_first_launched_time_millis";
    /**
     * Created on first use by inst(); every caller after that shares the same instance and its
     * listeners.
     */
    private static PatchManager sInstance = null;

    private final String configFileName = "version.json";
    String versionUrl = null;
    /**
     * Last SyncState value passed to commandDispatcher; it is updated even for values that post no
     * task.
     */
    private int state;
    Application application;
    private String cmsId;
    private String storeId;
    private long firstLaunchedTime;
    private long startTime;
    /**
     * Parsed version.json, or null before a download succeeds, after a parse failure, or when no
     * stored copy has been loaded; most event and update methods return early on null.
     */
    PatchConfig versionConfig;
    Handler mainHandler;
    /**
     * Overlay currently attached for an image event, kept so hideEventDialog can remove it and
     * restore focus; null while none is shown.
     */
    private RelativeLayout popupView;
    boolean showSplashWindow;
    private EventHistoryDbHelper eventHistoryDb;
    double appVersion;
    int splashWindowType;
    boolean unityMode;
    CheckListener unityListener;
    boolean checksumEnabled;
    ElementFilter glThreadCheckListener;
    /**
     * Set when processDefaultOnPatchComplete shows a blocking update dialog or a notice;
     * startPatch clears it at the start of each run.
     */
    private boolean popupShown;
    boolean boostDownloadMode;
    boolean processDefaultOnPatchComplete;
    PatchData listConfig;
    boolean startableWithoutVersionInfo;
    PatchData listConfigBackup;
    CompleteListener patchCompleteListener;
    DetailedCheckListener checkFileListener;
    FirstTimeListener firstInstallListener;
    DownloadStatusListener downloadStatusListener;
    DownloadList downloadList;
    ClosedListener eventPopupClosedListener;
    private boolean kidsForFamilyMode;
    Activity parentActivity;
    ProgressDialog progressDialog;

    /**
     * Defaults before any setter runs: checksums and boost download on, default completion
     * handling on, splash shown as a progress bar, and the start time taken at construction.
     */
    private PatchManager() {
        state = SyncState.StateNone;
        application = null;
        cmsId = null;
        storeId = null;
        mainHandler = new Handler(Looper.getMainLooper());
        versionConfig = null;
        checksumEnabled = true;
        listConfig = null;
        progressDialog = null;
        processDefaultOnPatchComplete = true;
        popupView = null;
        checkFileListener = null;
        boostDownloadMode = true;
        appVersion = 0;
        glThreadCheckListener = null;
        listConfigBackup = null;
        eventHistoryDb = null;
        firstInstallListener = null;
        downloadList = null;
        downloadStatusListener = null;
        unityListener = null;
        eventPopupClosedListener = null;
        kidsForFamilyMode = false;
        parentActivity = null;
        unityMode = false;
        popupShown = false;
        startTime = System.currentTimeMillis();
        firstLaunchedTime = 0;
        startableWithoutVersionInfo = false;
        patchCompleteListener = null;
        showSplashWindow = true;
        splashWindowType = ProgressStyle.ProgressBarType;
    }

    /**
     * Builds a PatchConfig from JSON text, or returns null if any required key is missing or a
     * local path is rejected, because every JSONException is caught below. A single bad event
     * therefore discards the whole config, not just that event.
     */
    PatchConfig parseVersionConfig(String jsonString) {
        PatchConfig ret = new PatchConfig(this);
        // Language code lowercased with the US locale so the case-insensitive match below does not
        // depend on locale-specific case rules.
        String systemLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        // Raw UTC offset in seconds without daylight saving; for example UTC+9 gives 32400000 /
        // 1000 = 32400, which must appear in an event's timezone array for that event to be kept.
        int systemTimeZone = TimeZone.getDefault().getRawOffset() / 1000;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JsonConfig jsonConfig = new JsonConfig(this, jsonObject, systemLanguage);

            // Optional keys fall back to defaults (-1 for versions, empty strings for text), while
            // getJSONObject for app_info below throws and nulls the whole result if that key is
            // absent.
            ret.ver = jsonConfig.optInt("version", -1);
            ret.notice = jsonConfig.optString("notice", "");
            // With no listdata object the three list fields stay unset, so later reads of
            // listDataLocalPath can see null.
            JsonConfig listDataConfig = jsonConfig.optJSONObject("listdata");
            if (listDataConfig != null) {
                ret.listDataUrl = listDataConfig.optString("url", "");
                ret.listDataHash = listDataConfig.optString("checksum", "");
                ret.listDataLocalPath = checkLocalPath(listDataConfig.optString("localpath", ""));
            }
            JsonConfig appInfoConfig = jsonConfig.getJSONObject("app_info");
            ret.appInfoNotice = appInfoConfig.optString("notice", "");
            ret.appInfoVer = appInfoConfig.optDouble("version", -1);
            ret.appInfoforceUpdate = appInfoConfig.optInt("force_update", 0) == 1;
            ret.appInfoUpdateUrl = appInfoConfig.optString("update_url", "");
            ret.appInfoActionLogCntPerOnce = appInfoConfig.optInt("action_log_cnt_per_once", 0);
            // eventList stays null when the key is absent, but becomes an empty list when every
            // event is filtered out; callers check for both.
            JSONArray eventsArray = jsonConfig.optJSONArray("event");
            ret.eventList = null;
            if (eventsArray != null) {
                ArrayList<PatchEvent> eventArray = new ArrayList<PatchEvent>();
                for (int i = 0; i < eventsArray.length(); i++) {
                    JSONObject eventJSONObject = eventsArray.getJSONObject(i);
                    JsonConfig eventConfig = new JsonConfig(this, eventJSONObject, systemLanguage);
                    JSONArray timeZoneArray = eventConfig.optJSONArray("timezone");
                    JSONArray languageArray = eventConfig.optJSONArray("language");
                    boolean matchTimeZone = false;
                    boolean matchLanguage = false;
                    // A missing timezone array means the event matches every zone; a present one
                    // must contain the exact offset in seconds.
                    if (timeZoneArray != null) {
                        for (int j = 0; j < timeZoneArray.length(); j++) {
                            if (timeZoneArray.getInt(j) == systemTimeZone) {
                                matchTimeZone = true;
                                break;
                            }
                        }
                    } else {
                        matchTimeZone = true;
                    }
                    // Same rule for language: absent means any language, present needs a
                    // case-insensitive match with the device language code.
                    if (languageArray != null) {
                        for (int j = 0; j < languageArray.length(); j++) {
                            if (languageArray.getString(j).compareToIgnoreCase(systemLanguage) == 0) {
                                matchLanguage = true;
                                break;
                            }
                        }
                    } else {
                        matchLanguage = true;
                    }
                    // Events that fail either match are dropped here at parse time, so later
                    // availability checks never see them.
                    if (matchTimeZone && matchLanguage) {
                        PatchEvent event = new PatchEvent();
                        event.eventId = eventConfig.getString("event_id");
                        event.startDate = eventConfig.getString("start_date");
                        event.endDate = eventConfig.getString("end_date");
                        event.url = eventConfig.optString("url", "");
                        event.urlInApp = eventConfig.optBoolean("url_in_app", false);
                        // Defaults used when no condition object is present: no scheme check,
                        // "not" installed, do not run the installed app, and "both" for paid.
                        event.conditionCheckScheme = null;
                        event.conditionCheckSchemeInstalled = "not";
                        event.conditionRunInstalledApp = false;
                        event.conditionPaid = "both";
                        JsonConfig conditional = eventConfig.optJSONObject("condition");
                        if (conditional != null) {
                            event.conditionCheckScheme = conditional.optString("check_scheme", null);
                            event.conditionCheckSchemeInstalled = conditional.optString("installed", "not");
                            event.conditionRunInstalledApp = conditional.optBoolean("run_installed_app", false);
                            event.conditionPaid = conditional.optString("paid", "both");
                        }
                        // The dialog and expose objects are required; an event without them makes
                        // the whole parse fail.
                        JsonConfig dialogJsonObject = eventConfig.getJSONObject("dialog");
                        String type = dialogJsonObject.getString("type");
                        event.dialog = new PatchDialog(PatchManager.this);
                        // Only the type "image" (any case) selects an image dialog; any other
                        // value is handled as a text alert.
                        if (type.compareToIgnoreCase("image") == 0) {
                            event.dialog.type = DialogType.Image;
                            JsonConfig imageJsonObject = dialogJsonObject.getJSONObject("image");
                            event.dialog.imageLocalPath = checkLocalPath(imageJsonObject.getString("localpath"));
                            event.dialog.imageChecksum = imageJsonObject.getString("checksum");
                            event.dialog.imageUrl = imageJsonObject.getString("url");
                            JSONArray okRectArray;
                            okRectArray = dialogJsonObject.optJSONArray("ok_rect");
                            JSONArray closeRectArray = dialogJsonObject.getJSONArray("close_rect");
                            if (okRectArray != null) {
                                // Rect arrays are [x, y, width, height] turned into edges; for
                                // example [10, 20, 100, 50] gives Rect(10, 20, 110, 70). ok_rect
                                // is optional, close_rect is required.
                                event.dialog.imageOk = new Rect(okRectArray.getInt(0), okRectArray.getInt(1), okRectArray.getInt(0) + okRectArray.getInt(2), okRectArray.getInt(1) + okRectArray.getInt(3));
                            }
                            event.dialog.imageClose = new Rect(closeRectArray.getInt(0), closeRectArray.getInt(1), closeRectArray.getInt(0) + closeRectArray.getInt(2), closeRectArray.getInt(1) + closeRectArray.getInt(3));
                        } else {
                            event.dialog.type = DialogType.Alert;
                            event.dialog.title = dialogJsonObject.getString("title");
                            event.dialog.message = dialogJsonObject.getString("message");
                            event.dialog.okBtn = dialogJsonObject.optString("ok_btn", "");
                            event.dialog.closeBtn = dialogJsonObject.getString("close_btn");
                        }
                        JsonConfig exposeConfig = eventConfig.getJSONObject("expose");
                        String exposeType = exposeConfig.getString("type");
                        // Expose type is matched without case; a value other than period, times or
                        // until_ok assigns none of the three.
                        if (exposeType.compareToIgnoreCase("period") == 0)
                            event.exposeType = ExposeType.Period;
                        else if (exposeType.compareToIgnoreCase("times") == 0)
                            event.exposeType = ExposeType.Times;
                        else if (exposeType.compareToIgnoreCase("until_ok") == 0)
                            event.exposeType = ExposeType.UntilOk;
                        // The expose value is required for every type, even though its meaning
                        // depends on the type chosen above.
                        event.exposeValue = exposeConfig.getInt("value");
                        eventArray.add(event);
                    }
                }
                ret.eventList = eventArray;
            }
        } catch (JSONException e) {
            // Any JSON error, including a rejected local path, yields null rather than a partly
            // filled config.
            ret = null;
        }

        return ret;
    }

    /**
     * Returns null for null input and otherwise the path unchanged, throwing JSONException when
     * any segment equals "..". For example "img\\..\\a.png" becomes img/../a.png and is rejected.
     */
    private static String checkLocalPath(String path) throws JSONException {
        if (path == null)
            return null;
        // Backslashes are changed to slashes before splitting, so both separators are checked for
        // ".." segments.
        for (String segment : path.replace('\\', '/').split("/")) {
            if ("..".equals(segment)) {
                throw new JSONException("invalid localpath: " + path);
            }
        }
        return path;
    }

    /**
     * Updates the splash dialog only for the progress bar style; with no dialog or another style
     * it does nothing. The message is reset on every call.
     */
    void updateProgress(int value, int max) {
        if (progressDialog != null) {
            if (splashWindowType == ProgressStyle.ProgressBarType) {
                progressDialog.setMessage(application.getString(StringResourceIds.sspatcher_patcher_updating_now));
                progressDialog.setMax(max);
                progressDialog.setProgress(value);
            }
        }
    }

    /**
     * Loads the first launch time, storing the current time on the very first call so later
     * launches read the same value.
     */
    private void loadFirstLaunchTime() {
        SharedPreferences pref = getPreferences();
        if (pref.contains(FIRST_LAUNCHED_TIME_KEY) == false) {
            // first launch time not stored yet
            firstLaunchedTime = System.currentTimeMillis();
            if (pref.contains("flag_skipped_first_check_event")) {
                // the old skip flag exists: store the time one day earlier
                firstLaunchedTime -= 3600l * 24l * 1000l;
            }

            SharedPreferences.Editor edit = pref.edit();
            edit.putLong(FIRST_LAUNCHED_TIME_KEY, firstLaunchedTime);
            // commit writes synchronously, so the value is stored before this method returns.
            edit.commit();
        } else {
            // The fallback is used only if the key vanished between the contains check and this
            // read.
            firstLaunchedTime = pref.getLong(FIRST_LAUNCHED_TIME_KEY, System.currentTimeMillis());
        }
    }

    /**
     * Needs application to be set first; before setApplication this throws a NullPointerException.
     */
    private SharedPreferences getPreferences() {
        return application.getSharedPreferences("sspatcher", Context.MODE_PRIVATE);
    }

    /**
     * Maps the active network to Wifi, ThreeG or None. A mobile network with a known subtype
     * always counts as ThreeG, whatever the real generation.
     */
    public static int getNetworkMode(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) return NetworkType.None;

        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info == null) return NetworkType.None;

        int type = info.getType();
        int subType = info.getSubtype();

        if (type == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.Wifi;
        } else if (type == ConnectivityManager.TYPE_MOBILE && subType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return NetworkType.ThreeG;
        }
        return NetworkType.None;
    }

    /**
     * The instance is created lazily on the first call, with no synchronization around the null
     * check.
     */
    public static PatchManager inst() {
        if (sInstance == null)
            sInstance = new PatchManager();
        return sInstance;
    }

    /**
     * Returns false when there is no connectivity service or no active network, and otherwise
     * reports whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr == null)
            return false;

        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if (info == null)
            return false;

        return info.isConnected();
    }

    final long getFirstLaunchedTime() {
        return firstLaunchedTime;
    }

    /**
     * Requires setApplication to have created the helper; a read-only request gets the readable
     * database, any other the writable one.
     */
    final SQLiteDatabase getDatabase(boolean isReadOnly) {
        if (isReadOnly)
            return eventHistoryDb.getReadableDatabase();
        else
            return eventHistoryDb.getWritableDatabase();
    }

    /**
     * Public entry that shows a real event; emulateMode false is passed on to each event's
     * availability check.
     */
    public final boolean checkEvents(RelativeLayout parentLayout) {
        return checkEventsInternal(parentLayout, false);
    }

    /**
     * Shows at most one event: the first in list order that is available now. An alert dialog is
     * shown directly, while an image event is shown as a full-screen overlay added to
     * parentLayout. Returns true when something was shown and false when there is no config, no
     * events or nothing available.
     */
    public final boolean checkEventsInternal(
            RelativeLayout parentLayout, boolean emulateMode) {
        if (versionConfig == null)
            return false;
        if (versionConfig.eventList == null)
            return false;

        SharedPreferences pref = getPreferences();
        // Any overlay left from an earlier call is removed first, so only one is ever attached to
        // the layout.
        hideEventDialog(parentLayout);

        final long currentTime = System.currentTimeMillis();
        for (PatchEvent event : versionConfig.eventList) {
            if (event.isAvailable(currentTime, emulateMode)) {
                if (event.dialog.type == DialogType.Alert) {
                    createTextPopupDialog(event).show();
                    event.onShow();
                    return true;
                } else {
                    // A null view means the image file is missing or failed to decode; the loop
                    // then tries the next available event.
                    ImagePopupView popupView = createImagePopupView(event);
                    if (popupView == null)
                        continue;
                    if (event.dialog.imageOk != null) {
                        popupView.addClickArea(event.dialog.imageOk, new UrlOkClickListener(this, event, parentLayout, event.url));
                    }
                    if (event.dialog.imageClose != null) {
                        popupView.addClickArea(event.dialog.imageClose, new EventCloseClickListener(this, event, parentLayout));
                    }

                    // The currently focused view is saved so it can regain focus when the overlay
                    // is hidden.
                    View actualFocusedView = parentActivity.getCurrentFocus();

                    RelativeLayout popupFocus = new RelativeLayout(parentActivity);
                    this.popupView = popupFocus;

                    // Alpha 175 of 255 dims the screen behind the popup to about 69 percent black.
                    popupFocus.setBackgroundColor(Color.argb(175, 0, 0, 0));
                    // The cast requires the ImagePopupView to carry RelativeLayout.LayoutParams;
                    // CENTER_IN_PARENT then centers the image in the overlay.
                    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
                    layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    popupFocus.addView(popupView, layoutParam);
                    // The overlay fills the parent layout, and its no-op click listener takes
                    // touches outside the image so they do not reach views beneath.
                    parentLayout.addView(popupFocus, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                    popupFocus.setFocusableInTouchMode(true);
                    popupFocus.setFocusable(true);
                    popupFocus.requestFocus();

                    // hideEventDialog reads this tag to restore focus; the key listener gets the
                    // event so a key press can close the overlay.
                    popupFocus.setTag(actualFocusedView);
                    popupFocus.setOnClickListener(new NoOpClickListener(this));
                    popupFocus.setOnKeyListener(new EventKeyListener(this, event, parentLayout));
                    event.onShow();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps each SyncState to its task and posts it to the main thread, so the task runs later, not
     * inside this call. Unknown values post nothing.
     */
    public final void commandDispatcher(int command) {
        switch (command) {
            case SyncState.StateBegin:
                mainHandler.post(new ShowProgressTask(this));
                break;
            case SyncState.StateCheckAirplainMode:
                mainHandler.post(new StartNetworkCheckTask(this));
                break;
            case SyncState.StateCheckNetwork:
                mainHandler.post(new NetworkCheckTask(this));
                break;
            case SyncState.StateDownloadVersion:
                mainHandler.post(new VersionLoadTask(this));
                break;
            case SyncState.StateDownloadList:
                mainHandler.post(new ListDataCheckTask(this));
                break;
            case SyncState.StateDiffList:
                mainHandler.post(new CheckCompleteTask(this));
                break;
            case SyncState.StateCheckFileAndDownload:
                mainHandler.post(new DownloadAllTask(this));
                break;
            case SyncState.StateEnd:
                mainHandler.post(new StartupTask(this));
                break;
            default:
                break;
        }
        // state is set before the posted task runs, so the task already sees the new value.
        state = command;
    }

    /**
     * Returns null when the local image file does not exist or decoding throws; decoding errors,
     * including out-of-memory, are logged and swallowed.
     */
    public final ImagePopupView createImagePopupView(PatchEvent event) {
        ImagePopupView popup = null;

        File localImagePath = FileUtils.getPrivateLocalFile(event.dialog.imageLocalPath);
        if (localImagePath.exists()) {
            Bitmap img = null;

            try {
                // BitmapFactory.decodeFile can also return null without throwing for unreadable
                // data, and that null bitmap is still passed to the view.
                img = BitmapFactory.decodeFile(localImagePath.getAbsolutePath());
            } catch (Throwable e) {
                Logger.e(TAG, "", e);
                return popup;
            }

            popup = new ImagePopupView(parentActivity, img);
        }
        return popup;
    }

    /**
     * Builds but does not show the alert; the caller shows it and records the showing with onShow.
     */
    public final Dialog createTextPopupDialog(PatchEvent event) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(parentActivity);
        dialog.setMessage(event.dialog.message);
        dialog.setTitle(event.dialog.title);
        // Each button is added only when its label is non-empty, so an event with neither label
        // can be closed only by cancelling, handled by CancelListener.
        if (!TextUtils.isEmpty(event.dialog.okBtn)) {
            dialog.setPositiveButton(event.dialog.okBtn, new UrlDialogOkListener(this, event, event.url));
        }
        if (!TextUtils.isEmpty(event.dialog.closeBtn)) {
            dialog.setNegativeButton(event.dialog.closeBtn, new DialogCloseListener(this, event));
        }
        dialog.setOnCancelListener(new CancelListener(this, event));

        return dialog.create();
    }

    public final DownloadList getDownloadList() {
        return downloadList;
    }

    /**
     * Uses the same first-available rule as checkEventsInternal but shows nothing, and does not
     * check whether an image event's file exists.
     */
    public final PatchEvent getEventToShow(boolean emulateMode) {
        PatchEvent result = null;
        final long currentTime = System.currentTimeMillis();
        if (versionConfig == null || versionConfig.eventList == null)
            return null;

        for (PatchEvent event : versionConfig.eventList) {
            if (event.isAvailable(currentTime, emulateMode)) {
                result = event;
                break;
            }
        }
        return result;
    }

    public final PatchData getListConfig() {
        return listConfig;
    }

    public final int getNetworkMode() {
        return getNetworkMode(application);
    }

    public final PatchConfig getVersionConfig() {
        return versionConfig;
    }

    public final String getVersionUrl() {
        return versionUrl;
    }

    /**
     * True only when stored version.json is non-empty and parses, and the list data file it names
     * is non-empty as well.
     */
    public final boolean hasLatestDownloadedVersionConfigAndListData() {
        final File versionFile = FileUtils.getPrivateLocalFile("version.json");
        String currentVersionString = FileUtils.readTextFromFile(versionFile);
        if (!TextUtils.isEmpty(currentVersionString)) {
            final PatchConfig cfg = parseVersionConfig(currentVersionString);
            if (cfg != null) {
                final File listData = FileUtils.getPrivateLocalFile(cfg.listDataLocalPath);
                currentVersionString = FileUtils.readTextFromFile(listData);
                if (!TextUtils.isEmpty(currentVersionString)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restores focus to the saved view, detaches the overlay and clears popupView; if nothing is
     * shown it only clears the field.
     */
    public final void hideEventDialog(RelativeLayout parentLayout) {
        if (popupView != null) {
            // requestFocus errors are caught so the overlay is still removed even if the saved
            // view can no longer take focus.
            final Object oldFocusedView = popupView.getTag();
            if (oldFocusedView != null && oldFocusedView instanceof View) {
                try {
                    ((View) oldFocusedView).requestFocus();
                } catch (Throwable e) {
                    Log.e(TAG, "", e);
                }
            }

            popupView.setVisibility(View.GONE);
            popupView.removeAllViews();
            parentLayout.removeView(this.popupView);
        }
        popupView = null;
    }

    public final boolean isKidsForFamilyMode() {
        return kidsForFamilyMode;
    }

    public final boolean isNetworkAvailable() {
        return isNetworkAvailable(application);
    }

    public final boolean isShownPopup() {
        return popupShown;
    }

    /**
     * Fills in only what is missing: the version config from stored version.json, then list data
     * from the file that config names. Fields already loaded are kept.
     */
    public final void loadLastestVerConfigsAndListConfigForSafe() {
        if (versionConfig == null) {
            final File versionFile = FileUtils.getPrivateLocalFile("version.json");
            String currentVersionString = FileUtils.readTextFromFile(versionFile);
            if (!TextUtils.isEmpty(currentVersionString)) {
                versionConfig = parseVersionConfig(currentVersionString);
            }
        }
        // List data is reloaded when absent or when its data string is empty; a parse error leaves
        // a fresh PatchData with only its default fields.
        if (versionConfig != null && (listConfig == null || TextUtils.isEmpty(listConfig.data))) {
            listConfig = new PatchData(this);
            final File listDataFile = FileUtils.getPrivateLocalFile(versionConfig.listDataLocalPath);
            String listDataString = FileUtils.readTextFromFile(listDataFile);
            if (!TextUtils.isEmpty(listDataString)) {
                try {
                    JSONObject reader = new JSONObject(listDataString);
                    listConfig.ver = reader.optInt("version", -1);
                    listConfig.data = reader.optString("data", "");
                } catch (JSONException e) {
                    Logger.d(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Opens the store chosen from the CMS id; failure to launch is recorded as a patcher_error
     * event.
     */
    public final void moveToAppStore() {
        boolean launched = false;

        final String pkgName = application.getPackageName();
        int store = MarketHelper.findMarketFromCMSID(cmsId);
        switch (store) {
            // A result of 0 means no store was found, so launched stays false and the error event
            // is logged.
            case 0:
                Log.e(TAG, "moveToAppStore findMarketFromCMSID return NONE");
                break;
            // Stores 2 to 5 are opened with the app's package name.
            case 2:
            case 3:
            case 4:
            case 5:
                launched = MarketHelper.launchMarket(application, store, pkgName, true, false);
                break;
            // All other stores are opened with the configured storeId.
            default:
                launched = MarketHelper.launchMarket(application, store, storeId, true, false);
                break;
        }
        if (!launched) {
            EventLogger.inst().addEventLog("patcher_error", "msg", "update_method_unsupported");
        }
    }

    /**
     * Returns false only when a blocking update dialog was shown, and true otherwise, including
     * when no config is loaded.
     */
    public final boolean processDefaultOnPatchComplete(Activity parent) {
        if (versionConfig == null)
            return true;
        // setConfigWithVariant worked out appVersion from the version name, 1.2.3 included.
        int currentVersionNumber = (int) (appVersion * 1000);
        // Versions are compared in thousandths, truncated to int; for example 1.23 becomes 1230
        // and 1.3 becomes 1300, so 1230 < 1300 means an update exists.
        int latestVersionNumber = (int) (versionConfig.appInfoVer * 1000);
        // The update is blocking when forced, or when a list URL exists but no list data was
        // loaded; the app cannot run without it.
        if (currentVersionNumber < latestVersionNumber &&
                (versionConfig.appInfoforceUpdate || (!TextUtils.isEmpty(versionConfig.listDataUrl) && listConfig == null))) {
            AlertDialog dlg = new AlertDialog.Builder(parent)
                    .setTitle(StringResourceIds.sspatcher_notice_dlg_title)
                    .setMessage(versionConfig.appInfoNotice)
                    .setPositiveButton(StringResourceIds.sspatcher_dlg_update, new UpdateOkListener(this))
                    .setCancelable(true)
                    .setOnCancelListener(new UpdateCancelListener(this))
                    .create();
            // Dismissing the blocking dialog, by any route, goes through KillOnDismissListener
            // with the parent activity.
            dlg.setOnDismissListener(new KillOnDismissListener(this, parent));
            dlg.show();
            popupShown = true;
            return false;
        } else if (currentVersionNumber < latestVersionNumber && versionConfig.appInfoforceUpdate == false) {
            AlertDialog dlg = new AlertDialog.Builder(parent)
                    .setTitle(StringResourceIds.sspatcher_notice_dlg_title)
                    .setMessage(versionConfig.appInfoNotice)
                    .setPositiveButton(StringResourceIds.sspatcher_dlg_update, new UpdateStoreListener(this))
                    .setNegativeButton(StringResourceIds.sspatcher_dlg_cancel, new DialogCancelClickListener(this))
                    .setCancelable(true)
                    .show();
            popupShown = false;
        }

        // The general notice is shown after any optional update dialog, so both can be stacked on
        // screen.
        if (!TextUtils.isEmpty(versionConfig.notice)) {
            new AlertDialog.Builder(parent)
                    .setTitle(StringResourceIds.sspatcher_notice_dlg_title)
                    .setMessage(versionConfig.notice)
                    .setPositiveButton(
                            StringResourceIds.sspatcher_dlg_confirm,
                            new EmptyClickListener(this))
                    .show();
            popupShown = true;
        }

        return true;
    }

    /**
     * Bytes from the network are used as they are, decoded with the platform default charset; null
     * means the stored list file is read instead, which needs versionConfig set.
     */
    public final String readListDataFromFile(byte[] listDataFromNetwork) {
        if (listDataFromNetwork == null) {
            return FileUtils.readTextFromFile(
                    FileUtils.getPrivateLocalFile(versionConfig.listDataLocalPath));
        } else {
            return new String(listDataFromNetwork);
        }
    }

    /**
     * Finishes the parent activity and clears the reference, then kills this process whether or
     * not an activity was set.
     */
    public final void requestKillProcess(Context context) {
        if (parentActivity != null) {
            parentActivity.moveTaskToBack(true);
            parentActivity.finish();
            parentActivity = null;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Deleting with a null where clause removes every row of event history; with no helper,
     * because setApplication was never called, nothing happens.
     */
    public final void resetEventHistory() {
        if (eventHistoryDb != null) {
            SQLiteDatabase db = eventHistoryDb.getWritableDatabase();
            db.delete(EventHistoryDbHelper.getEventHistoryTableName(), null, null);
            db.close();
        }
    }

    /**
     * Queues the image of every image event that has a url, local path and checksum, then moves on
     * to the download state. It needs versionConfig and the downloadList made by startPatch.
     */
    public final void resumeOnCheckToBeUpdatedFileByGLThread() {
        if (versionConfig.eventList != null) {
            for (PatchEvent event : versionConfig.eventList) {
                if (event.dialog.type == DialogType.Image &&
                        event.dialog.imageUrl != null &&
                        event.dialog.imageLocalPath != null &&
                        event.dialog.imageChecksum != null)
                    downloadList.addDownloadElement(
                            event.dialog.imageUrl,
                            event.dialog.imageChecksum,
                            event.dialog.imageLocalPath,
                            true);
            }
        }

        // Dispatching here posts DownloadAllTask, so downloads start after this method returns.
        commandDispatcher(SyncState.StateCheckFileAndDownload);
    }

    /**
     * Must be called before setConfig, startPatch or anything that reads preferences, since they
     * use application and the event history helper made here.
     */
    public final void setApplication(Application app) {
        application = app;
        AppContext.initialize(application);
        eventHistoryDb = new EventHistoryDbHelper(app);
    }

    public final void setBoostDownloadMode(boolean state) {
        boostDownloadMode = state;
    }

    public final void setChecksumEnabled(Boolean checksumEnabled) {
        this.checksumEnabled = checksumEnabled;
    }

    public final void setConfig(String CMSID, String storeID) {
        setConfigWithVariant(CMSID, storeID, null);
    }

    /**
     * Stores the ids, sets logging defaults, reads the app version from the package's version
     * name, and builds versionUrl from the base, CMS id and variant.
     */
    public final void setConfigWithVariant(String CMSID, String storeID, String variant) {
        Logger.d(TAG, String.format("CMSID:%s", CMSID));
        cmsId = CMSID;
        storeId = storeID;

        EventLogger.inst().setDefaultInfo(application, cmsId, storeID, variant);

        String versionName = "0.0";
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }
        try {
            // A plain numeric name such as "2.5" parses directly; anything that fails leaves
            // appVersion at 0 for the fallback below.
            appVersion = Double.valueOf(versionName);
        } catch (NumberFormatException e) {
            appVersion = 0;
        }
        // The fallback joins every part after the first separator; for example "1.2.3" gives first
        // dot 1 and last dot 3, then "1" + "." + "23", so 1.23. A comma counts as a dot.
        if (appVersion == 0) {
            try {
                String templateVersionName = versionName.replace(",", ".");
                int firstIndexOfDot = templateVersionName.indexOf(".");
                int lastIndexOfDot = templateVersionName.lastIndexOf(".");
                // Runs only with at least two separators, the first not at position 0; otherwise
                // appVersion stays 0.
                if (firstIndexOfDot > 0 && lastIndexOfDot > 0 && firstIndexOfDot != lastIndexOfDot) {
                    appVersion = Double.valueOf(
                            templateVersionName.substring(0, firstIndexOfDot) + "." + templateVersionName.substring(firstIndexOfDot).replace(".", ""));
                }
            } catch (Exception e) {
            }
        }

        // The system property sspatcher.base_url replaces the https base, e.g. to reach a local
        // stand-in server.
        versionUrl = String.format("%s/app/version/%s_%s", System.getProperty("sspatcher.base_url", "https://files.patcher.example"),
                CMSID, EventLogger.inst().getVariant("unknown"));
    }

    public final void setKidsForFamilyMode(boolean value) {
        kidsForFamilyMode = value;
    }

    public final void setOnCheckToBeUpdatedFileByGLThreadListener(ElementFilter listener) {
        this.glThreadCheckListener = listener;
    }

    public final void setOnCheckToBeUpdatedFileListener(DetailedCheckListener listener) {
        this.checkFileListener = listener;
    }

    public final void setOnCheckToBeUpdatedFileUnityListener(CheckListener listener) {
        this.unityListener = listener;
    }

    public final void setOnDownloadStatusListener(DownloadStatusListener listener) {
        this.downloadStatusListener = listener;
    }

    public final void setOnEventPopupClosedListener(ClosedListener listener) {
        this.eventPopupClosedListener = listener;
    }

    public final void setOnFirstTimeAppInstallListener(FirstTimeListener listener) {
        this.firstInstallListener = listener;
    }

    public final void setOnPatchCompleteListener(CompleteListener listener) {
        this.patchCompleteListener = listener;
    }

    public final void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public final void setProcessDefaultOnPatchComplete(boolean flag) {
        processDefaultOnPatchComplete = flag;
    }

    public final void setShowSplashWindow(Boolean showSplashWindow) {
        this.showSplashWindow = showSplashWindow;
    }

    public final void setSplashWindowType(int type) {
        this.splashWindowType = type;
    }

    public final void setStartableWithoutVersionInfo(boolean useLatestDownloaded) {
        startableWithoutVersionInfo = useLatestDownloaded;
    }

    public final void setUnityMode(boolean mode) {
        unityMode = mode;
    }

    public final void setVersionUrl(String url) {
        this.versionUrl = url;
    }

    /**
     * Does nothing unless setApplication and a version URL, from setConfig or setVersionUrl, were
     * set first.
     */
    public final void startPatch() {
        if (application == null) {
            Logger.d(TAG, "application not set");
            return;
        }

        if (versionUrl == null) {
            Logger.d(TAG, "url not set");
            return;
        }

        popupShown = false;

        // A new download list is made on every run, so entries queued in an earlier run are
        // dropped.
        downloadList = new DownloadList(this);

        startTime = System.currentTimeMillis();
        SharedPreferences prefer = getPreferences();
        // The same first launch bookkeeping as loadFirstLaunchTime: store now, or one day earlier
        // if the old skip flag exists, or load the stored value.
        if (prefer.contains(FIRST_LAUNCHED_TIME_KEY) == false) {
            // first launch time not stored yet
            firstLaunchedTime = System.currentTimeMillis();
            if (prefer.contains("flag_skipped_first_check_event")) {
                // the old skip flag exists: store the time one day earlier
                firstLaunchedTime -= 3600l * 24l * 1000l;
            }

            SharedPreferences.Editor edit = prefer.edit();
            edit.putLong(FIRST_LAUNCHED_TIME_KEY, firstLaunchedTime);
            edit.commit();
        } else {
            firstLaunchedTime = prefer.getLong(FIRST_LAUNCHED_TIME_KEY, System.currentTimeMillis());
        }

        // Starts the state machine; the rest of the run continues in tasks posted to the main
        // thread.
        commandDispatcher(SyncState.StateBegin);
    }

    /**
     * Writes bundled version and list text to local storage only when no complete downloaded pair
     * exists, so the app can start without a network. The list file path comes from parsing the
     * bundled version text.
     */
    public final void writeVersionConfigAndListDataForFirstWithoutNetwork(String assetVersionString, String assetListDataString) {
        if (hasLatestDownloadedVersionConfigAndListData() == false) {
            FileUtils.writeTextToFile(
                    FileUtils.getPrivateLocalFile("version.json"),
                    assetVersionString);
            final PatchConfig tmpConfig = parseVersionConfig(assetVersionString);
            FileUtils.writeTextToFile(
                    FileUtils.getPrivateLocalFile(tmpConfig.listDataLocalPath),
                    assetListDataString);
        }
    }
}
