/*
 * Relays change and invalidation events to every observer in the owning RowGridAdapter's
 * mViewerObservers set.
 */
package kr.co.sysavan.halib;

import android.database.DataSetObserver;

final class ForwardingDataSetObserver extends DataSetObserver {

	/**
	 * The owner whose observer set is read at each event, not copied.
	 */
	private final RowGridAdapter grid;

	ForwardingDataSetObserver(RowGridAdapter grid) {
		this.grid = grid;
	}

	@Override
	public final void onChanged() {
		for (DataSetObserver observer : grid.mViewerObservers) {
			observer.onChanged();
		}
	}

	@Override
	public final void onInvalidated() {
		for (DataSetObserver observer : grid.mViewerObservers) {
			observer.onInvalidated();
		}
	}

}
