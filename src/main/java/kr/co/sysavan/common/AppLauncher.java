/*
 * Starts other apps or sends the user to a market page for them, using the Application held by
 * AppUtils. Run first resolves a package with getProperPkgName, which checks the set of installed
 * packages and then falls back to the first activity that handles the scheme URL. A non-empty
 * result is started by RunApp; an empty one goes to ProcessInstall. Every market request goes
 * through launchMarketDelayed, which wraps it in a MarketLaunchTask and either runs it at once in
 * game engine mode or posts it to mHandler. The methods that query or start apps read
 * AppUtils.getApp(), so AppUtils.setApp must run first.
 */
package kr.co.sysavan.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.List;

import kr.co.sysavan.sspatcher.MarketHelper;

public final class AppLauncher {
	/**
	 * When true, market launches run right away on the calling thread instead of being posted. It
	 * is public, so it can be set directly as well as through setGameEngineMode.
	 */
	public static boolean mGameEngineMode = false;
	/**
	 * new Handler() binds to the looper of the thread that first loads this class, so posted
	 * market launches run on that thread. Loading the class on a thread without a looper throws.
	 */
	public static Handler mHandler = new Handler();

	/**
	 * Each Launch* store method only fixes a market id for launchMarketDelayed, and MarketHelper
	 * interprets that id. The result is true as soon as pkgName is non-empty, before any market
	 * opens.
	 */
	public static boolean LaunchAmazonStore(String pkgName) {
		return launchMarketDelayed(5, pkgName);
	}

	public static boolean LaunchBaiduStore(String pkgName) {
		return launchMarketDelayed(7, pkgName);
	}

	public static boolean LaunchGoogleMarket(String pkgName) {
		return launchMarketDelayed(3, pkgName);
	}

	public static boolean LaunchQihoo360Store(String pkgName) {
		return launchMarketDelayed(8, pkgName);
	}

	public static boolean LaunchSamsungStore(String pkgName) {
		return launchMarketDelayed(4, pkgName);
	}

	public static boolean LaunchTStore(String pkgName) {
		return launchMarketDelayed(1, pkgName);
	}

	public static boolean LaunchXiaomiStore(String pkgName) {
		return launchMarketDelayed(6, pkgName);
	}

	/**
	 * An empty installPkgName returns false before cmsID is touched. Otherwise cmsID is lowercased
	 * and trimmed, so a null cmsID throws NullPointerException here.
	 */
	public static boolean ProcessInstall(String cmsID, String installPkgName) {
		if (TextUtils.isEmpty(installPkgName)) {
			return false;
		}
		return launchMarketDelayed(MarketHelper.findMarketFromCMSID(cmsID.toLowerCase().trim()), installPkgName);
	}

	/**
	 * getProperPkgName runs outside the try, so its exceptions, such as one from a null pkgName,
	 * reach the caller. Only the launch or install step is caught and logged, which leaves false.
	 */
	public static boolean Run(String cmsID, String pkgName, String schemeURL, String installPkgName) {
		boolean runSucceed = false;
		String properPkgName = getProperPkgName(pkgName, schemeURL);
		try {
			if (!properPkgName.isEmpty()) {
				runSucceed = RunApp(properPkgName);
			} else {
				runSucceed = ProcessInstall(cmsID, installPkgName);
			}
		} catch (Exception e) {
			Log.e("SSAppLaunch", "", e);
		}
		return runSucceed;
	}

	/**
	 * getLaunchIntentForPackage gives null for a package without a launcher activity. The
	 * addCategory call then throws, and the catch turns that into false. FLAG_ACTIVITY_NEW_TASK is
	 * needed because the activity is started from the Application context, not from an activity.
	 */
	public static boolean RunApp(String pkgName) {
		boolean runSucceed = false;
		try {
			PackageManager pm = AppUtils.getApp().getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(pkgName);
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setAction("android.intent.action.MAIN");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			AppUtils.getApp().startActivity(intent);
			runSucceed = true;
		} catch (Exception e) {
			Log.e("SSAppLaunch", "", e);
		}
		return runSucceed;
	}

	public static boolean RunAppByUrl(String schemeUrl) {
		return RunAppByUrl(schemeUrl, null);
	}

	/**
	 * Checks for matching activities before starting, so a URL that nothing handles returns false
	 * instead of throwing ActivityNotFoundException. A non-empty pkgName limits the match to that
	 * package.
	 */
	public static boolean RunAppByUrl(String schemeUrl, String pkgName) {
		boolean runSucceed = false;
		try {
			PackageManager pm = AppUtils.getApp().getPackageManager();
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schemeUrl));
			if (!TextUtils.isEmpty(pkgName)) {
				intent.setPackage(pkgName);
			}
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			if (! list.isEmpty()) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AppUtils.getApp().startActivity(intent);
				runSucceed = true;
			}
		} catch (Exception e) {
			Log.e("SSAppLaunch", "", e);
		}
		return runSucceed;
	}

	/**
	 * Returns true once the task has run or been posted; it does not report whether a market
	 * actually opened. The posted task waits 500 ms on mHandler's thread.
	 */
	private static boolean launchMarketDelayed(int marketID, String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			return false;
		}
		MarketLaunchTask action = new MarketLaunchTask(marketID, pkgName);
		if (mGameEngineMode) {
			action.run();
		} else {
			mHandler.postDelayed(action, 500L);
		}
		return true;
	}

	/**
	 * Names are lowercased so getProperPkgName can match case-insensitively, and the set holds
	 * each package once.
	 */
	public static HashSet<String> getInstalledPackageNames() {
		PackageManager pm = AppUtils.getApp().getPackageManager();
		HashSet<String> set = new HashSet<>();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo packageInfo = packs.get(i);
			String name = packageInfo.packageName.toLowerCase();
			set.add(name);
		}
		return set;
	}

	/**
	 * An installed package (matched lowercased) wins and is returned as given, trimmed. Otherwise
	 * the first activity resolving schemeUrl supplies the package, as given. Returns "" when
	 * neither matches.
	 */
	public static String getProperPkgName(String pkgName, String schemeUrl) {
		boolean pkgInstalled = false;
		String installPkg = pkgName.trim().toLowerCase();
		HashSet<String> installedPackages = getInstalledPackageNames();
		if (installedPackages.contains(installPkg)) {
			pkgInstalled = true;
		}
		if (!pkgInstalled && !AppUtils.isEmptyString(schemeUrl)) {
			PackageManager packageManager = AppUtils.getApp().getPackageManager();
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schemeUrl));
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
			if (!list.isEmpty()) {
				return list.get(0).activityInfo.packageName;
			}
		}
		return pkgInstalled ? pkgName.trim() : "";
	}

	/**
	 * Also true when pkgName is not installed but some app handles schemeUrl, because it only
	 * tests getProperPkgName for a non-empty result.
	 */
	public static boolean isInstalled(String pkgName, String schemeUrl) {
		return !getProperPkgName(pkgName, schemeUrl).isEmpty();
	}

	public static void setGameEngineMode(boolean enabled) {
		mGameEngineMode = enabled;
	}
}
