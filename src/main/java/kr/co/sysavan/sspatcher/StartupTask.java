/*
 * Final step before the app starts. It fills in version and list data from local files when the
 * sync left them unset and closes the progress dialog. It then either shows a retry/exit dialog or
 * starts the app. The dialog appears only when starting without version info is not allowed and
 * the version config is missing, or a list url is set but no list data exists. Otherwise it logs
 * start events, runs the default completion handling if enabled, and calls the completion listener
 * unless that handling returned false.
 */
package kr.co.sysavan.sspatcher;

import android.app.AlertDialog;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class StartupTask implements Runnable {
    final PatchManager patch;

    StartupTask(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void run() {
        // Falls back to the version.json saved earlier when the download left no config.
        if(patch.versionConfig == null) {
            File f = FileUtils.getPrivateLocalFile("version.json");
            String strFromFile = FileUtils.readTextFromFile(f);
            if(!TextUtils.isEmpty(strFromFile)) {
                patch.versionConfig = patch.parseVersionConfig(strFromFile);
            }
        }
        if(patch.versionConfig != null && patch.listConfig == null) {
            // A fresh PatchData is stored before reading, so a missing or unparsable file leaves
            // it in place with whatever values it started with.
            patch.listConfig = new PatchData(patch);

            File f = FileUtils.getPrivateLocalFile(patch.versionConfig.listDataLocalPath);
            String strFromFile = FileUtils.readTextFromFile(f);

            if(!TextUtils.isEmpty(strFromFile)) {
                try {
                    JSONObject json = new JSONObject(strFromFile);
                    patch.listConfig.ver = json.optInt("version", -1);
                    patch.listConfig.data = json.optString("data", "");
                } catch (JSONException e) {
                    Logger.d("sspatcher", e.toString());
                }
            }
        }
        // Any exception from dismiss is only logged; the reference is cleared either way so the
        // dialog is not dismissed twice.
        if(patch.progressDialog != null) {
            try {
                patch.progressDialog.dismiss();
            } catch(Exception e) {
                Logger.e("sspatcher", "", e);
            }
            patch.progressDialog = null;
        }

        if(!patch.startableWithoutVersionInfo &&
                (patch.versionConfig == null ||
                 (!TextUtils.isEmpty(patch.versionConfig.listDataUrl) &&
                  patch.listConfig == null))) {
            AlertDialog.Builder ad = new AlertDialog.Builder(patch.parentActivity);
            ad.setMessage(StringResourceIds.sspatcher_fatal_failed_to_connect_to_server);
            ad.setTitle(StringResourceIds.sspatcher_fatal_dlg_title);
            ad.setPositiveButton(StringResourceIds.sspatcher_dlg_retry,
                    new RetryClickListener(StartupTask.this));
            ad.setNegativeButton(StringResourceIds.sspatcher_dlg_exit,
                    new ExitClickListener(StartupTask.this));
            ad.setOnCancelListener(new ExitCancelListener(StartupTask.this));
            EventLogger.inst().addEventLog("patcher_error", "msg", "first_connection_failed");
            ad.show();
        } else {
            // Reached with a version config, or without one when startableWithoutVersionInfo is set.
            Boolean isUser = AppProperties.isPaidUser(patch.application);
            // The start event records paid-user status as y or n.
            EventLogger.inst().addEventLog("start_app", "pu", isUser ? "y" : "n");
            EventLogger.inst().sendUBID();
            EventLogger.inst().setActionLogCntPerOnce(1);

            Boolean canContinue = true;
            // canContinue stays true when default handling is off; when it is on, its return value
            // decides whether the completion listener is called.
            if(patch.processDefaultOnPatchComplete) {
                canContinue = patch.processDefaultOnPatchComplete(patch.parentActivity);
            }
            if(patch.patchCompleteListener != null && canContinue) {
                patch.patchCompleteListener.onComplete();
            }
        }
    }
}
