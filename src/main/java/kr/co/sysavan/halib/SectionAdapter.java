package kr.co.sysavan.halib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lays sections out one after another, each as one header row followed by that section's own rows.
 * For example, sections of 3 and 2 items give 7 positions: 0 and 4 are headers, and 5 is item 0 of
 * the second section.
 */
public final class SectionAdapter extends BaseAdapter {
    public static final int TYPE_GRIDVIEW = 1;
    public static final int TYPE_SECTION_HEADER = 0;
	ArrayList<BaseAdapter> sections = new ArrayList<BaseAdapter>();
	ArrayAdapter<Object> headerAdapter;

	/**
	 * headerAdapter starts as null, so setHeaderListAdapter must be called before addSection,
	 * notifyDataSetChanged or getView on a header.
	 */
	public SectionAdapter(Context context) {
        this.headerAdapter = null;
	}

    /**
     * Header i in headerAdapter belongs to section i, so the two lists must grow together.
     */
    public final void addSection(int header, BaseAdapter baseadapter) {
        headerAdapter.add(header);
        sections.add(baseadapter);
    }

    public final void addSection(Object header, BaseAdapter baseadapter) {
        headerAdapter.add(header);
        sections.add(baseadapter);
    }

    public final boolean areAllItemsEnabled()  {
        return false;
    }

    public final int getCount() {
        int i = 0;
        for(int j = 0; j < sections.size(); j++)
            i += 1 + sections.get(j).getCount();

        return i;
    }

    public final Object getItem(int i)  {
        return null;
    }

    public final long getItemId(int i) {
        return i;
    }

    /**
     * Returns TYPE_SECTION_HEADER or TYPE_GRIDVIEW, and -1 for a position at or beyond getCount.
     */
    public final int getItemViewType(int i) {
    	int j;
        j = i;
        for(int i1 = 0; i1 < sections.size(); i1++) {
        	BaseAdapter s = sections.get(i1);
        	int count = s.getCount() + 1;
        	if(j == 0) {
        		return TYPE_SECTION_HEADER;
        	}

        	if(j < count)
        		return TYPE_GRIDVIEW;
        	j -= count;
        }
    	return -1;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
    	int j;
        j = i;
        int k = 0;
        for(int l = 0; l < sections.size(); l++) {
        	BaseAdapter s = sections.get(l);
        	int i1 = 1 + s.getCount();
        	if(j == 0) {
        		// k counts the sections passed so far, which is this header's index in
        		// headerAdapter.
        		return headerAdapter.getView(k, view, viewgroup);
        	}

        	if(j < i1) {
        		// Subtracting 1 skips this section's header row.
        		return s.getView(j - 1, view, viewgroup);
        	}

        	j -= i1;
            k++;
        }
    	return null;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Headers are never enabled; any other row is decided by the section that owns it.
     */
    public final boolean isEnabled(int i) {
    	if(getItemViewType(i) == TYPE_SECTION_HEADER)
    		return false;

        int j = i;
        for(int k = 0; k < sections.size(); k++) {
        	BaseAdapter s = sections.get(k);
        	int l = 1 + s.getCount();
        	if(j < l)
        		return s.isEnabled(j - 1);

        	j -= l;
        }
        return true;
    }
    
    /**
     * Refreshes every section and the header adapter before this adapter's own observers are told.
     */
    public final void notifyDataSetChanged() {
    	for (int i = 0; i < sections.size(); i++) {
    		sections.get(i).notifyDataSetChanged();
    	}
    	headerAdapter.notifyDataSetChanged();
    	super.notifyDataSetChanged();
    }

    public final void setHeaderListAdapter(ArrayAdapter<Object> adapter) {
        headerAdapter = adapter;
    }
}
