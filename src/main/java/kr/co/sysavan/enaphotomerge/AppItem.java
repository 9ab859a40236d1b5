/*
 * Immutable chooser entry holding a label, an icon, and the package and class names that target
 * one activity.
 */
package kr.co.sysavan.enaphotomerge;

import android.graphics.drawable.Drawable;

final class AppItem { 

    public final String name; 
    public final Drawable icon;
    public final String packageName;
    public final String packageClassName;
    
    public AppItem(String name, Drawable icon, String packageName, String packageClassName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.packageClassName = packageClassName;
    }
    
    /**
     * Returns the label, which ArrayAdapter shows as each row's text.
     */
    @Override
    public final String toString() {return name;}

}
