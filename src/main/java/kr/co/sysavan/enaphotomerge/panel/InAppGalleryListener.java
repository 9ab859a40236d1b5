/*
 * Saves the in-app gallery checkbox state in the settings store each time it changes, so later
 * reads of that option see the new value.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.widget.CompoundButton;

import kr.co.sysavan.enaphotomerge.PatcherSettings;

final class InAppGalleryListener implements CompoundButton.OnCheckedChangeListener
{
	final OptionPanel optionPanel;
	
	InAppGalleryListener(OptionPanel optionPanel)
	{
		this.optionPanel = optionPanel;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		PatcherSettings.inst().setPrefBoolean(PatcherSettings.OptionUseInAppGallery, isChecked);
	}
}
