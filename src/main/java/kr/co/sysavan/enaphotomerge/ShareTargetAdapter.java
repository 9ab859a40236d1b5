/*
 * List adapter for the share chooser dialog that uses the platform select_dialog_item row and adds
 * each app's icon to the left of its label. The base adapter fills the label from
 * ShareTarget.toString. targets must be in the same order as objects, because getView looks it up
 * by row position.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class ShareTargetAdapter extends ArrayAdapter<ShareTarget> {
    final PhotoExporter owner;

    ShareTargetAdapter(final PhotoExporter owner, final Context context, final List<ShareTarget> objects, final ArrayList<ShareTarget> targets) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, objects);
        this.owner = owner;
        this.targets = targets;
    }

    final ArrayList<ShareTarget> targets;

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);
        final TextView tv = (TextView) v.findViewById(android.R.id.text1);
        final DisplayMetrics dm = AppUtils.getDisplayMetrics();
        // 32 dp rounded to pixels: at density 2.0 this is 64.5, truncated to 64, and the 5 dp
        // padding gives 10.
        final int iconSize = (int) (32 * dm.density + 0.5f);
        // Bounds must be set because setCompoundDrawables draws the drawable at whatever bounds it
        // already has.
        targets.get(position).icon.setBounds(0, 0, iconSize, iconSize);
        tv.setCompoundDrawables(targets.get(position).icon, null, null, null);
        tv.setCompoundDrawablePadding((int) (5 * dm.density + 0.5f));
        return v;
    }

}
