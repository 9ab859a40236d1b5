/*
 * Sub-menu panel that lists the layout templates from FrameTemplates, with one titled row per
 * photo count and a grid of square MergeView previews. A tap on a preview goes through
 * tryApplyTemplate, which handles locked items and the template already selected. It asks for
 * confirmation when merge images are loaded, then reaches applyTemplate. The inflated view is kept
 * in the static Inflated, so later show and hide calls toggle its visibility instead of rebuilding
 * it.
 */
package kr.co.sysavan.enaphotomerge.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.sysavan.enaphotomerge.AppConfig;
import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.FrameItem;
import kr.co.sysavan.enaphotomerge.FrameRow;
import kr.co.sysavan.enaphotomerge.FrameTemplates;
import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;
import kr.co.sysavan.enaphotomerge.MergeView;
import kr.co.sysavan.enaphotomerge.PatcherSettings;
import kr.co.sysavan.enaphotomerge.PhotoMergeActivity;
import kr.co.sysavan.enaphotomerge.SnsMessages;
import kr.co.sysavan.enaphotomerge.SnsUnlock;
import kr.co.sysavan.enaphotomerge.StringResources;

public final class LayoutOptionPanel extends SubMenuDlg {

	public static View Inflated = null;

	public static LayoutOptionPanel Inst = null;
	/**
	 * Number of grid cells per row; the constructor sets 4 on every device.
	 */
	final int columns;
	/**
	 * Builds a square cell one columns-th of the screen width and places it by left and top
	 * margins. The width is divided as integers before becoming a float. For example, a 1080 px
	 * screen with 4 columns gives 270 px cells, and the cell at row 2, column 1 gets margins of
	 * 270 left and 540 top.
	 */
	private RelativeLayout.LayoutParams createItemParams(View view, int row,
			int column) {
		DisplayMetrics dm = AppUtils.getDisplayMetrics();
		int ScreenWidth = dm.widthPixels;
		float itemWidth = ScreenWidth / this.columns;
		float itemHeight = itemWidth;
		int itemWidthPx = Math.round(itemWidth);
		int itemHeightPx = Math.round(itemHeight);
		ViewGroup.MarginLayoutParams viewParam = new ViewGroup.MarginLayoutParams(
				view.getLayoutParams());
		viewParam.setMargins(itemWidthPx * column, itemHeightPx * row, 0, 0);
		viewParam.width = itemWidthPx;
		viewParam.height = itemHeightPx;
		return new RelativeLayout.LayoutParams(viewParam);
	}

	/**
	 * Marks a layout as chosen and redraws the merge view only when updateSelectedTemplate reports
	 * a change. The activity's buttons are reset in either case.
	 */
	final void applyTemplate(FrameRow frameRow, FrameItem frameItem) {
		PatcherSettings.LayoutSelected = true;
		if (FrameTemplates.inst().updateSelectedTemplate(frameRow, frameItem)) {
			this.activity.updateMergeView();
		}
		this.activity.resetBtn();
	}

