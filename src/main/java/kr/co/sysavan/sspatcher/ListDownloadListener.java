/*
 * Completion handler for the list data download started by ListDataCheckTask. A good response is
 * parsed into the PatchData it was given. With a version other than -1, that data becomes the
 * current list data, is saved locally, and the sync moves on to diffing the lists. A failed
 * request, unparsable JSON or a -1 version ends the sync instead.
 */
package kr.co.sysavan.sspatcher;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class ListDownloadListener implements DownloadListener {
    final ListDataCheckTask task;
    final HttpDownloader download;
    final PatchData config;

    ListDownloadListener(ListDataCheckTask task, HttpDownloader download, PatchData config) {
        this.task = task;
        this.download = download;
        this.config = config;
    }

    @Override
    public final void onComplete(int httpCode, Boolean success, Boolean retryNeeded) {
        // As with the version download, only a successful response with status 200 is read.
        if(retryNeeded || !success || httpCode != 200) {
            task.patch.commandDispatcher(SyncState.StateEnd);
        } else {
            // The same reader that ListDataCheckTask calls with null to read the local file here
            // turns the downloaded bytes into text.
            String json = task.patch.readListDataFromFile(download.getHttpByte());
            boolean isValid = false;
            try {
                JSONObject origin = new JSONObject(json);
                // optInt gives -1 when the version is absent or not numeric, and the check below
                // treats -1 as unusable; missing data becomes an empty string.
                config.ver = origin.optInt("version", -1);
                config.data = origin.optString("data", "");
                isValid = true;
            } catch(JSONException e) {
                Logger.d("sspatcher", e.toString());
            }

            // Only a JSON syntax error lands here; a valid object without a version passes and is
            // caught by the -1 check.
            if (!isValid) {
                // invalid list data
                Log.d("sspatcher", "Update files are not found.");
                task.patch.commandDispatcher(SyncState.StateEnd);
                return;
            }

            if (config.ver != -1) {
                // From here on, listConfig holds the downloaded data.
                task.patch.listConfig = config;

                // save the list data to local storage
                File listFile = FileUtils.getPrivateLocalFile(
                        task.patch.versionConfig.listDataLocalPath);
                // Saved only when the configured local path resolves inside the private directory;
                // otherwise the data serves this run but is not kept.
                if(isInsidePrivateDir(listFile)) {
                    FileUtils.writeTextToFile(listFile, json);
                }

                task.patch.commandDispatcher(SyncState.StateDiffList);
            } else {
                task.patch.commandDispatcher(SyncState.StateEnd);
            }
        }
    }

    /**
     * Same canonical-prefix check as the other download handlers; an IOException counts as
     * outside.
     */
    private static boolean isInsidePrivateDir(File f) {
        try {
            File base = FileUtils.getPrivateLocalFile("version.json").getCanonicalFile().getParentFile();
            if(base == null) {
                return false;
            }
            String basePath = base.getPath().endsWith(File.separator)
                    ? base.getPath() : base.getPath() + File.separator;
            return f.getCanonicalPath().startsWith(basePath);
        } catch(IOException e) {
            return false;
        }
    }
}
