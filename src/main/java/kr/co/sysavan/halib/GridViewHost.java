/*
 * Lets a grid host give RowGridAdapter its view, adapter and column width.
 */
package kr.co.sysavan.halib;

import android.view.View;
import android.widget.ListAdapter;

public interface GridViewHost {

	public static final int COLUMN_WIDTH_NOT_DEFINED = 0;
	ListAdapter getAdapter();
	int getColumnWidth();
	View getGridView();
	void setAdapter(ListAdapter adapter);
	
}
