/*
 * Configures this free build at startup. After the base application's onCreate runs, it overwrites
 * shared AppConfig fields with this package's identifiers and intent helpers, then calls
 * registerPush.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

import kr.co.sysavan.enaphotomerge.AppConfig;

public class MainApplication extends kr.co.sysavan.enaphotomerge.MainApplication {
	
	public MainApplication() { }
	
	@Override
    public void onCreate() {
        super.onCreate();

		AppConfig.fullVer = false;
		AppConfig.AppId = getPackageName();
		AppConfig.AppFullVerId = "kr.co.sysavan.enaphotomerge_googlemarket";
		AppConfig.AppCmsId = "sysavan.co.kr_enaphotomerge.free_android_googlemarket";
		AppConfig.AdExitDlg_ImgPkgName = "kr.co.sysavan.enafavoritephoto_free_googlemarket";
		
		// The chained assignment makes both fields hold one and the same PackageIntent instance.
		AppConfig.PackageGiveRatingIntentForThis = AppConfig.PackageUpdateIntentForThis = new PackageIntent(this);
		AppConfig.GotoFullVerIntentForThis = new GotoFullVerIntent(this);
		AppConfig.AdExitDlgIntentForThis = new AdExitDlgIntent(this); 
		
		registerPush();
    }
}
