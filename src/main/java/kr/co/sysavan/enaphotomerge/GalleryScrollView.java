/*
 * ScrollView that reports its visible area, in content coordinates, to an optional listener each
 * time computeScroll runs during drawing. Setting the listener to null stops the reports.
 */
package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GalleryScrollView extends ScrollView {
	
	OnScrollListener scrollListener = null;
	
	public GalleryScrollView (Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
    }

    public GalleryScrollView (Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public GalleryScrollView (Context context) {
        super (context);
    }
    
    @Override
    public void computeScroll() {
    	if (scrollListener != null) {
    		// Example: scrollX 0, scrollY 300 and a size of 480 by 800 give the rect (0, 300, 480,
    		// 1100).
    		Rect rect = new Rect();
    		rect.top = this.getScrollY();
    		rect.left = this.getScrollX();
    		rect.right = rect.left + this.getWidth();
    		rect.bottom = rect.top + this.getHeight();
    		scrollListener.onScroll(rect);
    	}
    	
    	super.computeScroll();
    }
    
    public void setOnScrollListener(OnScrollListener listener) {
    	scrollListener = listener;
    }

}
