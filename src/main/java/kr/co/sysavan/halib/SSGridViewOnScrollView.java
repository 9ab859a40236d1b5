/*
 * Lays out all of an adapter's views one under another as children of a vertical LinearLayout, so
 * a surrounding scroll view measures their full height. setAdapter and width changes both lead to
 * onAdapterDataChanged, which removes and rebuilds every child. The column width is read from XML
 * once, at construction.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 *
 * ScrollView 안에 두는 grid. 스스로 스크롤하지 않고 adapter 의 모든 row(RowGridAdapter 의 줄)를 세로로
 * 쌓는다.
 *
 * 열 너비는 XML 의 android:columnWidth, 없으면 COLUMN_WIDTH_NOT_DEFINED.
 *
 */
public class SSGridViewOnScrollView extends LinearLayout implements GridViewHost {
	private ListAdapter adapter = null;
	/**
	 * Registered on whichever adapter is current; setAdapter moves it from the old adapter to the
	 * new one.
	 */
	private final ScrollViewDataObserver observer = new ScrollViewDataObserver(this);
	private final int columnWidth;

	/**
	 * A single shared instance, so onSizeChanged can cancel a rebuild that is already queued
	 * before it posts another.
	 */
	private final Runnable rebuildRows = new Runnable() {
		@Override
		public void run() {
			onAdapterDataChanged();
		}
	};

	public SSGridViewOnScrollView(Context context) {
		this(context, null);
	}

	public SSGridViewOnScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.columnWidth });
		columnWidth = a.getDimensionPixelSize(0, COLUMN_WIDTH_NOT_DEFINED);
		a.recycle();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered first, so its later changes no longer reach this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		onAdapterDataChanged();
	}

	@Override
	public int getColumnWidth() {
		return columnWidth;
	}

	@Override
	public View getGridView() {
		return this;
	}

	/**
	 * Rebuilds every row; the old rows go back to the adapter as convertViews.
	 */
	void onAdapterDataChanged() {
		ArrayList<View> oldRows = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			oldRows.add(getChildAt(i));
		}
		removeAllViews();

		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Position i is offered the old child at the same index. Surplus old children are
			// dropped, and positions beyond the old count get null.
			View convertView = i < oldRows.size() ? oldRows.get(i) : null;
			addView(adapter.getView(i, convertView, this));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The number of items in a row follows the width, so the rows are rebuilt after this
		// layout pass.
		if (w != oldw) {
			removeCallbacks(rebuildRows);
			post(rebuildRows);
		}
	}
}
