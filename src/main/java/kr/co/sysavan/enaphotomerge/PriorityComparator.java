/*
 * Orders resolved activities by the messenger priority of their package, ascending, so a sort puts
 * lower priority numbers first; equal priorities compare as equal.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class PriorityComparator implements Comparator<ResolveInfo> {

 	@Override
 	public final int compare(ResolveInfo lhs, ResolveInfo rhs) {
        int lhsPriority = MessengerPriorities.getPriority(lhs.activityInfo.packageName);
        int rhsPriority = MessengerPriorities.getPriority(rhs.activityInfo.packageName);
        // Explicit comparisons avoid the overflow that subtraction could hit.
        if (lhsPriority > rhsPriority) {
            return 1;
        } else if (lhsPriority < rhsPriority) {
            return -1;
        } else {
            return 0;
        }
    }
}
