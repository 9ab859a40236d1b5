/*
 * Named int theme constants with consecutive values, 2131165184 through 2131165186.
 */
package kr.co.sysavan.enaphotomerge;

public final class ThemeResources {
    public static final int MyAppTheme = 2131165184;

    public static final int MyAppThemeFullScreen = 2131165185;

    public static final int Theme_IAPTheme = 2131165186;
}
