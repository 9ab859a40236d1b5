/*
 * Runs on the main handler after the last download completes; it shuts down only a boost-mode pool
 * and never the shared one.
 */
package kr.co.sysavan.sspatcher;

final class ShutdownTask implements Runnable {
    final FileDownloadListener listener;

    ShutdownTask(FileDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.parallel) {
            listener.executor.shutdown();
        }
    }
}
