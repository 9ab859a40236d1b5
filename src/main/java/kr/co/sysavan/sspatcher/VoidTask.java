/*
 * Adapts BackgroundTask to work that has no input and no output: a subclass implements runTask,
 * and doInBackground runs it and returns null.
 */
package kr.co.sysavan.sspatcher;

/**
 * A BackgroundTask with no parameters and no result: runTask runs on the executor.
 */
public abstract class VoidTask extends BackgroundTask<Void, Void, Void> {

    protected abstract void runTask();

    @Override
    protected final Void doInBackground() {
        runTask();
        return null;
    }
}
