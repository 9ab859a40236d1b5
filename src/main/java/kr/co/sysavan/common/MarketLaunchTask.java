/*
 * Holds a market id and a package name so AppLauncher can run or post the launch later. run passes
 * both to MarketHelper.launchMarket with the Application.
 */
package kr.co.sysavan.common;

import kr.co.sysavan.sspatcher.MarketHelper;

final class MarketLaunchTask implements Runnable {
	final int marketId;
	final String packageName;

	MarketLaunchTask(int marketID, String pkgName) {
		this.marketId = marketID;
		this.packageName = pkgName;
	}

	@Override
	public final void run() {
		MarketHelper.launchMarket(AppUtils.getApp(), this.marketId, this.packageName, false, true);
	}
}
