/*
 * Completion handler of the version config download. It parses the response, and for a valid
 * config whose version is not -1 it stores the config, saves it as version.json, and decides
 * whether to fetch list data.
 */
package kr.co.sysavan.sspatcher;

final class VersionDownloadListener implements DownloadListener {
    final VersionLoadTask task;
    final HttpDownloader download;

    VersionDownloadListener(VersionLoadTask task, HttpDownloader download) {
        this.task = task;
        this.download = download;
    }

    @Override
    public final void onComplete(int httpCode, Boolean success, Boolean retryNeeded) {
        // The response is used only on success with status 200. A timeout, a failure or another
        // status drops versionConfig and ends the sync.
        if(retryNeeded || !success || httpCode != 200) {
            // Clearing versionConfig here makes StartupTask reload it from the saved version.json.
            task.patch.versionConfig = null;
            task.patch.commandDispatcher(SyncState.StateEnd);
        } else {
            /*
             * Parse version info from response
             */
            String json = download.getHttpText();
            boolean isValid = false;
            // A null parse result ends the sync but keeps the config VersionLoadTask loaded from
            // disk.
            PatchConfig versionConfig = task.patch.parseVersionConfig(json);
            if(versionConfig != null) {
                isValid = true;
            }

            if (!isValid) {
                task.patch.commandDispatcher(SyncState.StateEnd);
                return;
            }

            if (versionConfig.ver != -1) {
                task.patch.versionConfig = versionConfig;

                // save json file to privatedir/version.json
                FileUtils.writeTextToFile(FileUtils.getPrivateLocalFile("version.json"), json);

                // List data is fetched only when the version is not 0 and the app version, scaled
                // by 1000 and truncated, reaches the required one. For example, app 1.5 against
                // required 1.25 gives 1500 >= 1250 and proceeds, while app 1.25 against 1.5 ends
                // the sync.
                if(versionConfig.ver != 0 &&
                        (int)(task.patch.appVersion * 1000.0) >=
                                (int)(versionConfig.appInfoVer * 1000.0)) {
                    task.patch.commandDispatcher(SyncState.StateDownloadList);
                } else {
                    task.patch.commandDispatcher(SyncState.StateEnd);
                }
            } else {
                // A version of -1 leaves the earlier versionConfig in place and ends the sync.
                task.patch.commandDispatcher(SyncState.StateEnd);
            }
        }
    }
}
