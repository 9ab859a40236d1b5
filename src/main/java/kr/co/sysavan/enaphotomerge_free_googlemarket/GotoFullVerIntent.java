/*
 * Points PackageIntent's store intent at the full version's package instead of this app's.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

import android.content.Context;

import kr.co.sysavan.enaphotomerge.AppConfig;

/**
 * The store page of the full version.
 */
public class GotoFullVerIntent extends PackageIntent {

	public GotoFullVerIntent(Context context) {
		super(context);
	}

	@Override
	String getPackageName() {
		return AppConfig.AppFullVerId;
	}
}
