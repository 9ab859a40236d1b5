/*
 * Keeps the frame border in step with the colour seek bar. Each progress change updates the
 * owner's colour option and then has the activity redraw the merge view's border.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.widget.SeekBar;

/**
 * Runs on every progress change, including programmatic setProgress calls because fromUser is not
 * checked, and refreshes the border each time.
 */
final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Supplies colorFlag and the activity.
	 */
	final FrameOptionPanel owner;

	/* package */ColorSeekListener(FrameOptionPanel frameOptionPanel) {
		this.owner = frameOptionPanel;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		owner.updateOption(owner.colorFlag);
		owner.activity.setMergeViewBorder();
	}

	@Override
	// ignored
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	// ignored
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
