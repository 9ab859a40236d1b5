/*
 * Turns both data change and invalidation events into one onAdapterDataChanged call on the held
 * SSGridViewOnScrollView, so both cases are handled alike.
 */
package kr.co.sysavan.halib;

import android.database.DataSetObserver;

final class ScrollViewDataObserver extends DataSetObserver {

	private final SSGridViewOnScrollView scrollView;

	ScrollViewDataObserver(SSGridViewOnScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void onChanged() {
		super.onChanged();
		scrollView.onAdapterDataChanged();
	}

	@Override
	public final void onInvalidated() {
		super.onInvalidated();
		scrollView.onAdapterDataChanged();
	}

}
