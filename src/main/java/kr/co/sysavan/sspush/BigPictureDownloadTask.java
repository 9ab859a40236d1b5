/*
 * Handles the end of a big-picture download. When the download succeeded with HTTP 200, runTask
 * decodes the downloaded bytes into a bitmap and writes them to the listener's cache file. In
 * every case it then posts a BigPictureNotifyRunnable carrying the bitmap, or null, to
 * PushSettings.MAIN_HANDLER.
 */
package kr.co.sysavan.sspush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.FileUtils;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.VoidTask;

final class BigPictureDownloadTask extends VoidTask {

    final ImageDownloadListener parent;

    final Boolean success;

    final int httpStatus;

    BigPictureDownloadTask(final ImageDownloadListener parent, final Boolean success, final int httpStatus) {
        super();
        this.parent = parent;
        this.success = success;
        this.httpStatus = httpStatus;
    }

    @Override
    protected void runTask() {
        Bitmap bitmap = null;
        if (success && httpStatus == 200) {
            byte[] bytes = parent.downloader.getHttpByte();

            try {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // If decoding throws, the cache write is skipped; if the write throws, the bitmap
                // that was already decoded is still used.
                FileUtils.writeBytesToFile(parent.cacheFile, bytes);
            } catch (Throwable e) {
                Logger.e(PushMessageHandler.TAG, "", e);

            }
        }

        PushSettings.MAIN_HANDLER.post(new BigPictureNotifyRunnable(this, bitmap));

    }
}
