/*
 * Creates the threads of a pool. Each thread is named from the prefix, " #" and a running number,
 * and gets one step below normal priority.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class WorkerThreadFactory implements ThreadFactory {
    /**
     * Static, so numbering continues across every factory instance; a second pool's first thread
     * may be #4.
     */
    private static final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public WorkerThreadFactory()
    {
        // With the default prefix, threads are named "SSThreadExecutor #1", "SSThreadExecutor #2"
        // and so on.
        this("SSThreadExecutor");
    }

    public WorkerThreadFactory(String namePrefix)
    {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement is atomic, so concurrent calls never hand out the same number.
        Thread t = new Thread(r, namePrefix + " #"
                + threadNumber.getAndIncrement());
        // One below normal, so workers are scheduled behind normal-priority threads.
        t.setPriority(Thread.NORM_PRIORITY - 1 );
        return t;
    }
}
