package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

/**
 * ActivityTracker 를 관리하는 클래스.
 *
 */
public final class ActivityMonitor {
    /**
     * Null until initialize succeeds; each getter treats null as "not tracking" and returns null
     * or false.
     */
    private static ActivityTracker activityTracker = null;

    /**
     * @return the Activity class object that was lastly resumed.
     */
    public static Class<? extends Activity> getLastResumedActivityClass() {
        if (activityTracker != null) {
            return activityTracker.lastResumedActivityClass;
        }

        return null;
    }

    /**
     * Registers the ActivityTracker.
     * It should be initialized only once. Calling this more than once will make no effect.
     *
     * @param application singleton instance that uniquely manages all the things in the application
     */
    public static void initialize(Application application) {
        // Application lifecycle callbacks exist from API 14. On older devices no tracker is
        // created, and the getters keep returning null or false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The null check on activityTracker makes repeat calls no-ops, so the callbacks are
            // registered at most once.
            if (application != null && activityTracker == null) {
                AppContext.initialize(application);

                activityTracker = new ActivityTracker();
                application.registerActivityLifecycleCallbacks(activityTracker);
            }
        }
    }

    /**
     * @return if any of activity is currently showing on foreground, return true.
     */
    public static boolean isActivityRunningOnForeground() {
        if (activityTracker != null) {
            return !activityTracker.activities.isEmpty();
        }

        return false;
    }
}
