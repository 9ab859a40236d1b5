/*
 * Callbacks that receive a notification's Bundle at each stage; one returns a custom Intent and
 * the others return a boolean.
 */
package kr.co.sysavan.sspush;

import android.content.Intent;
import android.os.Bundle;

public interface NotificationListener {
    Intent onMakeCustomIntent(Bundle bundle);

    boolean onNotificationChecked(Bundle bundle);

    boolean onNotificationRecved(Bundle bundle);

    boolean onNotificationShowed(Bundle bundle);
}
