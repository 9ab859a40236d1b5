/*
 * Handles the end of one file download started by DownloadAllTask. It writes the bytes to private
 * storage, checks their MD5, and removes the file on a mismatch. Every completion, successful or
 * not, advances the shared downloadCnt and progress, so the count reaches the list size even when
 * downloads fail. The completion that reaches the total posts the pool shutdown and dispatches the
 * end state.
 */
package kr.co.sysavan.sspatcher;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

final class FileDownloadListener implements DownloadListener {
    final DownloadAllTask task;
    final DownloadElement item;
    final HttpDownloader download;
    final boolean parallel;
    final ThreadPoolExecutor executor;

    FileDownloadListener(DownloadAllTask task, DownloadElement item, HttpDownloader download, boolean parallel, ThreadPoolExecutor executor) {
        this.task = task;
        this.item = item;
        this.download = download;
        this.parallel = parallel;
        this.executor = executor;
    }

    @Override
    public final void onComplete(int httpCode, Boolean success, Boolean retryNeeded) {
        Logger.d("sspatcher", "Result: "+ httpCode +" "+success+" "+retryNeeded+" "+String.format("download file (%s,%s,%s)", item.url, item.localPath, item.hash));
        File localFile = FileUtils.getPrivateLocalFile(item.localPath);
        // Failed downloads and paths outside the private directory write nothing.
        if(success && httpCode == 200 && isInsidePrivateDir(localFile)) {
            /*
             * check integrity of downloaded file
             */
            FileUtils.writeBytesToFile(localFile, download.getHttpByte());
            // The hash is taken from the written file. A null hash or a case-insensitive mismatch
            // deletes the file, so no bad copy is left behind.
            String strMd5 = FileUtils.getMD5(localFile);
            if(strMd5 == null || !strMd5.equalsIgnoreCase(item.hash)) {
                /*
                 * delete if failed to download
                 */
                Logger.d("sspatcher", String.format("download file but old. delete it (%s,%s,%s)",
                        item.url, item.localPath, item.hash));
                localFile.delete();
            }
        }
        /*
         * update result to listener
         */
        task.patch.downloadList.downloadCnt++;
        // Progress uses the count that includes this completion, failures included; for example, 2
        // of 5 after the second callback.
        task.patch.updateProgress(task.patch.downloadList.downloadCnt,
                task.patch.downloadList.list.size());
        if(task.patch.downloadStatusListener != null) {
            task.patch.downloadStatusListener.onDownloadStatus(
                    task.patch.downloadList.downloadCnt, task.patch.downloadList.list.size());
        }

        // Reached by the callback whose increment makes the count equal the list size, such as the
        // fifth of 5 entries. The shutdown is only posted to the main handler, and on the shared
        // pool ShutdownTask does nothing.
        if(task.patch.downloadList.downloadCnt >= task.patch.downloadList.list.size()) {
            /*
             * is it last item of list?
             *
             * Notes: if it is parallel download, shutting down the thread pool.
             */
            task.patch.mainHandler.post(new ShutdownTask(FileDownloadListener.this));
            Logger.d("sspatcher", "download finish");
            // The end state is dispatched right after posting, without waiting for the shutdown to
            // run.
            task.patch.commandDispatcher(SyncState.StateEnd);
        }
    }

    /**
     * Same check as in DownloadAllTask: the canonical path must start with the private directory
     * plus a separator, and an IOException counts as outside.
     */
    private static boolean isInsidePrivateDir(File f) {
        try {
            File base = FileUtils.getPrivateLocalFile("version.json").getCanonicalFile().getParentFile();
            if(base == null) {
                return false;
            }
            String basePath = base.getPath().endsWith(File.separator)
                    ? base.getPath() : base.getPath() + File.separator;
            return f.getCanonicalPath().startsWith(basePath);
        } catch(IOException e) {
            return false;
        }
    }
}
