/*
 * Lazily builds one WorkerPoolExecutor and hands that same instance to every caller.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The shared worker pool; it is created on first use and never shut down.
 */
public final class ThreadPoolHolder {

    private static ThreadPoolExecutor instance = null;

    private ThreadPoolHolder() {
    }

    /**
     * Synchronized, so two threads calling at the same first moment still create only one pool.
     */
    public static synchronized ThreadPoolExecutor inst() {
        if (instance == null) {
            instance = new WorkerPoolExecutor();
        }
        return instance;
    }
}
