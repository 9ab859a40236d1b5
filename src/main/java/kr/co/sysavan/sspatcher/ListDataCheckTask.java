package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides whether the list data must be downloaded or the local copy can go straight to the diff
 * step. Nothing is dispatched when versionConfig is null.
 */
final class ListDataCheckTask implements Runnable {
    final PatchManager patch;

    ListDataCheckTask(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void run() {
        /*
         * Check whether the list data file was already downloaded. If so, read it for comparing
         * with the list data on the server.
         */
        if(patch.versionConfig != null) {
            Boolean alreadyDownloaded = false;

            /*
             * check for checksum
             */
            String listFileName = patch.versionConfig.listDataLocalPath;
            // Normalised to lower case, although the comparison below ignores case anyway.
            String listFileChecksum = patch.versionConfig.listDataHash.trim().toLowerCase(Locale.US);
            File localFile = FileUtils.getPrivateLocalFile(listFileName);
            /*
             * list data file already exists locally
             */
            if(localFile.exists()) {
                // With checksums disabled, the mere presence of the file counts as downloaded.
                if(!patch.checksumEnabled) {
                    /* don't check for checksum */
                    alreadyDownloaded = true;
                } else {
                    /* need to check for checksum */
                    if (listFileChecksum.equalsIgnoreCase(FileUtils.getMD5(localFile))) {
                        alreadyDownloaded = true;
                    }
                }
            }

            /*
             * read the local list data file if it is downloaded already
             */
            String strFromFile = null;
            Boolean existFromFile = false;
            PatchData readdata = new PatchData(patch);
            // A file that exists but fails the hash is never read, so readdata keeps its default
            // ver and data.
            if(alreadyDownloaded) {
                strFromFile = patch.readListDataFromFile(null);
                if(!TextUtils.isEmpty(strFromFile)) {
                    try {
                        JSONObject json = new JSONObject(strFromFile);
                        // Missing keys fall back to -1 and "", so any JSON object counts as read
                        // successfully.
                        readdata.ver = json.optInt("version", -1);
                        readdata.data = json.optString("data", "");

                        existFromFile = true;
                    } catch(JSONException e) {
                        Logger.d("sspatcher", e.toString());
                    }
                }
            }

            // Both fields start as the same object. ListDownloadListener later writes the
            // downloaded values into this same instance.
            patch.listConfigBackup = readdata;
            patch.listConfig = patch.listConfigBackup;

            // The list is downloaded if it is missing, fails the hash or is unparseable. With no
            // list URL, the diff step runs on whatever readdata holds.
            if( (!alreadyDownloaded || !existFromFile) &&
                !TextUtils.isEmpty(patch.versionConfig.listDataUrl)) {
                /*
                 * start to download the list data from web
                 */
                final HttpDownloader httpDownloader = new HttpDownloader();
                httpDownloader.setConfig(patch.versionConfig.listDataUrl, HttpDownloader.TimeOutConnect, HttpDownloader.TimeOutRead, 3);
                httpDownloader.setOnDownloadCompleteListener(
                        new ListDownloadListener(ListDataCheckTask.this, httpDownloader, readdata));
                httpDownloader.execute(ThreadPoolHolder.inst());
            } else {
                /*
                 * compare the local list data with the latest one
                 */
                patch.commandDispatcher(SyncState.StateDiffList);
            }
        }
    }
}
