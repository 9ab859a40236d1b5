/*
 * Patcher check callback that stores a newly received option string and always lets the check go
 * on.
 */
package kr.co.sysavan.enaphotomerge;

import kr.co.sysavan.sspatcher.DetailedCheckListener;
import kr.co.sysavan.sspatcher.DownloadList;

final class PatcherOptionCheckListener implements DetailedCheckListener {
    final PhotoMergeActivity activity;

    PatcherOptionCheckListener(final PhotoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Boolean onCheck(final String newOption, final String oldOption, final DownloadList downloadList) {
        // An empty option keeps the previously stored value; the method returns true either way.
        if (newOption.length() > 0) {
            PatcherSettings.inst().setPrefString(PatcherSettings.PatcherOption, newOption);
        }
        return true;
    }
}
