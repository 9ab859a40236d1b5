/*
 * Exit-confirmation dialog with a transparent, untitled window. Each show() hides the ad image,
 * decides whether the rate button appears, and attaches listeners to the yes and no buttons.
 * show() reads the value set by setFullVerMode, so that value must be set before the dialog is
 * shown. Buttons missing from the layout are skipped.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.HashSet;
import java.util.List;

public final class AdExitDialog extends Dialog {
	
	static HashSet <String> installedPackageNames = null;

	PhotoMergeActivity activity = null;
	
	boolean fullVerMode = false;
	
	public AdExitDialog (Context context) {
		super (context);
		this.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
		// The title feature has to be requested before setContentView; requesting it after content
		// is added throws.
		this.requestWindowFeature (Window.FEATURE_NO_TITLE);
		
		setContentView (LayoutRes.dlg_adexit);
	}
	
	
	public final HashSet <String> getInstalledPackageNames (Context context) {
		HashSet <String> pkgNames = new HashSet <String> ();
		PackageManager pkgMan = context.getPackageManager ();
		List <PackageInfo> installedPackages = pkgMan.getInstalledPackages (0);
		for (int i = 0; i < installedPackages.size (); i++) {
			// Names are lowercased, so lookups made with lowercase names match whatever case the
			// system reports. Duplicate names collapse in the set.
			String pkgName = installedPackages.get (i).packageName.toLowerCase ();
			pkgNames.add (pkgName);
		}
		return pkgNames;
	}
	
	
	public final void setActivity (PhotoMergeActivity activity) {
		this.activity = activity;
	}
	
	
	public final void setFullVerMode (boolean fullVerMode) {
		this.fullVerMode = fullVerMode;
	}


	@Override
	public final void show () {
		super.show ();
		
		View contentView = this.findViewById (android.R.id.content);

		View adView = contentView.findViewById (IdRes.iv_ad);
		if (adView != null) {
			adView.setVisibility (View.GONE);
		}
		
		Button giveRateBtn = (Button) contentView.findViewById (IdRes.btn_give_rate);
		if (giveRateBtn != null) {
			if (fullVerMode) {
				giveRateBtn.setVisibility (View.GONE);
			} else {
				Intent intent = null;
				// The rate button is shown only outside full-version mode, only when a rating
				// intent exists, and only while the given_rating preference is still false. In
				// every other case it is hidden.
				if (AppConfig.PackageGiveRatingIntentForThis != null) intent = AppConfig.PackageGiveRatingIntentForThis.getIntent ();
				boolean givenRating = PatcherSettings.inst ().getPrefBoolean ("given_rating", false);
				if (intent != null && !givenRating) {
					giveRateBtn.setVisibility (View.VISIBLE);
					giveRateBtn.setOnClickListener (new RateAppClickListener (AdExitDialog.this, intent));
				} else {
					giveRateBtn.setVisibility (View.GONE);
				}
			}
		}
		
		Button yesBtn = (Button) contentView.findViewById (IdRes.btn_yes);
		if (yesBtn != null) {
			yesBtn.setOnClickListener (new TerminateClickListener (AdExitDialog.this));
		}
		
		Button noBtn = (Button) contentView.findViewById (IdRes.btn_no);
		if (noBtn != null) {
			noBtn.setOnClickListener (new DialogDismissListener (AdExitDialog.this));
		}
	}
}
