/*
 * Maps a 0 to 100 seek bar onto the horizontal scroll of the photo strip; only progress changes do
 * anything, while touch start and stop do nothing.
 */
package kr.co.sysavan.enaphotomerge;

import android.widget.SeekBar;

final class ScrollSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PhotoMergeActivity activity;

    ScrollSeekBarListener(final PhotoMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        final LockableHorizontalScrollView sv = (LockableHorizontalScrollView) activity.findViewById(R.id.sv_photo);
        if (sv != null) {
            final float ratio = (float) progress / 100f;
            // The scrollable range is the content width minus the viewport width. Example: content
            // 1500 px, view 500 px and progress 50 give a scroll position of 500.
            final int scrollWidth = sv.getChildAt(0).getWidth() - sv.getWidth();
            final int distance = (int) (scrollWidth * ratio);
            sv.scrollTo(distance, 0);
        }
    }
}
