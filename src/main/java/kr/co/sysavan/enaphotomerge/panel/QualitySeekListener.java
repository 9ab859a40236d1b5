/*
 * Writes each change of the image-quality slider straight to the settings store. The slider's
 * progress value is stored as the quality, whether the change came from the user or from code.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.widget.SeekBar;

import kr.co.sysavan.enaphotomerge.PatcherSettings;

final class QualitySeekListener implements SeekBar.OnSeekBarChangeListener
{
	final OptionPanel optionPanel;

	QualitySeekListener(OptionPanel optionPanel)
	{
		this.optionPanel = optionPanel;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		PatcherSettings.inst().setPrefInt(PatcherSettings.OptionImageQuality, progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
