/*
 * Checks that RowGridAdapter splits a flat adapter into LinearLayout rows inside
 * SSGridViewOnScrollView, with the column count taken from the grid width divided by columnWidth.
 * The grid sits in a ScrollView and is measured by a real layout pass, and later adds to the
 * ArrayAdapter change the rows without another pass.
 */
package kr.co.sysavan.halib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSGridViewOnScrollViewTest {

    @Test
    public void rowGridAdapterLaysOutRowsAndFollowsDataChanges() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // A columnWidth of 100px fixes the number of columns once the width is known.
        SSGridViewOnScrollView grid = new SSGridViewOnScrollView(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.columnWidth, "100px").build());
        ArrayAdapter<String> items = new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1);
        for (int i = 0; i < 7; i++) {
            items.add("item " + i);
        }
        grid.setAdapter(new RowGridAdapter(app, grid, items));

        ScrollView scroll = new ScrollView(app);
        scroll.addView(grid);
        app.setContentView(scroll);
        ShadowLooper.idleMainLooper();
        // The default Robolectric screen is 320 pixels wide and the grid fills it.
        assertEquals(320, grid.getWidth());
        // 320 / 100 gives 3 columns, so 7 items make rows of 3, 3 and 1.
        assertEquals(3, grid.getChildCount());
        assertEquals(3, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        assertEquals(1, ((LinearLayout) grid.getChildAt(2)).getChildCount());

        // ArrayAdapter.add notifies observers, and the rows are rebuilt at once: 8 items keep 3
        // rows with 2 in the last, and 10 items need ceil(10 / 3) = 4.
        items.add("item 7");
        assertEquals(3, grid.getChildCount());
        assertEquals(2, ((LinearLayout) grid.getChildAt(2)).getChildCount());
        items.add("item 8");
        items.add("item 9");
        assertEquals(4, grid.getChildCount());
    }
}
