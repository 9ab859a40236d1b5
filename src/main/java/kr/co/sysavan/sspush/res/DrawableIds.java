/*
 * Holds only int constants: two single entries and eight families of five, each a base name plus
 * its disabled, focused, normal and pressed variants. As compile-time constants they are inlined
 * into using classes, which must be recompiled to see a changed value.
 */
package kr.co.sysavan.sspush.res;

public final class DrawableIds {
    /**
     * Values rise by one per line in declaration order, from this first constant to the last, so
     * no two share a value.
     */
    public static final int common_full_open_on_phone = 2130837525;
    public static final int common_google_signin_btn_icon_dark = 2130837526;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837527;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837528;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837529;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837530;
    public static final int common_google_signin_btn_icon_light = 2130837531;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837532;
    public static final int common_google_signin_btn_icon_light_focused = 2130837533;
    public static final int common_google_signin_btn_icon_light_normal = 2130837534;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837535;
    public static final int common_google_signin_btn_text_dark = 2130837536;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837537;
    public static final int common_google_signin_btn_text_dark_focused = 2130837538;
    public static final int common_google_signin_btn_text_dark_normal = 2130837539;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837540;
    public static final int common_google_signin_btn_text_light = 2130837541;
    public static final int common_google_signin_btn_text_light_disabled = 2130837542;
    public static final int common_google_signin_btn_text_light_focused = 2130837543;
    public static final int common_google_signin_btn_text_light_normal = 2130837544;
    public static final int common_google_signin_btn_text_light_pressed = 2130837545;
    public static final int common_ic_googleplayservices = 2130837546;
    /**
     * The second group mirrors the first: the same four families under the other prefix, in the
     * same dark and light, icon and text order.
     */
    public static final int common_plus_signin_btn_icon_dark = 2130837547;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837548;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837549;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837550;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837551;
    public static final int common_plus_signin_btn_icon_light = 2130837552;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837553;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837554;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837555;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837556;
    public static final int common_plus_signin_btn_text_dark = 2130837557;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837558;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837559;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837560;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837561;
    public static final int common_plus_signin_btn_text_light = 2130837562;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837563;
    public static final int common_plus_signin_btn_text_light_focused = 2130837564;
    public static final int common_plus_signin_btn_text_light_normal = 2130837565;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837566;
}
