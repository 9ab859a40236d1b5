/*
 * List adapter for the app chooser. ArrayAdapter builds each text row from the item's toString.
 * That item's icon, scaled to 32 dp, is then placed left of the text with a 5 dp gap.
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

final class IconListAdapter extends ArrayAdapter<AppItem> { 

    final ArrayList<AppItem> iconItems;
    /**
     * iconItems is read by position, so it must line up with objects, which supply the row text.
     */
    IconListAdapter(Context context, List objects, ArrayList<AppItem> iconItems) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, objects);
        this.iconItems = iconItems;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        // Use super class to create the View
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        
        DisplayMetrics dm = AppUtils.getDisplayMetrics();
        // Converts 32 dp to pixels, rounding to nearest: at density 1.5 this gives 48.5, truncated
        // to 48.
        int iconSize = (int) ((32.0f * dm.density) + 0.5f); 
        
        // Put the image on the TextView
        iconItems.get(position).icon.setBounds(0, 0, iconSize, iconSize);
        tv.setCompoundDrawables(iconItems.get(position).icon, null, null, null);
        
        // Add margin between image and text (support various screen densities)
        int dp5 = (int) ((5 * dm.density) + 0.5f);
        tv.setCompoundDrawablePadding(dp5);

        return v;
    }

}
