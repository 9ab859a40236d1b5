/*
 * Checks the colour filters the tint image views set from their state. TintStateImageView2 has no
 * filter at rest and applies a white SRC_ATOP overlay with alpha 0x66 while pressed.
 * TintStateImageView reads tintNormal and tintSelected from its attributes and applies the colour
 * that matches its selected state.
 */
package kr.co.sysavan.halib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TintStateImageView2Test {

    @Test
    public void pressedGetsTheWhiteOverlayAndReleaseClearsIt() {
        TintStateImageView2 view = new TintStateImageView2(RuntimeEnvironment.getApplication());
        assertNull(view.getColorFilter());

        view.setPressed(true);
        // PorterDuffColorFilter compares by colour and mode, so a new instance can be the expected
        // value.
        assertEquals(new PorterDuffColorFilter(0x66ffffff, PorterDuff.Mode.SRC_ATOP), view.getColorFilter());

        view.setPressed(false);
        assertNull(view.getColorFilter());
    }

    @Test
    public void tintsSetInALayoutApplyInTheirStates() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Built from attributes resolved through AttrIds, as a layout would supply them; blue is
        // the normal tint and green the selected one.
        TintStateImageView view = new TintStateImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(AttrIds.tintNormal, "#ff0000ff")
                        .addAttribute(AttrIds.tintSelected, "#ff00ff00").build());
        activity.setContentView(view);
        // The normal tint is already applied before any state change.
        assertEquals(new PorterDuffColorFilter(0xff0000ff, PorterDuff.Mode.SRC_ATOP), view.getColorFilter());

        view.setSelected(true);
        assertEquals(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.SRC_ATOP), view.getColorFilter());
    }
}
