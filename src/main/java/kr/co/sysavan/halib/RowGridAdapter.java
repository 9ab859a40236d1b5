/*
 * Row count and layout come from the host grid's width. getItemCountInRow fits items into that
 * width, getCount turns source items into rows, and getView fills a horizontal LinearLayout with
 * source views, spreading leftover width as margins. Children leaving a recycled row go to
 * mViewPool and return to the source adapter as convertView. Source notifications reach this
 * adapter's observers through mObserver, which is registered on the source only while at least one
 * observer is attached.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.LinkedList;

/**
 *
 * Row Grid Adapter
 *
 * 원래 adapter의 item들을 한 줄에 여러 개씩 가로 LinearLayout 으로 묶어 배치하는 row grid 어댑터.
 *
 *
 */
public final class RowGridAdapter extends BaseAdapter {
	public static final int ITEM_WIDTH_SET_BY_GRIDVIEW = -1;
    /**
     * Sentinel for mSpaceX: split leftover row width evenly around items instead of using a fixed
     * gap.
     */
    public static final int SPACEX_AUTO = -1;
	public LinkedList<View> mViewPool = null;
	public Context mContext = null;
	public GridViewHost mParentView = null;
	public BaseAdapter mAdapter = null;
	public int mItemWidth = ITEM_WIDTH_SET_BY_GRIDVIEW;
	public int mItemGravity = Gravity.CENTER;
	public int mItemMarginLeft = 0, mItemMarginRight = 0;
	public int mItemMarginUp = 0, mItemMarginDown = 0;
	public int mSpaceX = SPACEX_AUTO;

	public RowGridAdapter(Context ctx, GridViewHost parentView, BaseAdapter originalAdapter) {
		this(ctx, parentView, originalAdapter, null);
	}
	
	public RowGridAdapter(Context ctx, GridViewHost parentView, BaseAdapter originalAdapter, LinkedList<View> viewPool) {
		mContext = ctx;
		mParentView = parentView;
		mAdapter = originalAdapter;
		if (viewPool == null) {
			mViewPool = new LinkedList<View>();
		} else {
			mViewPool = viewPool;
		}
	}

