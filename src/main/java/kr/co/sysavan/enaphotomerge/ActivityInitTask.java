/*
 * Runnable that performs the activity's startup steps in a single pass, in the fixed order shown:
 * directories, ads, setupUdid, layouts, then collectGarbageFileLater.
 */
package kr.co.sysavan.enaphotomerge;

final class ActivityInitTask implements Runnable {
    final PhotoMergeActivity activity;

    ActivityInitTask(final PhotoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.createAppDirs();
        activity.installAds();
        activity.setupUdid();
        activity.initializeLayouts();
        activity.collectGarbageFileLater();
    }
}
