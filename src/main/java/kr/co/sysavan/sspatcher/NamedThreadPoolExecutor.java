/*
 * Wraps a one-thread executor with an unbounded queue, so tasks run one at a time in submission
 * order. The worker thread's priority can be changed at any time.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A single named thread that runs its tasks in order.
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * The thread NamedThreadFactory created last.
     */
    Thread thread = null;
    int priority = Thread.NORM_PRIORITY;

    public NamedThreadPoolExecutor(String name) {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        setThreadFactory(new NamedThreadFactory(this, name));
    }

    public void setThreadPriority(int priority) {
        this.priority = priority;
        // If no thread exists yet, only the stored value changes.
        if (thread != null) {
            thread.setPriority(priority);
        }
    }
}
