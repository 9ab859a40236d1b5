/*
 * First sync step: without network the sync ends at once; otherwise it moves on to downloading the
 * version config.
 */
package kr.co.sysavan.sspatcher;

final class NetworkCheckTask implements Runnable {
    final PatchManager patch;

    NetworkCheckTask(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void run() {
        if(!patch.isNetworkAvailable()) {
            patch.commandDispatcher(SyncState.StateEnd);
        } else {
            patch.commandDispatcher(SyncState.StateDownloadVersion);
        }
    }
}
