/*
 * Takes clicks on the photo edit panel's root view and does nothing with them.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.view.View;

final class PhotoEditClickListener implements View.OnClickListener
{
	final PhotoEditPanel panel;
	
	PhotoEditClickListener(PhotoEditPanel panel)
	{
		this.panel = panel;
	}
	@Override
	public void onClick(View v) {
	}
}
