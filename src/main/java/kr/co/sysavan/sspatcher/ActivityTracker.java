/*
 * Tracks activities through lifecycle callbacks. The set holds each activity from
 * onActivityStarted until it stops or is destroyed. The class field records which activity type
 * resumed most recently.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

/**
 * Keeps the started (visible) activities and the class of the last resumed one. The callbacks
 * come on the main thread.
 */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    Class<? extends Activity> lastResumedActivityClass = null;
    final HashSet<Activity> activities = new HashSet<Activity>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the class is kept, so no activity instance is held. The field is not cleared on
        // pause.
        lastResumedActivityClass = activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing on destroy as well as on stop leaves no destroyed activity in the set. Removing
        // an activity that is already gone does nothing.
        activities.remove(activity);
    }
}
