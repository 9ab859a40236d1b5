/*
 * Process-wide static settings that the app reads. Until they are assigned, the flag is false, the
 * ids are empty strings and the intent holders are null.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Intent;

/**
 * The build's configuration, filled by the build's MainApplication.
 */
public final class AppConfig {
	private AppConfig() {}

	/**
	 * Gives the intent of a store page.
	 */
	public interface IntentHolder {
		Intent getIntent();
	}

	public static boolean fullVer = false;
	public static String AppId = "";
	public static String AppFullVerId = "";
	public static String AppCmsId = "";
	public static String AdExitDlg_ImgPkgName = "";

	/**
	 * This class never sets any holder, so callers must handle null in each of them.
	 */
	public static IntentHolder PackageGiveRatingIntentForThis = null;
	public static IntentHolder PackageUpdateIntentForThis = null;
	public static IntentHolder GotoFullVerIntentForThis = null;
	public static IntentHolder AdExitDlgIntentForThis = null;
}