	void tryApplyTemplate(FrameRow frameRow, FrameItem frameItem) {
		// The SNS lock is checked before the plain lock, so an item with both flags shows the
		// post-or-buy dialog.
		if (frameItem.snsLock) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle(StringResources.msg_title);
			builder.setMessage(SnsMessages.buyOrPost);
			builder.setNegativeButton(SnsMessages.postSns,
					new PostDialogClickListener(this));
			builder.setNeutralButton(StringResources.no, null);
			builder.setPositiveButton(StringResources.yes,
					new GotoFullVerClickListener(this));
			builder.show();
		} else {
			if (frameItem.lock) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.activity);
				builder.setTitle(StringResources.msg_title);
				builder.setMessage(StringResources.buy_app_on_layout);
				builder.setNegativeButton(StringResources.no, null);
				builder.setPositiveButton(StringResources.yes,
						new StoreIntentClickListener(this));
				builder.show();
			}
			else {
				// Tapping the template that is already selected does nothing and shows no dialog.
				if (FrameTemplates.inst().isSelectedTemplate(frameRow,
						frameItem)) {
					return;
				}

				// With images already loaded, the user chooses to keep them
				// (ConfirmClickListener), clear them (ClearAllClickListener) or cancel. With no
				// images loaded, the template is applied at once.
				if (this.activity.isMergeImageLoaded()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							this.activity);
					builder.setTitle(StringResources.app_name);
					builder.setMessage(StringResources.change_layout);
					builder.setPositiveButton(
							StringResources.change_layout_with_keep,
							new ConfirmClickListener(this, frameRow, frameItem));
					builder.setNeutralButton(
							StringResources.change_layout_with_reset,
							new ClearAllClickListener(this, frameRow, frameItem));
					builder.setNegativeButton(StringResources.change_layout_cancel,
							null);
					builder.show();
				} else {
					this.applyTemplate(frameRow, frameItem);
				}
			}
		}
	}

	/**
	 * When a view has been cached, this only hides it; super.hide runs only when nothing is
	 * cached.
	 */
	@Override
	public final void hide() {
		if (Inflated != null) {
			Inflated.setVisibility(View.GONE);
		} else {
			super.hide();
		}
	}

	@Override
	public final void inflateSub(RelativeLayout parent) {
		View root = View.inflate(this.context, LayoutRes.dlg_layout, null);
		parent.addView(root);
		LinearLayout frameContainer = (LinearLayout) root
				.findViewById(IdRes.lv_main);
		int rowIndex = 0;

		// Each FrameRow becomes one inflated template_row. rowIndex numbers the title from 1 and
		// picks the singular word for the first row only.
		for (FrameRow frameRow : FrameTemplates.inst().ArrRows) {
			View templateRowView = View.inflate(this.context,
					LayoutRes.template_row, null);
			frameContainer.addView(templateRowView);
			View view_kakaostory_share = templateRowView
					.findViewById(IdRes.bt_share_kakaostory);

			if (view_kakaostory_share != null) {
				// The share button appears only in the first row, only outside the full version,
				// and only while SNS is enabled and not yet shared. In every other case it is
				// hidden.
				if (!AppConfig.fullVer && rowIndex == 0) {
					if (SnsUnlock.isSNSEnabled() && !SnsUnlock.isAlreadyShared()) {
						// Placed at the row 0, column 1 cell, inset 7 dp on the left and three
						// cells wide minus 7 dp on each side. For example, with 270 px cells and 7
						// dp equal to 14 px, it starts at 284 px and is 782 px wide.
						RelativeLayout.LayoutParams params = this.createItemParams(
								view_kakaostory_share, 0, 1);
						params.leftMargin += AppUtils.DPtoPx(7.0F);
						params.width = params.width * 3 - AppUtils.DPtoPx(7.0F) * 2;
						view_kakaostory_share.setLayoutParams(params);
						view_kakaostory_share
								.setOnClickListener(new ShowDlgClickListener(
												this));
					}
					else {
						view_kakaostory_share.setVisibility(View.GONE);
					}
				} else {
					view_kakaostory_share.setVisibility(View.GONE);
				}
			}

			((TextView) templateRowView.findViewById(IdRes.tv_title))
					.setText(String.format("%d %s", rowIndex + 1,
							kr.co.sysavan.common.AppUtils.getString(rowIndex == 0 ? StringResources.photo
									: StringResources.photos)));
			++rowIndex;
			RelativeLayout rl_items = (RelativeLayout) templateRowView
					.findViewById(IdRes.rl_items);
			int itemRow = 0;
			int itemColumn = 0;
			for (FrameItem frameItem : frameRow.arrItems) {
				MergeView mergeView = new MergeView(this.context);
				mergeView.setPhotoTemplateItem(frameItem);
				mergeView.setFrameMode(MergeView.ModePhotoLayoutDlg);
				// The view must be added first: addView gives it default layout params, which
				// createItemParams copies, whereas getLayoutParams returns null before that.
				rl_items.addView(mergeView);
				mergeView.setLayoutParams(this
						.createItemParams(mergeView, itemRow,
								itemColumn));
				mergeView.setOnClickListener(new DelegateClickListener(this,
						frameRow, frameItem));
				// Cells fill left to right and wrap after columns items; with 4 columns, the fifth
				// item goes to row 1, column 0.
				++itemColumn;
				if (itemColumn < columns) {
					continue;
				}
				++itemRow;
				itemColumn = 0;
			}
		}
	}

	@Override
	public final void setTitle(TextView caption) {
		caption.setText(StringResources.layout_title);
	}

	@Override
	public final void show() {
		// The cached view is toggled only for the instance that inflated it; a new instance, as
		// after the activity is recreated, inflates its own.
		if (Inflated != null && Inflated == this.view) {
			Inflated.setVisibility(View.VISIBLE);
		} else {
			// The view is cached only if super.show left one in this.view, so that the next show
			// can simply make it visible.
			super.show();
			if (this.view != null) {
				Inflated = this.view;
			}
		}
	}

	public LayoutOptionPanel(Context context, RelativeLayout layout,
			PhotoMergeActivity activity) {
		super(context, layout, activity);
		if (AppUtils.isHighResolutionDevice()) {
			columns = 4;
		} else {
			columns = 4;
		}
	}
}
