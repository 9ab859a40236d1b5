/*
 * Builds a view intent for a store details page, reading the package from getPackageName each
 * time, so a subclass changes only the package it shows.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kr.co.sysavan.enaphotomerge.AppConfig;

/**
 * The store page of this app (rating and update).
 */
public class PackageIntent implements AppConfig.IntentHolder {
	final Context context;

	public PackageIntent(Context context) {
		this.context = context;
	}

	String getPackageName() {
		return AppConfig.AppId;
	}

	@Override
	public Intent getIntent() {
		// This build is sold on Google Play, whose store app answers market:// links.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		// The stored context need not be an Activity, and starting an activity from a non-Activity
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
