/*
 * Deletes the files marked for removal, then walks the download list. Entries whose local copy
 * already matches the expected MD5 are skipped, and an HTTP download starts for each of the rest.
 * FileDownloadListener handles each completion and shares downloadCnt with this loop. Whichever
 * side sees that count reach the list size dispatches the end state. In boost mode the downloads
 * run on a fresh worker pool; otherwise they use the shared pool.
 */
package kr.co.sysavan.sspatcher;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

final class DownloadAllTask implements Runnable {
    final PatchManager patch;

    DownloadAllTask(PatchManager patch) {
        this.patch = patch;
    }

    @Override
    public final void run() {
        Logger.d("sspatcher", String.format(Locale.US, "download list cnt(%d)", patch.downloadList.list.size()));

        /*
         * remove files for delete
         */
        for(String deleteFile : patch.downloadList.listDelete) {
            // Each path is resolved under private storage and deleted only if it canonically stays
            // inside that directory.
            Logger.d("sspatcher", String.format("remove file(%s)", deleteFile));
            File f = FileUtils.getPrivateLocalFile(deleteFile);
            if(isInsidePrivateDir(f)) {
                f.delete();
            }
        }

        /*
         * update progress
         */
        patch.updateProgress(0, patch.downloadList.list.size());
        // Progress starts at 0 of N, where N is the full list size, including entries that turn
        // out to be cached already.
        if(patch.downloadStatusListener != null) {
            patch.downloadStatusListener.onDownloadStatus(0, patch.downloadList.list.size());
        }

        /*
         * download files
         *
         * Notes: in boost mode files are downloaded on a separate pool.
         */
        boolean isParallel = patch.boostDownloadMode &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        // Boost mode also needs API 14 or later; on older devices the shared pool is used. A fresh
        // pool is later shut down by ShutdownTask.
        ThreadPoolExecutor executor =
                isParallel ? new WorkerPoolExecutor() : ThreadPoolHolder.inst();
        for (final DownloadElement item : patch.downloadList.list) {
            Boolean isNeedToDownload = true;


            /*
             * check out if the file downloaded already
             *
             * Notes: The checking process is just calculating hash of a file.
             */
            File localFile = FileUtils.getPrivateLocalFile(item.localPath);
            // A null or empty hash means the file counts as absent, so it is downloaded without
            // deleting anything.
            String strMd5 = FileUtils.getMD5(localFile);
            if(!TextUtils.isEmpty(strMd5)) {
                // Hashes compare case-insensitively, so "AB12" matches "ab12". A match counts as
                // done right away and advances progress just as a finished download would.
                if(strMd5.toLowerCase(Locale.US).equals(item.hash.toLowerCase(Locale.US))) {
                    Logger.d("sspatcher",String.format("already downloaded(%s,%s,%s)",
                            item.url, item.localPath, item.hash));
                    isNeedToDownload = false;
                    patch.downloadList.downloadCnt++;
                    patch.updateProgress(patch.downloadList.downloadCnt,
                            patch.downloadList.list.size());
                    if(patch.downloadStatusListener != null) {
                        patch.downloadStatusListener.onDownloadStatus(
                                patch.downloadList.downloadCnt, patch.downloadList.list.size());
                    }
                } else if(item.deleteLocalFileIfInvalid) {
                    // A mismatching file is deleted only when the entry asks for it; either way it
                    // is downloaded again.
                    Logger.d("sspatcher", String.format("old file. delete(%s,%s,%s)",
                            item.url, item.localPath, item.hash));
                    File f = FileUtils.getPrivateLocalFile(item.localPath);
                    if(isInsidePrivateDir(f)) {
                        f.delete();
                    }
                }
            }

            /*
             * Start a download job of a file on the web
             */
            if(isNeedToDownload) {
                // Each file gets its own downloader and listener. The listener carries the pool
                // and the boost flag so that the last completion can shut the pool down.
                final HttpDownloader httpDownloader = new HttpDownloader();
                httpDownloader.setConfig(item.url);
                httpDownloader.setOnDownloadCompleteListener(
                        new FileDownloadListener(DownloadAllTask.this, item, httpDownloader,
                                isParallel, executor));
                httpDownloader.execute(executor);
            }
        }

        // Covers the case where every entry was already cached or the list is empty, so no
        // download callback will arrive. For example, 3 cached entries give 3 >= 3 and the task
        // ends here.
        if(patch.downloadList.downloadCnt >= patch.downloadList.list.size()) {
            Logger.d("sspatcher", "download finish");
            patch.commandDispatcher(SyncState.StateEnd);
        }
    }

    /**
     * The base is the canonical parent of the private version.json, with a trailing separator
     * added so that files2/x is not taken as inside files/. Canonical paths resolve "..", so
     * a/../../x is judged by where it really lands. An IOException counts as outside.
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
