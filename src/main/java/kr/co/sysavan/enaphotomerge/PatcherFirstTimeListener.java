/*
 * First-run patcher callback with an empty body, so the first launch triggers no extra action from
 * this listener.
 */
package kr.co.sysavan.enaphotomerge;

import kr.co.sysavan.sspatcher.FirstTimeListener;

final class PatcherFirstTimeListener implements FirstTimeListener {
    final PhotoMergeActivity activity;

    PatcherFirstTimeListener(final PhotoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstTime() {
    }
}
