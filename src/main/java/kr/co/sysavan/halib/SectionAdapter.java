/*
 * Flattens section adapters into one list in which a header row from headerAdapter precedes each
 * section. Position-based methods walk the sections, subtracting 1 plus the section's count until
 * the position falls inside one; offset 0 there is the header and offset k is the section's item
 * k-1. setHeaderListAdapter must be called before addSection or notifyDataSetChanged, because
 * headerAdapter starts null.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class SectionAdapter extends BaseAdapter {
    public static final int TYPE_GRIDVIEW = 1;
    public static final int TYPE_SECTION_HEADER = 0;
	ArrayList<BaseAdapter> sections = new ArrayList<BaseAdapter>();
	ArrayAdapter<Object> headerAdapter;

	public SectionAdapter(Context context) {
        this.headerAdapter = null;
	}

    /**
     * header is boxed and added at the same index as section, keeping headerAdapter and sections
     * aligned.
     */
    public final void addSection(int header, BaseAdapter section) {
        headerAdapter.add(header);
        sections.add(section);
    }

    public final void addSection(Object header, BaseAdapter section) {
        headerAdapter.add(header);
        sections.add(section);
    }

    public final boolean areAllItemsEnabled()  {
        return false;
    }

    public final int getCount() {
        int count = 0;
        // Each section adds its header plus its items: sections of 2 and 0 items give 3 + 1 = 4.
        for(int i = 0; i < sections.size(); i++)
            count += 1 + sections.get(i).getCount();

        return count;
    }

    public final Object getItem(int position)  {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final int getItemViewType(int position) {
    	int offset;
        offset = position;
        for(int i = 0; i < sections.size(); i++) {
        	BaseAdapter section = sections.get(i);
        	int count = section.getCount() + 1;
        	// With sections of 2 and 3 items, position 3 skips the first block of 3 and lands on
        	// offset 0, a header; position 5 leaves 2, an item; position 7 runs past the end and
        	// gives -1.
        	if(offset == 0) {
        		return TYPE_SECTION_HEADER;
        	}

        	if(offset < count)
        		return TYPE_GRIDVIEW;
        	offset -= count;
        }
    	return -1;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
    	int offset;
        offset = position;
        int headerIndex = 0;
        for(int i = 0; i < sections.size(); i++) {
        	BaseAdapter section = sections.get(i);
        	int count = 1 + section.getCount();
        	if(offset == 0) {
        		// headerIndex counts the sections passed so far, which is this header's index in
        		// headerAdapter.
        		return headerAdapter.getView(headerIndex, convertView, parent);
        	}

        	if(offset < count) {
        		// offset - 1 skips the header row.
        		return section.getView(offset - 1, convertView, parent);
        	}

        	offset -= count;
            headerIndex++;
        }
    	return null;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public final boolean isEnabled(int position) {
    	// Headers are never enabled; items defer to their own section's isEnabled.
    	if(getItemViewType(position) == TYPE_SECTION_HEADER)
    		return false;

        int offset = position;
        for(int i = 0; i < sections.size(); i++) {
        	BaseAdapter section = sections.get(i);
        	int count = 1 + section.getCount();
        	if(offset < count)
        		return section.isEnabled(offset - 1);

        	offset -= count;
        }
        return true;
    }
    
    /**
     * Refreshes every section and the header adapter before notifying this adapter's own
     * observers.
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
