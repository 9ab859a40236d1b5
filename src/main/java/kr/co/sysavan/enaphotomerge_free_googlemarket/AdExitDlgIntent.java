/*
 * PackageIntent whose package name is taken from AppConfig.AdExitDlg_ImgPkgName.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

import android.content.Context;

import kr.co.sysavan.enaphotomerge.AppConfig;

/**
 * The store page of the app advertised in the exit dialog.
 */
public class AdExitDlgIntent extends PackageIntent {

	public AdExitDlgIntent(Context context) {
		super(context);
	}

	@Override
	String getPackageName() {
		// Read on every call, so a value set after construction is the one used.
		return AppConfig.AdExitDlg_ImgPkgName;
	}
}
