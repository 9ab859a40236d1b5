/*
 * At process start, marks the app as the non-full version and prepares the KakaoLink link from the
 * application context. registerPush configures the push library, setting the launch activity, name
 * and icon before calling initPush.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Application;

import kr.co.sysavan.sspush.PushSettings;

public class MainApplication extends Application {
	
	@Override
	public void	onCreate () {
		super.onCreate ();
		
		AppConfig.fullVer = false;
		KakaoLinkFactory.getLink (getApplicationContext ());
	}
	
	@Override
	public void	onTerminate () {
		super.onTerminate ();
	}
	
	
	public void registerPush () {
		PushSettings.setIntentClass (this, IntroActivity.class.getName ());
		PushSettings.setAppName (this, this.getString ( StringResources.app_name ) );
		PushSettings.setIconResVal (this, DrawableRes.ic_launcher);
		PushSettings.initPush (this, "__default__sender__id__", AppConfig.AppCmsId);
		PushSettings.setBadgeEnabled (this, true);
	}
}
