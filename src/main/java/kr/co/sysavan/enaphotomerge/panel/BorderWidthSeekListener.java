/*
 * Seek bar listener for the border width. On every progress change it records the border option in
 * the owning frame panel, then asks the activity to apply the merge view border.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.widget.SeekBar;

final class BorderWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FrameOptionPanel owner;

	/* package */BorderWidthSeekListener(FrameOptionPanel frameOptionPanel) {
		this.owner = frameOptionPanel;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The panel option is updated first, so it holds the new value by the time the activity
		// applies the border.
		owner.updateOption(owner.borderFlag);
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
