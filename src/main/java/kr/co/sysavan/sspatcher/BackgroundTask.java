/*
 * Runs one task, once. execute moves the status from PENDING to RUNNING and submits a runnable.
 * That runnable records its thread for cancel and hands its result to deliver. deliver sets
 * FINISHED and chooses the callback on the main thread. The cancelled flag is checked both before
 * doInBackground and again at delivery.
 */
package kr.co.sysavan.sspatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * AsyncTask 와 같은 방식의 작업 클래스.
 * onPreExecute runs on the calling thread, doInBackground on the given executor, and
 * onPostExecute (or onCancelled after cancel) on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    /**
     * Bound to the main looper once, so deliver always reaches the main thread, whichever thread
     * executed the task.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because the calling thread, the worker thread and the main thread all read or write
     * these fields.
     */
    private volatile TaskStatus status = TaskStatus.PENDING;
    private volatile boolean cancelled = false;
    private volatile Thread worker = null;

    protected abstract Result doInBackground();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate() {
    }

    protected void onCancelled() {
    }

    public final TaskStatus getStatus() {
        return status;
    }

    /**
     * Returns false when the task has already finished.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Status becomes FINISHED only on the main thread. So a cancel that comes after
        // doInBackground returns, but before delivery, still succeeds and switches the outcome to
        // onCancelled.
        if (status == TaskStatus.FINISHED) {
            return false;
        }
        cancelled = true;
        Thread t = worker;
        if (mayInterruptIfRunning && t != null) {
            t.interrupt();
        }
        return true;
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(Executor executor, Params... params) {
        // A task runs at most once; a second execute, even after it finishes, throws.
        if (status != TaskStatus.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = TaskStatus.RUNNING;
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // If cancel came before the executor started this runnable, doInBackground is
                    // skipped and null is delivered.
                    if (!cancelled) {
                        worker = Thread.currentThread();
                        result = doInBackground();
                    }
                } finally {
                    // finally clears the thread reference, so a later cancel cannot interrupt
                    // whatever the executor's thread runs next. It also delivers even when
                    // doInBackground throws.
                    worker = null;
                    deliver(result);
                }
            }
        });
        return this;
    }

    private void deliver(final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                status = TaskStatus.FINISHED;
                if (cancelled) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
