/*
 * Creates each pool thread with the given name and the owner's priority, and stores the newest
 * thread in the owner's thread field, replacing any earlier one.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    final NamedThreadPoolExecutor owner;
    final String threadName;

    NamedThreadFactory(NamedThreadPoolExecutor owner, String threadName) {
        this.owner = owner;
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable r) {
        owner.thread = new Thread(r, threadName);
        owner.thread.setPriority(owner.priority);
        return owner.thread;
    }
}
