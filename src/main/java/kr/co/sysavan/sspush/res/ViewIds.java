/*
 * Nine distinct int constants, not listed in value order; as compile-time constants they are
 * inlined wherever they are used.
 */
package kr.co.sysavan.sspush.res;

public final class ViewIds {
    public static final int adjust_height = 2131361793;
    public static final int adjust_width = 2131361794;
    public static final int auto = 2131361799;
    public static final int dark = 2131361800;
    public static final int icon_only = 2131361796;
    public static final int light = 2131361801;
    public static final int none = 2131361795;
    public static final int standard = 2131361797;
    public static final int wide = 2131361798;
}
