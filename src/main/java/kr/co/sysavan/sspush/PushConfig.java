/*
 * Holds one app's push setup. Each provider has a factory method that fixes the cmsID and provider
 * id, fills that provider's keys and leaves the other fields at the constructor defaults. Chained
 * setters and the public fields can then adjust the icon, badge and display options. applyConfig
 * copies the launch class, app name, icon and badge fields into PushSettings; the provider id,
 * cmsID, keys and showPushOnForeground are not copied there.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.Intent;

import kr.co.sysavan.sspatcher.Logger;

public final class PushConfig {
    /**
     * Taken from the application context rather than the context passed to the factory, so the
     * config does not keep an activity alive.
     */
    final Context appContext;
    public String appName;
    public String baiduApiKey;
    public boolean badgeEnable;
    public final String cmsID;
    public String gcmSenderID;
    public int iconCircleColorValue;
    public int iconCircleResValue;
    public int iconResValue;
    public String launchClassName;
    public String mipushAppId;
    public String mipushAppKey;
    public final int pushProvider;
    public boolean showPushOnForeground;
    public boolean useLargeAndSmallIconBoth;

    private PushConfig(Context context, String cmsId, int pushProvider) {
        this.launchClassName = "";
        this.appName = "";
        this.iconResValue = 0;
        this.iconCircleResValue = 0;
        this.iconCircleColorValue = -6381922;
        this.badgeEnable = false;
        this.useLargeAndSmallIconBoth = false;
        this.showPushOnForeground = true;
        // The GCM factories leave this placeholder sender id in place; it changes only if the
        // public field is assigned.
        this.gcmSenderID = "__default__sender__id__";
        this.baiduApiKey = null;
        this.mipushAppId = null;
        this.mipushAppKey = null;
        this.appContext = context.getApplicationContext();
        this.cmsID = cmsId;
        this.pushProvider = pushProvider;
        // Resolves the host package's launcher activity; only its component class name is kept, in
        // launchClassName.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A host app without a launcher activity has no launch intent.
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
            launchIntentForPackage.setAction("android.intent.action.MAIN");
        }
        // If there is no launch intent or it has no component, launchClassName stays "" and the
        // error is only logged.
        try {
            this.launchClassName = launchIntentForPackage.getComponent().getClassName();
        } catch (Exception e) {
            Logger.e(PushSettings.TAG, "", e);
        }
    }

    /**
     * The order of the settings matters only at the end: when badges are off, the stored badge
     * count is reset after setBadgeEnabled, so a count from an earlier badge-enabled setup is not
     * kept.
     */
    private void applyConfig(Context context) {
        PushSettings.setIntentClass(context, this.launchClassName);
        PushSettings.setAppName(context, this.appName);
        PushSettings.setIconResVal(context, this.iconResValue);
        PushSettings.setSmallIconResVal(context, this.iconCircleResValue);
        PushSettings.setIconCircleColorVal(context, this.iconCircleColorValue);
        PushSettings.setBadgeEnabled(context, this.badgeEnable);
        PushSettings.setUseLargeAndSmallIconBoth(context, this.useLargeAndSmallIconBoth);
        if (!this.badgeEnable) {
            PushSettings.resetBadgeCount(context);
        }
    }

    public static PushConfig createDefaultConfig_ADM(Context context, String cmsId) {
        return new PushConfig(context, cmsId, PushProvider.AMAZON_ADM);
    }

    /**
     * Only the Baidu key is set; the MiPush fields stay null and gcmSenderID keeps its
     * placeholder.
     */
    public static PushConfig createDefaultConfig_Baidu(Context context, String cmsId, String baiduApiKey) {
        PushConfig pushConfig = new PushConfig(context, cmsId, PushProvider.BAIDU);
        pushConfig.baiduApiKey = baiduApiKey;
        return pushConfig;
    }

    /**
     * Passes 0 for both icon values, so the circle color becomes 0 instead of the constructor
     * default -6381922.
     */
    public static PushConfig createDefaultConfig_GCM(Context context, String cmsId) {
        return createDefaultConfig_GCM(context, cmsId, 0, 0);
    }

    public static PushConfig createDefaultConfig_GCM(Context context, String cmsId, int iconCircleResId, int iconCircleColor) {
        PushConfig pushConfig = new PushConfig(context, cmsId, PushProvider.GOOGLE_GCM);
        pushConfig.iconCircleResValue = iconCircleResId;
        pushConfig.iconCircleColorValue = iconCircleColor;
        return pushConfig;
    }

    public static PushConfig createDefaultConfig_MiPush(Context context, String cmsId, String mipushAppId, String mipushAppKey) {
        PushConfig pushConfig = new PushConfig(context, cmsId, PushProvider.XIAOMI_MI_PUSH);
        pushConfig.mipushAppId = mipushAppId;
        pushConfig.mipushAppKey = mipushAppKey;
        return pushConfig;
    }

    public static PushConfig createDefaultConfig_None(Context context, String cmsId) {
        return new PushConfig(context, cmsId, PushProvider.NONE);
    }

    /**
     * Each setter returns this so calls can chain, for example createDefaultConfig_None(ctx,
     * id).setShowPushOnForeground(false).
     */
    public final PushConfig setShowPushOnForeground(boolean show) {
        this.showPushOnForeground = show;
        return this;
    }

    /**
     * Sets the same two fields as the four-argument GCM factory, which gives the other providers a
     * way to set a small icon and color.
     */
    public final PushConfig setSmallPushIcon(int iconCircleResId, int iconCircleColor) {
        this.iconCircleResValue = iconCircleResId;
        this.iconCircleColorValue = iconCircleColor;
        return this;
    }

    public final PushConfig setUseLargeAndSmallPushIconBoth(boolean both) {
        this.useLargeAndSmallIconBoth = both;
        return this;
    }
}
