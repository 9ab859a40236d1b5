/*
 * Ad listener that keeps the photo merge activity; closing an ad triggers no action here.
 */
package kr.co.sysavan.enaphotomerge;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
 	final PhotoMergeActivity activity;
 	AdClosedListener(PhotoMergeActivity activity) { super(); this.activity = activity; }
	@Override
	public final void onAdClosed()
	{
	}
}
