/*
 * Sorts share targets by the MessengerPriorities weight of each target's package name.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class SharePriorityComparator implements Comparator<ResolveInfo> {
    final PhotoExporter owner;

    SharePriorityComparator(final PhotoExporter owner) {
        this.owner = owner;
    }

    /**
     * Lower weight sorts first. Equal weights keep their order because Collections.sort is stable.
     */
    @Override
    public final int compare(final ResolveInfo object1, final ResolveInfo object2) {
        // Each ResolveInfo needs activityInfo, because the package name is read from it.
        final int weight1 = MessengerPriorities.getPriority(object1.activityInfo.packageName);
        final int weight2 = MessengerPriorities.getPriority(object2.activityInfo.packageName);
        // Comparing instead of subtracting avoids int overflow for extreme weights.
        if (weight1 > weight2) {
            return 1;
        } else if (weight1 < weight2) {
            return -1;
        } else {
            return 0;
        }
    }
}