	@Override
	public final int getCount() {
		int itemCountPerLinearLayout = getItemCountInRow();
		// Ceiling division: 7 items at 3 per row gives (7+2)/3 = 3 rows, and 0 items gives 0.
		return (mAdapter.getCount() + itemCountPerLinearLayout - 1) / itemCountPerLinearLayout;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	public final int getItemCountInRow() {
		// Auto mode fits width/itemWidth items, e.g. 320/100 = 3; fixed mode needs n items and n-1
		// gaps to fit, n*w+(n-1)*s <= W, so (320+10)/(100+10) = 3. The floor of 1 gives one item
		// per row on a zero-width grid and keeps getCount from dividing by zero.
		if (mSpaceX == SPACEX_AUTO) {
			return Math.max(1, getWidth() / getItemWidth());
		} else {
			return Math.max(1, (getWidth() + mSpaceX) / (getItemWidth() + mSpaceX));
		}
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}

	public final int getItemWidth() {
		int itemWidth = mItemWidth;
		// Throws when the host reports no column width, so rows can be counted or built only after
		// the grid has one.
		if (mItemWidth == ITEM_WIDTH_SET_BY_GRIDVIEW) {
			itemWidth = mParentView.getColumnWidth();
			if (itemWidth == GridViewHost.COLUMN_WIDTH_NOT_DEFINED) {
				throw new IllegalStateException("Column width not defined");
			}
		}
		
		return itemWidth;
	}
	
	public final int getMarginDown() {
		return mItemMarginDown;
	}

	public final int getMarginLeft() {
		return mItemMarginLeft;
	}
	
	public final int getMarginRight() {
		return mItemMarginRight;
	}

	public final int getMarginUp() {
		return mItemMarginUp;
	}

	public final View getParentGridView() {
		return mParentView.getGridView();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout lineLayout = null;
		if (convertView == null) {
			lineLayout = new LinearLayout(mContext);
			lineLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			lineLayout = (LinearLayout) convertView;
		}

		// Reapplied on every call because a recycled row may predate setGravity or setMargin.
		lineLayout.setGravity(mItemGravity);
		lineLayout.setPadding(mItemMarginLeft, mItemMarginUp, mItemMarginRight, mItemMarginDown);

		// Old children go back to the pool before removal, so the polls below can reuse them here
		// or in another row.
		for (int i = 0; i < lineLayout.getChildCount(); i++) {
			mViewPool.add(lineLayout.getChildAt(i));
		}

		lineLayout.removeAllViews();

		int itemCountPerLinearLayout = getItemCountInRow();

		int firstItemPosition = position * itemCountPerLinearLayout;
		// The last row may be short: 7 items, 3 per row, position 2 starts at 6 and gets min(3, 1)
		// = 1 column.
		int columnCount = Math.min(itemCountPerLinearLayout, mAdapter.getCount() - firstItemPosition);
		
		for (int j = 0; j < columnCount; j++) {
			// poll yields null on an empty pool, letting the source adapter create a new view.
			View columnItem = mViewPool.poll();
			columnItem = mAdapter.getView(firstItemPosition + j, columnItem, lineLayout);
			lineLayout.addView(columnItem);
			
			// The cast holds because addView has just given the child LinearLayout params,
			// converting or defaulting them as needed.
			LinearLayout.LayoutParams itemParam = (LinearLayout.LayoutParams) columnItem.getLayoutParams();
			
			if (mSpaceX == SPACEX_AUTO) {
				if (itemCountPerLinearLayout > 1) {
					// Leftover width per item, split left and right: W=320, w=100, n=3 gives 20/3
					// = 6, so 3 and 3; a value of 7 would give 3 and 4.
					int spaceX = (getWidth() - getItemWidth() * itemCountPerLinearLayout) / itemCountPerLinearLayout;
					
					itemParam.weight = 0;
					itemParam.leftMargin = spaceX / 2;
					itemParam.rightMargin = spaceX - itemParam.leftMargin;
				} else {
					itemParam.weight = 1;
				}
			} else {
				itemParam.weight = 0;
				if (j == columnCount - 1) {
					itemParam.rightMargin = 0;
				} else {
					itemParam.rightMargin = mSpaceX;
				}
			}
		}
		return lineLayout;
	}
    
    public final int getWidth() {
		// Content width of a row: grid width minus the horizontal padding set on each row.
		return getParentGridView().getWidth() - mItemMarginLeft - mItemMarginRight;
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}

	public HashSet<DataSetObserver> mViewerObservers = new HashSet<DataSetObserver>();

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		// Only the first observer hooks mObserver onto the source adapter; later ones just join
		// the set, which ignores duplicates.
		if (mViewerObservers.size() == 0) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mViewerObservers.add(observer);
		super.registerDataSetObserver(observer);
	}

    public DataSetObserver mObserver = new ForwardingDataSetObserver(this);

	public final void setGravity(int gravity) {
		mItemGravity = gravity;
	}
	
	/**
	 * ITEM_WIDTH_SET_BY_GRIDVIEW를 세팅하면, 부모의 getColumnWidth()를 이용한다. 열 너비가 정해지지
	 * 않았다면 getItemWidth()에서 IllegalStateException.
	 */
	public final void setItemWidth(int width) {
		mItemWidth = width;
	}

	public final void setMargin(int left, int right, int up, int down) {
		mItemMarginLeft = left;
		mItemMarginRight = right;
		mItemMarginUp = up;
		mItemMarginDown = down;
	}

	public final void setSpaceX(int spaceX) {
		mSpaceX = spaceX;
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		mViewerObservers.remove(observer);
		// Once no observer remains, mObserver is detached from the source adapter.
		if (mViewerObservers.size() == 0) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		super.unregisterDataSetObserver(observer);
	}
}
