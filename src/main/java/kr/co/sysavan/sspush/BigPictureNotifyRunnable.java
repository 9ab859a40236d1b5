/*
 * Shows the notification once a big-picture download has been handled. With a bitmap, it wraps the
 * download listener's builder in a BigPictureStyle that carries the big title and message; without
 * one, it shows the builder's plain notification. Both paths go through
 * PushMessageHandler.showNotification with the listener's notification id, context, listener and
 * message.
 */
package kr.co.sysavan.sspush;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import kr.co.sysavan.sspatcher.Logger;

final class BigPictureNotifyRunnable implements Runnable {

    final BigPictureDownloadTask task;

    final Bitmap bitmap;

    BigPictureNotifyRunnable(final BigPictureDownloadTask task, final Bitmap bitmap) {
        super();
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (null != bitmap) {

            Logger.i(PushMessageHandler.TAG, "BigPicturePush Bitmap success");
            final NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle(task.parent.builder);
            bigStyle.setBigContentTitle(task.parent.bigTitle);
            // The summary uses bigMsg, as on the cached-file path; the default-picture and
            // local-picture paths in PushMessageHandler use msg instead.
            bigStyle.setSummaryText(task.parent.bigMsg);
            bigStyle.bigPicture(bitmap);
            Notification notification = bigStyle.build();

            PushMessageHandler.showNotification(notification, task.parent.notificationId,
                    task.parent.context, task.parent.listener, task.parent.pushData);

        } else {
            Logger.i(PushMessageHandler.TAG, "BigPicturePush Bitmap failed");

            Notification notification = task.parent.builder.build();
            PushMessageHandler.showNotification(notification, task.parent.notificationId,
                    task.parent.context, task.parent.listener, task.parent.pushData);

        }
    }
}
