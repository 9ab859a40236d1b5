/*
 * Sub-menu panel for frame options: a color slider, a border-width slider and a radio group of
 * seven aspect ratios, all stored in PatcherSettings preferences. inflateSub builds the view and
 * finds the controls, then loadSetting copies the stored values in before setBtnListener attaches
 * listeners. Because of that order, restoring the values does not pass through the change
 * listeners. updateOption saves only the settings whose bit is set in its change mask.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;
import kr.co.sysavan.enaphotomerge.PatcherSettings;
import kr.co.sysavan.enaphotomerge.PhotoMergeActivity;
import kr.co.sysavan.enaphotomerge.StringResources;

public final class FrameOptionPanel extends SubMenuDlg {
	/**
	 * Bits for updateOption's mask: color is 1, border is 2, ratio is 8. For example, a mask of 3
	 * saves color and border but not the ratio, and 9 saves color and ratio.
	 */
	final int borderFlag = 2;
	SeekBar borderSeek = null;

	final int colorFlag = 1;
	SeekBar colorSeek = null;
	final int ratioFlag = 8;
	RadioGroup ratioGroup = null;
	/**
	 * Buttons in index order 1:1, 3:4, 2:3, 9:16, 4:3, 3:2, 16:9. currentRatioId and updateOption
	 * both map ratios through this order, so the three must stay in step.
	 */
	View[] ratioButtons = new View[7];

	public FrameOptionPanel(Context context, RelativeLayout layout,
			PhotoMergeActivity mergeActivity) {
		super(context, layout, mergeActivity);
	}

	/**
	 * Maps the stored X:Y pair to a button index and returns that button's view id. Any pair not
	 * among the seven falls to index 0, just like 1:1. For example, 5:4 selects the 1:1 button.
	 */
	private int currentRatioId() {
		int x = PatcherSettings.inst().getPrefInt(PatcherSettings.LayoutRatioX,
				PatcherSettings.LayoutRatioXDefault);
		int y = PatcherSettings.inst().getPrefInt(PatcherSettings.LayoutRatioY,
				PatcherSettings.LayoutRatioYDefault);
		int index = 0;
		if (x != 1 || y != 1) {
			if (x == 3 && y == 4) {
				index = 1;
			} else if (x == 2 && y == 3) {
				index = 2;
			} else if (x == 9 && y == 16) {
				index = 3;
			} else if (x == 4 && y == 3) {
				index = 4;
			} else if (x == 3 && y == 2) {
				index = 5;
			} else if (x == 16 && y == 9) {
				index = 6;
			}
		}

		// Needs inflateSub to have filled ratioButtons first, because the slots start out null.
		return ratioButtons[index].getId();
	}

	private static void setLabelTexts(View view) {
		((TextView) view.findViewById(IdRes.tv_color))
				.setText(StringResources.frame_color);
		((TextView) view.findViewById(IdRes.tv_borderwidth))
				.setText(StringResources.frame_borderwidth);
		((TextView) view.findViewById(IdRes.tv_ratio))
				.setText(StringResources.frame_ratio);
	}

	@Override
	public final void inflateSub(RelativeLayout parent) {
		View view = View.inflate(this.context, LayoutRes.dlg_frame, null);
		parent.addView(view);

		this.colorSeek = ((SeekBar) view.findViewById(IdRes.sb_color));
		this.borderSeek = ((SeekBar) view.findViewById(IdRes.sb_borderwidth));
		this.ratioGroup = ((RadioGroup) view.findViewById(IdRes.rg_ratio));
		// Slot order here sets the index that currentRatioId and updateOption use for each ratio.
		this.ratioButtons[0] = this.view.findViewById(IdRes.rb_ratio1to1);
		this.ratioButtons[1] = this.view.findViewById(IdRes.rb_ratio3to4);
		this.ratioButtons[2] = this.view.findViewById(IdRes.rb_ratio2to3);
		this.ratioButtons[3] = this.view.findViewById(IdRes.rb_ratio9to16);
		this.ratioButtons[4] = this.view.findViewById(IdRes.rb_ratio4to3);
		this.ratioButtons[5] = this.view.findViewById(IdRes.rb_ratio3to2);
		this.ratioButtons[6] = this.view.findViewById(IdRes.rb_ratio16to9);
		setLabelTexts(this.view);
		loadSetting();
		setBtnListener();
	}

	/**
	 * Pulls color, border width and ratio from preferences into the controls, using the
	 * PatcherSettings defaults when nothing is stored.
	 */
	public final void loadSetting() {
		this.colorSeek.setProgress(PatcherSettings.inst().getPrefInt(
				PatcherSettings.LayoutColor, PatcherSettings.LayoutColorDefault));
		this.borderSeek.setProgress(PatcherSettings.inst().getPrefInt(
				PatcherSettings.LayoutBorderWidth, PatcherSettings.LayoutBorderWidthDefault));
		// select the radio button of the saved layout ratio
		this.ratioGroup.check(currentRatioId());
	}

	public final void setBtnListener() {
		this.colorSeek.setOnSeekBarChangeListener(new ColorSeekListener(
				this));
		this.borderSeek.setOnSeekBarChangeListener(new BorderWidthSeekListener(
				this));
		this.ratioGroup.setOnCheckedChangeListener(new RatioRadioListener(this));
	}

	@Override
	public final void setTitle(TextView caption) {
		caption.setText(StringResources.frame_title);
	}

	/**
	 * Saves each control whose bit is set in change, checking color, then border, then ratio. The
	 * ratio branch finds the index of the checked button and stores its X:Y pair; for example,
	 * index 3 stores 9 and 16. If no button has the checked id, as with -1 when none is checked,
	 * nothing is stored.
	 */
	public final void updateOption(int change) {
		if ((change & colorFlag) == colorFlag) {
			PatcherSettings.inst().setPrefInt(PatcherSettings.LayoutColor,
					this.colorSeek.getProgress());
		}

		if ((change & borderFlag) == borderFlag) {
			PatcherSettings.inst().setPrefInt(
					PatcherSettings.LayoutBorderWidth,
					this.borderSeek.getProgress());
		}

		if ((change & ratioFlag) == ratioFlag) {
			int checkedRadioButtonId = this.ratioGroup
					.getCheckedRadioButtonId();
			for (int i = 0; i < ratioButtons.length; i++) {
				if (ratioButtons[i].getId() == checkedRadioButtonId) {
					switch (i) {
					case 0:
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioX, 1);
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioY, 1);
						// The return ends the method, and since ratio is the last flag handled, no
						// other update is skipped.
						return;
					case 1:
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioX, 3);
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioY, 4);
						return;
					case 2:
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioX, 2);
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioY, 3);
						return;
					case 3:
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioX, 9);
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioY, 16);
						return;
					case 4:
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioX, 4);
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioY, 3);
						return;
					case 5:
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioX, 3);
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioY, 2);
						return;
					case 6:
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioX, 16);
						PatcherSettings.inst().setPrefInt(
								PatcherSettings.LayoutRatioY, 9);
						return;
					}
				}
				continue;
			}
		}
	}

}
