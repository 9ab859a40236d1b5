package kr.co.sysavan.enaphotomerge;

import android.graphics.drawable.Drawable;

final class ShareTarget {
    final PhotoExporter owner;

    public final String name;
    public final Drawable icon;
    /**
     * context holds the package name, not an Android Context. packageClassName is the activity
     * class.
     */
    public final String context;
    public final String packageClassName;

    public ShareTarget(final PhotoExporter owner, final String name, final Drawable icon, final String context, final String packageClassName) {
        this.owner = owner;
        this.name = name;
        this.icon = icon;
        this.context = context;
        this.packageClassName = packageClassName;
    }

    /**
     * ArrayAdapter uses this as the row label.
     */
    @Override
    public final String toString() {
        return name;
    }
}
