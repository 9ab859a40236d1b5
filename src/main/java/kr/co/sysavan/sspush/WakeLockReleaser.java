/*
 * A Runnable that releases the given wake lock when run, and does nothing when the lock is null.
 */
package kr.co.sysavan.sspush;

import android.os.PowerManager;

final class WakeLockReleaser implements Runnable {

    final PowerManager.WakeLock lock;

    WakeLockReleaser(final PowerManager.WakeLock lock) {
        super();
        this.lock = lock;
    }

    @Override
    public void run() {
        if (null != lock) {
            lock.release();
        }
    }
}
