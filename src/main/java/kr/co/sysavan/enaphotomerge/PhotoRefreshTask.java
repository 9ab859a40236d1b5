/*
 * Runnable that refreshes one photo slot when run, so the refresh can be queued as a task.
 */
package kr.co.sysavan.enaphotomerge;

final class PhotoRefreshTask implements Runnable {
    final PhotoMergeActivity activity;
    final PhotoSlot photo;

    PhotoRefreshTask(final PhotoMergeActivity activity, final PhotoSlot photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public final void run() {
        photo.refreshPhoto();
    }
}
