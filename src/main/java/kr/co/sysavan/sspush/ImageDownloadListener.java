/*
 * Holds everything needed to finish a big-picture notification after its HTTP download: the
 * downloader with the bytes, the cache file, the prepared builder, the texts, the notification id,
 * the context, the listener and the message. onComplete starts a BigPictureDownloadTask on
 * PushSettings.EXECUTOR, and that task reads these fields back through its parent reference.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.io.File;

import kr.co.sysavan.sspatcher.DownloadListener;
import kr.co.sysavan.sspatcher.HttpDownloader;

final class ImageDownloadListener implements DownloadListener {

    final HttpDownloader downloader;

    /**
     * Named by PushMessageHandler.getCachePathFromUrl from the image URL, so a later push with the
     * same URL finds it.
     */
    final File cacheFile;

    final NotificationCompat.Builder
            builder;

    final String bigTitle;

    final String bigMsg;

    final int notificationId;

    final Context context;

    final String intentClassName;

    final NotificationListener listener;

    final PushMessage pushData;

    ImageDownloadListener(final HttpDownloader downloader, final File cacheFile,
                          final NotificationCompat.Builder builder, final String bigTitle,
                          final String bigMsg, final int notificationId, final Context context,
                          final String intentClassName, final NotificationListener listener, final PushMessage pushData) {
        super();

        this.downloader = downloader;
        this.cacheFile = cacheFile;
        this.builder = builder;
        this.bigTitle = bigTitle;
        this.bigMsg = bigMsg;
        this.notificationId = notificationId;
        this.context = context;
        this.intentClassName = intentClassName;
        this.listener = listener;
        this.pushData = pushData;
    }

    @Override
    public void onComplete(int httpStatus, Boolean httpOk, Boolean markDownloadFail) {
        // markDownloadFail is not passed on; only httpOk and httpStatus decide whether the
        // downloaded bytes are used.
        new BigPictureDownloadTask(this, httpOk, httpStatus).execute(
                PushSettings.EXECUTOR);
    }

}
