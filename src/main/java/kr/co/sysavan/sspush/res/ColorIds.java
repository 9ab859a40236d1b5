/*
 * Holds only int constants, in four families of five: a base name plus its default, disabled,
 * focused and pressed variants. Being static final compile-time constants, they are copied into
 * any class that uses them, so a changed value reaches those classes only after they are
 * recompiled.
 */
package kr.co.sysavan.sspush.res;

public final class ColorIds {
    /**
     * No two constants in this class share a value, so any of them can appear together as case
     * labels in one switch.
     */
    public static final int common_google_signin_btn_text_dark = 2131296272;
    public static final int common_google_signin_btn_text_dark_default = 2131296256;
    public static final int common_google_signin_btn_text_dark_disabled = 2131296257;
    public static final int common_google_signin_btn_text_dark_focused = 2131296258;
    public static final int common_google_signin_btn_text_dark_pressed = 2131296259;
    public static final int common_google_signin_btn_text_light = 2131296273;
    public static final int common_google_signin_btn_text_light_default = 2131296260;
    public static final int common_google_signin_btn_text_light_disabled = 2131296261;
    public static final int common_google_signin_btn_text_light_focused = 2131296262;
    public static final int common_google_signin_btn_text_light_pressed = 2131296263;
    public static final int common_plus_signin_btn_text_dark = 2131296274;
    public static final int common_plus_signin_btn_text_dark_default = 2131296264;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131296265;
    public static final int common_plus_signin_btn_text_dark_focused = 2131296266;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131296267;
    public static final int common_plus_signin_btn_text_light = 2131296275;
    public static final int common_plus_signin_btn_text_light_default = 2131296268;
    public static final int common_plus_signin_btn_text_light_disabled = 2131296269;
    public static final int common_plus_signin_btn_text_light_focused = 2131296270;
    public static final int common_plus_signin_btn_text_light_pressed = 2131296271;
}
