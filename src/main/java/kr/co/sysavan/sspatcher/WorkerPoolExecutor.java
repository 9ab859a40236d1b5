/*
 * Thread pool that runs tasks on three threads by default, each made by WorkerThreadFactory, with
 * an unbounded task queue.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WorkerPoolExecutor extends ThreadPoolExecutor {
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 3;
    private static final long KEEP_ALIVE_TIME = 0;


    public WorkerPoolExecutor()
    {
        this(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME);
    }

    public WorkerPoolExecutor(int coreThreadCount, int maxThreadCount, long keepAliveTime)
    {
        // The queue is unbounded and never fills, so the pool never grows past coreThreadCount and
        // keepAliveTime has no effect.
        super(coreThreadCount, maxThreadCount, keepAliveTime,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new WorkerThreadFactory());
    }
}
