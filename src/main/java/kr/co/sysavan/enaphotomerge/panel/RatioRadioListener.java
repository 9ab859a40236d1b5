/*
 * Radio group listener that, on any change of selection, records the ratio option in the frame
 * panel, then asks the activity to apply the merge view ratio.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.widget.RadioGroup;

final class RatioRadioListener implements RadioGroup.OnCheckedChangeListener {
	final FrameOptionPanel owner;

	/* package */RatioRadioListener(FrameOptionPanel frameOptionPanel) {
		this.owner = frameOptionPanel;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.updateOption(owner.ratioFlag);
		owner.activity.setMergeViewRatio();
	}
}
