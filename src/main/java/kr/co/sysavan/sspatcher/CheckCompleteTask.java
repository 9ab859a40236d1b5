/*
 * Resets the shared download list and hands the latest and previous list data to one check
 * listener, which fills that list with files to fetch. The GL-thread listener is used first; when
 * it is missing, or either list data object is null, the plain check listener branch runs instead.
 * On that branch, image dialog events queue their images only when the plain listener is set, and
 * the state machine then moves to the check-and-download state. In Unity mode the Unity listener
 * gets only the two data strings, and no state is dispatched here.
 */
package kr.co.sysavan.sspatcher;

final class CheckCompleteTask implements Runnable {
    final PatchManager patch;

    CheckCompleteTask(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void run() {
        // Cleared first so each pass starts from a zero count and holds no entries from an earlier
        // pass; the listeners then add to this same list.
        patch.downloadList.downloadCnt = 0;
        patch.downloadList.list.clear();
        patch.downloadList.listDelete.clear();
        if(!patch.unityMode) {
            // Needs both list data objects as well as the listener; if any of the three is null,
            // control falls to the plain listener branch.
            if(patch.glThreadCheckListener != null &&
                patch.listConfig != null && patch.listConfigBackup != null) {
                if(patch.progressDialog != null &&
                    patch.splashWindowType == ProgressStyle.ProgressBarType) {
                    // Progress is set to 1 before the check, and only when a progress-bar style
                    // splash is showing.
                    patch.progressDialog.setProgress(1);
                }
                // This path dispatches no state itself.
                patch.glThreadCheckListener.onCheck(
                        patch.listConfig.data,
                        patch.listConfigBackup.data, patch.downloadList);
            } else {
                if(patch.checkFileListener != null) {
                    // Without both list data objects the listener is skipped, but event images are
                    // still queued below.
                    if(patch.listConfig != null && patch.listConfigBackup != null) {
                        Logger.d("sspatcher", "mLatestListConfig != null && mPrevListConfig != null");
                        if(patch.progressDialog != null &&
                            patch.splashWindowType == ProgressStyle.ProgressBarType) {
                            patch.progressDialog.setProgress(1);
                        }
                        patch.checkFileListener.onCheck(
                                patch.listConfig.data,
                                patch.listConfigBackup.data, patch.downloadList);
                    }

                    /*
                     * download images of event dialogs
                     */
                    if(patch.versionConfig.eventList != null) {
                        for (PatchEvent event : patch.versionConfig.eventList) {
                            // An image dialog is queued only when its url, local path and checksum
                            // are all set.
                            if(event.dialog.type == DialogType.Image &&
                                event.dialog.imageUrl != null &&
                                event.dialog.imageLocalPath != null &&
                                event.dialog.imageChecksum != null) {
                                patch.downloadList.addDownloadElement(
                                        event.dialog.imageUrl,
                                        event.dialog.imageChecksum,
                                        event.dialog.imageLocalPath, true);
                            }
                        }
                    }
                }
                // Dispatched even when no check listener is set, so the flow goes on with whatever
                // the list now holds, which may be nothing.
                patch.commandDispatcher(SyncState.StateCheckFileAndDownload);
            }
        } else {
            // Unity mode gets the two data strings but not the download list, and this branch
            // dispatches no state.
            if(patch.unityListener != null &&
                patch.listConfig != null && patch.listConfigBackup != null) {
                if(patch.progressDialog != null &&
                    patch.splashWindowType == ProgressStyle.ProgressBarType) {
                    patch.progressDialog.setProgress(1);
                }
                patch.unityListener.onCheck(
                        patch.listConfig.data,
                        patch.listConfigBackup.data);
            }
        }
    }
}
