/*
 * Value holder for one share-capable app, holding its label, icon, package and activity class as
 * built by startActivityForResultUsingSelection.
 */
package kr.co.sysavan.enaphotomerge;

import android.graphics.drawable.Drawable;

final class ShareTarget {
    final PhotoExporter owner;

    public final String name;
    public final Drawable icon;
    /**
     * The target app's package; packageClassName is its activity class.
     */
    public final String packageName;
    public final String packageClassName;

    public ShareTarget(final PhotoExporter owner, final String name, final Drawable icon, final String packageName, final String packageClassName) {
        this.owner = owner;
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.packageClassName = packageClassName;
    }

    @Override
    public final String toString() {
        // ArrayAdapter puts toString into its text view, so the chooser rows display the app
        // label.
        return name;
    }
}
