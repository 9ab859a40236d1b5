/*
 * Runs the photo-merge editor. onCreate zeroes its state, binds the shared singletons to the
 * application and posts an ActivityInitTask to run the rest of startup after onCreate returns.
 * Menu buttons open sub-panels, and the open panel is held in the static
 * SubMenuDlg.currSelectedDlg, which the Back key and resetBtn read and clear. Picking a frame
 * template calls updateMergeView, which rebuilds one PhotoSlot per rectangle of the selected
 * FrameItem; setMergeViewRatio then turns those percent rectangles into pixel layouts from the
 * stored aspect ratio and the screen size. A chosen photo comes back through onActivityResult into
 * the slot held in selectedPhoto.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crash.FirebaseCrash;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.sysavan.common.SharedPrefs;
import kr.co.sysavan.enaphotomerge.panel.GalleryDlg;
import kr.co.sysavan.enaphotomerge.panel.LayoutOptionPanel;
import kr.co.sysavan.enaphotomerge.panel.PhotoEditPanel;
import kr.co.sysavan.enaphotomerge.panel.SubMenuDlg;
import kr.co.sysavan.sspatcher.EventLogger;
import kr.co.sysavan.sspatcher.FileHelper;
import kr.co.sysavan.sspatcher.PatchConfig;
import kr.co.sysavan.sspatcher.PatchManager;
import kr.co.sysavan.sspush.PushSettings;

public class PhotoMergeActivity extends Activity {
	/**
	 * Pixel size of the merge area, written by setMergeViewRatio. These are static, so they
	 * outlive the activity instance, and onCreate sets them back to zero.
	 */
	public static float MergeViewWidth = 0;
	public static float MergeViewHeight = 0;

	/**
	 * Sent with the ACTION_GET_CONTENT intent. onActivityResult only takes results that carry this
	 * code.
	 */
	final int requestCode = 1; // 사진 첨부할때만
	/**
	 * Slot that receives the next picked photo. showPhotoSelectDialog sets it.
	 * loadSelectedImageByUri dereferences it, so it must be set before a result arrives.
	 */
	PhotoSlot selectedPhoto = null; // 사진 첨부할때만
	MergeView mergeView = null;
	AlertDialog dialog = null;
	Boolean mergeReady = false;

	// 광고
	InterstitialAd interstitialAd;
	/**
	 * Limits the interstitial to one showing per activity instance. updateMergeView sets it once
	 * the ad is shown.
	 */
	boolean interstitialShown = false;


	//flag to hide / show top menu
	boolean layoutTopDefault = true;
	/**
	 * Default for the "cpc_align_top" preference read in applyTopMenuVisibility.
	 */
	boolean alignTopDefault = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.photo_merge);

		//{{ Firebase craslytics alternative
		FirebaseCrash.report(new Exception("PhotoMerge Non-Fatal Error"));

		//}} Firebase craslytics alternative
		initSingletons();
		selectedPhoto = null;
		mergeView = null;
		dialog = null;
		mergeReady = false;
		// The statics survive a recreated activity, so stale sizes from an earlier instance are
		// cleared here until setMergeViewRatio runs again.
		MergeViewWidth = 0;
		MergeViewHeight = 0;
		//{{AdMob
		interstitialShown = false;
		//}}AdMob

		if (AppConfig.fullVer) {
			//hide table
			View topMenu = findViewById(IdRes.rl_topmenu);
			// In the full build the top menu is hidden here, and applyTopMenuVisibility leaves it
			// that way.
			if (topMenu != null) {
				topMenu.setVisibility(View.GONE);
			}

		}

		// Posted to the main-thread queue, so the task runs after onCreate returns and the content
		// view exists.
		new Handler().post(new ActivityInitTask(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		// Back always returns true, so the default finish never happens from here. With no open
		// panel or no chosen layout, the exit dialog opens. Otherwise the open panel gets the key
		// first, and if its processBack returns false, resetBtn closes the panel and unhighlights
		// the buttons.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{

			// 옵션창이 없거나 레이아웃 선택 안된 상태이면 종료 팝업을 보여준다
			if (SubMenuDlg.currSelectedDlg == null || PatcherSettings.LayoutSelected == false) {
				AdExitDialog exitDialog = new AdExitDialog(this);
				exitDialog.setActivity(this);
				exitDialog.setFullVerMode(AppConfig.fullVer);
				exitDialog.show();

			} else {
				if (SubMenuDlg.currSelectedDlg.processBack() == false) {
					resetBtn();
				}
			}

		}

		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Applies the fade animations to the transition that is pausing this activity.
		overridePendingTransition(AnimRes.activity_fade_in,AnimRes.activity_fade_out);
	}

	@Override
	protected void onResume() {
		super.onResume();


		// Only runs when an application and an activity are registered with both AppUtils classes,
		// which initSingletons does for the local one.
		if (kr.co.sysavan.common.AppUtils.getApp() != null && AppUtils.getActivity() != null) {
			SnsUnlock.ShowNotiDlg();
		}

		// Clears the push badge count on every resume.
		PushSettings.resetBadgeCount(getApplicationContext());

	}
	/**
	 * Restores all four menu buttons to their plain images and grey titles, then hides and forgets
	 * the open panel. setupButtons, cycleTemplate and the Back key use it to return to the idle
	 * state.
	 */
	public void resetBtn() {
		styleMenuButton(findViewById(IdRes.bt_layout), false, StringResources.layout_title, DrawableRes.bm_btn_layout);
		styleMenuButton(findViewById(IdRes.bt_frame), false, StringResources.frame_title, DrawableRes.bm_btn_frame);
		styleMenuButton(findViewById(IdRes.bt_option), false, StringResources.option_title, DrawableRes.bm_btn_option);
		styleMenuButton(findViewById(IdRes.bt_save), false, StringResources.save_title, DrawableRes.bm_btn_save);

		//////////////////////////////////
		if( SubMenuDlg.currSelectedDlg != null )
		{
			SubMenuDlg.currSelectedDlg.hide();
		}

		SubMenuDlg.currSelectedDlg = null;
	}
	/**
	 * Must run before anything touches these singletons. FrameTemplates gets its application
	 * before init is called.
	 */
	private void initSingletons() {
		Application app = getApplication();

		BitmapCache.inst().setApplication(app);
		FileHelper.inst().setApplication(app);

		AppUtils.setApplication(app);
		AppUtils.setActivity(this);
		PatcherSettings.inst().setApplication(app);

		FrameTemplates.inst().setApplication(app);
		FrameTemplates.inst().init();
	}

	/**
	 * Returns the shared layout-selected flag and shows a prompt toast when it is false. The
	 * gallery and edit entry points use it as a gate.
	 */
	static Boolean isLayoutSelected() {
		Boolean selected = PatcherSettings.LayoutSelected;
		if (selected == false) {
			AppUtils.Toast(StringResources.prefer_select_layout);
		}
		return selected;
	}
	// General subButton color styling
	final void styleMenuButton(View v, Boolean selected, int titleId, int imageId) {
		// MainButton
		Button btMain = (Button) v.findViewById(IdRes.bt_main);
		// The whole button background is swapped. Callers pass the "_t" drawable for the
		// highlighted state and the plain one otherwise.
		btMain.setBackgroundResource(imageId);

		// Title
		TextView title = (TextView) v.findViewById(IdRes.tv_title);
		title.setTypeface(null, Typeface.BOLD);
		title.setText(getString(titleId));

		// Selected titles are black; unselected ones are dark grey, rgb(64,64,64).
		if (selected) {
			title.setTextColor(Color.rgb(0, 0, 0));
		} else {
			title.setTextColor(Color.rgb(64, 64, 64));
		}

	}

	//{{AdMob


	void installAds() {
		// Free build only. It initializes Mobile Ads, loads the banner in the top bar, then
		// creates and loads the interstitial. In the full build interstitialAd stays null.
		if (!AppConfig.fullVer) {
			MobileAds.initialize(getApplicationContext(), getString(StringResources.banner_ad_unit_id));
			//Advertise REQUEST
			AdView adView = (AdView) findViewById(IdRes.layout_banner_cpc_top);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(StringResources.banner_ad_interstitial_unit_id));
			interstitialAd.setAdListener(new AdClosedListener(this));

			// Create ad request.
			AdRequest interstitialRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(interstitialRequest);

		}

	}
	//}}AdMob - admob

	private void reloadInterstitial() {
		//this is to support interstitial
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		// Needs interstitialAd to exist, so it only works after installAds has run in the free
		// build.
		interstitialAd.loadAd(interstitialRequest);

	}

	/**
	 * Free build only: shows the top or the bottom menu according to the stored preference. The
	 * other menu keeps the visibility it has in the layout.
	 */
	private void applyTopMenuVisibility() {
		if (AppConfig.fullVer) {
		} else {
			boolean layoutTop = SharedPrefs.getPrefBoolean("cpc_layout_top", layoutTopDefault);
			SharedPrefs.getPrefBoolean("cpc_align_top", alignTopDefault).booleanValue();
			View topMenu = findViewById(IdRes.rl_topmenu);
			View bottomMenu = findViewById(IdRes.rl_bottommenu);
			View visibleMenu;

			if (layoutTop) visibleMenu = topMenu;
			else visibleMenu = bottomMenu;

			visibleMenu.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Compares the patch server's appInfoVer with the installed versionName read as a float. It
	 * returns true only when the server version is newer and a notice text exists. A forced update
	 * offers only a confirm button wired to ExitDialogClickListener; an optional one adds a cancel
	 * button, and confirm goes to StoreDialogClickListener.
	 */
	final Boolean checkVersionUpdate() {
		Boolean needUpdate = false;

		PatchConfig ver = PatchManager.inst().getVersionConfig();
		if (ver == null) {
			return false;
		}

		// If the package lookup fails, "0" stays and the parsed version is 0.
		String currVer = "0";
		try {

			PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);

			currVer = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		float currVerF = 0;
		try {
			currVerF = Float.parseFloat(currVer);
		} catch (NumberFormatException e) {
		}

		// Handles names that parseFloat rejects. For "1.2.3", pointPos is 1 and pointLastPos is 3;
		// beforePoint is "1" and afterPoint ".2.3" becomes "23", giving 1.23. Commas become points
		// first. A name with one point that still fails to parse stays 0.
		if (currVerF == 0) {
			// a version like "1.2.3" is read as 1.23
			try {
				String formatted = currVer.replace(",", ".");
				int pointPos = formatted.indexOf(".");
				int pointLastPos = formatted.lastIndexOf(".");

				if (pointPos > 0 && pointLastPos > 0 && pointPos != pointLastPos) {
					String beforePoint = formatted.substring(0, pointPos);
					String afterPoint = formatted.substring(pointPos);

					afterPoint = afterPoint.replace(".", "");
					currVerF = Float.parseFloat(beforePoint + "." + afterPoint);

				}
			} catch (Exception e) {
			}

		}

		boolean forceUpdate = ver.appInfoforceUpdate;

		String noticeMsg = ver.appInfoNotice;

		// A server version of -1 or below skips the check. An empty notice also gives no dialog
		// and returns false, even when the server version is higher.
		if (ver.appInfoVer > -1 && ver.appInfoVer > currVerF) {
			if (noticeMsg.length() > 0) {
				if (forceUpdate) {
					new AlertDialog.Builder(this).setTitle(ver.appInfoNotice)
							.setPositiveButton(StringResources.confirm, new ExitDialogClickListener(this)).show();

				} else {
					new AlertDialog.Builder(this).setTitle(ver.appInfoNotice)
							.setPositiveButton(StringResources.confirm, new StoreDialogClickListener(this))
							.setNegativeButton(StringResources.cancel, null)
							.show();
				}
				needUpdate = true;
			}

		}

		return needUpdate;
	}

	/**
	 * The sticker view is added to the root before init, and init gets that root and the sticker
	 * path.
	 */
	public void addSticker(PhotoPath stickerPath) {



		RelativeLayout rl_root = (RelativeLayout) findViewById(IdRes.rl_root);

		StickerView stickerView = new StickerView(PhotoMergeActivity.this);
		rl_root.addView(stickerView);

		stickerView.init(rl_root, stickerPath);

	}

	/**
	 * Created lazily, only in setupUdid.
	 */
	private Handler handler = null;
	/**
	 * Set when the activity object is built. updateMergeView measures the delay before the
	 * interstitial from this time.
	 */
	private long lastActionTime = System.currentTimeMillis();

	/**
	 * Only when version info has arrived: sets how many action logs go per send, then sends the
	 * queued logs.
	 */
	static void handlePatchComplete() {

		PatchConfig vConfig =	PatchManager.inst().getVersionConfig();
		if (vConfig != null) {
			EventLogger.inst().setActionLogCntPerOnce(PatchManager.inst().getVersionConfig().appInfoActionLogCntPerOnce);
			EventLogger.inst().sendLogToServer();
		}
	}

	/**
	 * Hides the open panel, shows the single shared GalleryDlg (created on first use) and records
	 * it as the open panel.
	 */
	private void showGalleryMenu() {
		if (isLayoutSelected()) {
			if (SubMenuDlg.currSelectedDlg != null) {
				SubMenuDlg.currSelectedDlg.hide();
			}
			RelativeLayout relativeLayout = (RelativeLayout)findViewById(IdRes.rl_main);
			if(GalleryDlg.Inst == null) {
				GalleryDlg.Inst = new GalleryDlg(this, relativeLayout, this);
			}
			GalleryDlg.Inst.show();
			SubMenuDlg.currSelectedDlg = GalleryDlg.Inst;

		}

	}
	/**
	 * Highlights the layout button, creates the shared LayoutOptionPanel once with that button's
	 * id, shows it and records it as the open panel.
	 */
	private void showLayoutMenu() {

		RelativeLayout rl_submenu_view = (RelativeLayout) findViewById(IdRes.rl_submenu_view);


		View v = this.findViewById(IdRes.bt_layout);

		styleMenuButton(v, true, StringResources.layout_title, DrawableRes.bm_btn_layout_t);

		if (LayoutOptionPanel.Inst == null) {
			LayoutOptionPanel layoutPanel = new LayoutOptionPanel(this, rl_submenu_view, this);

			layoutPanel.setSubMenuId(v.getId());
			LayoutOptionPanel.Inst = layoutPanel;

		}
		LayoutOptionPanel.Inst.show();
		SubMenuDlg.currSelectedDlg = LayoutOptionPanel.Inst;
	}
	/** Built by createAppDirs; collectGarbageFileLater, which runs after it, reads its paths. */
	PhotoExporter startupExporter;

	/**
	 * Must run before collectGarbageFileLater, which reads startupExporter's paths.
	 */
	void createAppDirs() {
		// The exporter creates the album folders when it is built.
		startupExporter = new PhotoExporter(getApplicationContext(), this);
	}

	/**
	 * Order matters: setupButtons ends with resetBtn, which hides any open panel, so the layout
	 * panel has to be opened after it. The patcher starts last.
	 */
	void initializeLayouts() {
		setupButtons();
		applyTopMenuVisibility();
		showLayoutMenu();
		initPatcher();
	}

	/**
	 * Removes the file left for sharing, once a share started before this launch has had time to
	 * read it.
	 */
	void collectGarbageFileLater() {
		// The path is built now. The delete runs on the main thread 10000 ms later and ignores its
		// result, so a missing file is no problem.
		final File sendFile = new File(PhotoExporter.resolveStoragePath(startupExporter.getAppFolderPath(), startupExporter.sendFileName));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				sendFile.delete();
			}
		}, 10000);
	}
	void savePhoto() {
		// A new exporter is built for every save.
		new PhotoExporter(getApplicationContext(), this).savePhoto();
	}
	private void initPatcher() {
		//{{Patch Server Setting
		EventLogger.inst().setServerUrl("http://logs.example/q.php");

		// The patcher singleton is fully configured and its listeners registered before
		// startPatch, so they are in place when patching runs.
		PatchManager.inst().setParentActivity(this);
		PatchManager.inst().setApplication( this.getApplication() );
		PatchManager.inst().setConfig( AppConfig.AppCmsId, AppConfig.AppId );
		// The app may start without server version info, shows no splash window and skips the
		// default completion step; PatcherCompleteListener handles completion instead.
		PatchManager.inst().setStartableWithoutVersionInfo(true);
		PatchManager.inst().setShowSplashWindow(false);
		PatchManager.inst().setProcessDefaultOnPatchComplete(false);

		PatchManager.inst().setOnCheckToBeUpdatedFileListener( new PatcherOptionCheckListener(this) );
		PatchManager.inst().setOnPatchCompleteListener( new PatcherCompleteListener(this, this) );
		PatchManager.inst().setOnFirstTimeAppInstallListener( new PatcherFirstTimeListener(this) );

		PatchManager.inst().startPatch();

		//}}Patch Server Setting

	}
	/**
	 * Sends the UDID only in non-debug builds whose AppCmsId matches the one checked here.
	 */
	protected final void setupUdid() {
		// 패치 시작함으로써 UDID 전송
		if( kr.co.sysavan.common.AppUtils.isDebugMode() == false && AppConfig.AppCmsId
				.equalsIgnoreCase("studio.example_enaphotomerge_android_googlemarket"))
		{
			if( handler == null )
			{
				handler = new Handler();
			}
			EventLogger.getUDID(this);
		}
	}
	/**
	 * Each menu entry is a compound view whose inner bt_main button gets the click listener. A
	 * click on the root clears the selection. It finishes with resetBtn so every button starts
	 * unselected.
	 */
	private void setupButtons() {

		SeekBar sb = (SeekBar) findViewById(IdRes.sb_scroll_photo);
		if (sb != null) {
			sb.setVisibility(View.GONE);

		}
		RelativeLayout rl_root = (RelativeLayout) findViewById(IdRes.rl_root);

		rl_root.setOnClickListener(new ClearSelectionClickListener(this));


		final RelativeLayout rl_submenu_view = (RelativeLayout) findViewById(IdRes.rl_submenu_view);

		{
			View v = this.findViewById(IdRes.bt_layout);
			Button btn = (Button)v.findViewById(IdRes.bt_main);
			btn.setOnClickListener(new SubMenuClickListener(this, v));

		}
		{
			View v = this.findViewById(IdRes.bt_frame);

			Button btn = (Button)v.findViewById(IdRes.bt_main);
			btn.setOnClickListener(new FrameMenuClickListener(this, this, rl_submenu_view, this, v));

		}

		{
			View v = this.findViewById(IdRes.bt_option);

			Button btn = (Button)v.findViewById(IdRes.bt_main);
			btn.setOnClickListener(new OptionMenuClickListener(this, this, rl_submenu_view, this, v));

		}

		{
			View v = this.findViewById(IdRes.bt_save);

			Button btn = (Button)v.findViewById(IdRes.bt_main);
			btn.setOnClickListener(new SaveClickListener(this));

		}

		{
			View helpBtn = this.findViewById(IdRes.bt_help);
			helpBtn.setOnClickListener(new HelpMenuClickListener(this, this, this));
		}

		{
			View v = this.findViewById(IdRes.bt_reset);
			v.setOnClickListener(new ResetClickListener(this, v));
		}

		{
			View btnLeftArrow= this.findViewById(IdRes.bt_frame_left);
			btnLeftArrow.setOnClickListener(new LeftArrowClickListener(this));
		}

		{
			View btnRightArrow= this.findViewById(IdRes.bt_frame_right);
			btnRightArrow.setOnClickListener(new RightArrowClickListener(this));
		}

		resetBtn();
	}
	/**
	 * Steps through the unlocked items of the selected row. Example: unlocked [A,B,C] with B
	 * current and direction +1 gives C. From C, +1 wraps to A. From A, any direction of 0 or less
	 * gives C. If the current item is locked or not found, currNdx stays 0. The view is rebuilt
	 * only when updateSelectedTemplate reports a change.
	 */
	void cycleTemplate(int direction) {
		FrameRow frameRow = FrameTemplates.inst().SelectedRow;
		FrameItem currItem = FrameTemplates.inst().SelectedItem;

		ArrayList<FrameItem> imagesAvailable = new ArrayList<FrameItem>();

		for(int i = 0; i < frameRow.arrItems.size(); i++)
		{
			FrameItem fi;
			fi = frameRow.arrItems.get(i);
			if(!fi.lock)
			{
				imagesAvailable.add(fi);
			}
		}

		int currNdx = 0;
		for(int i = 0; i < imagesAvailable.size(); i++) {
			FrameItem fi;
			fi = imagesAvailable.get(i);
			if(fi.id == currItem.id)
			{
				currNdx = i;
				break;
			}
		}

		int ndx = 0; // 범위
		FrameItem itemIdentified = null;

		if (direction > 0) {
			ndx = currNdx + 1;
			if (ndx >= imagesAvailable.size()) {
				ndx = 0; // 끝 -> 처음으로
			}

		} else {
			ndx = currNdx - 1;
			if (ndx < 0) {
				ndx = imagesAvailable.size() - 1; // 시작 -> 끝
			}
		}

		itemIdentified = imagesAvailable.get(ndx);

		if (FrameTemplates.inst().updateSelectedTemplate(frameRow, itemIdentified)) {
			updateMergeView();
		}

		resetBtn();

	}
	/**
	 * Finishes, moves the task to the back, then kills the whole process.
	 */
	public void terminateProcess(){
		finish();

		moveTaskToBack(true);

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * The target slot is stored first, so either the in-app gallery or onActivityResult can find
	 * it. The preference picks the in-app gallery or the system picker.
	 */
	public void showPhotoSelectDialog(PhotoSlot slot) {
		selectedPhoto = slot;
		Boolean selectInAppGallery = PatcherSettings.inst().getPrefBoolean(PatcherSettings.OptionUseInAppGallery, PatcherSettings.OptionUseInAppGalleryDefault);

		if( selectInAppGallery )
		{
			if (isLayoutSelected()) {
				if (SubMenuDlg.currSelectedDlg != null) {
					SubMenuDlg.currSelectedDlg.hide();
				}
				RelativeLayout relativeLayout = (RelativeLayout)findViewById(IdRes.rl_main);
				if(GalleryDlg.Inst == null) {
					GalleryDlg.Inst = new GalleryDlg(this, relativeLayout, this);
				}

				GalleryDlg.Inst.show();
				SubMenuDlg.currSelectedDlg = GalleryDlg.Inst;
			}

		}
		else
		{
			pickImageFromGallery();
		}

	}
	private void pickImageFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResultUsingSelection(this, intent, requestCode, null);


	}
	/**
	 * Lists the activities that can handle the intent, sorted by PriorityComparator. Any package
	 * containing "enaphotomerge" or an entry of packageExcludeFilter is dropped. With one app
	 * left, it is launched directly. With several, a chooser dialog lists them. With none, or a
	 * failed launch, a toast is shown. Showing the chooser counts as launched whatever the user
	 * picks.
	 */
	public static void startActivityForResultUsingSelection( Activity currentActivity, Intent intent, int requestCode, String packageExcludeFilter[] )
	{
		PackageManager pm = currentActivity.getPackageManager();
		List<ResolveInfo> list;

		list = pm.queryIntentActivities(intent, 0);

		Collections.sort(list, new PriorityComparator());

		ArrayList<AppItem> currentAppInfo = new ArrayList<AppItem>();
		for(ResolveInfo info : list)
		{
			String packageName = info.activityInfo.packageName;
			if( packageName != null )
			{
				boolean exclude = false;



				// This app's own package is never offered. Packages containing any entry of
				// packageExcludeFilter are left out too.
				if(packageName.contains("enaphotomerge") )
				{
					exclude = true;
				}
				else if( packageExcludeFilter != null )
				{
					for( String pk : packageExcludeFilter ) {
						if(packageName.contains(pk) )
						{
							exclude = true;
							break;
						}
					}
				}

				if( exclude == false) {
					String className = info.activityInfo.name;
					CharSequence appName = info.loadLabel(pm);
					Drawable icon = info.loadIcon(pm);
					AppItem item = new AppItem(appName.toString(), icon, packageName, className);
					currentAppInfo.add(item);
				}


			}

		}
		boolean launched = false;
		if( currentAppInfo.size()  == 1)
		{
			// Makes the intent explicit, so the system skips its own chooser.
			intent.setClassName(currentAppInfo.get(0).packageName, currentAppInfo.get(0).packageClassName);
			try {
				currentActivity.startActivityForResult(intent, requestCode);
				launched = true;
			} catch (ActivityNotFoundException e) {
			}

		}
		else if( currentAppInfo.size() > 1 )
		{
			IconListAdapter adapter = new IconListAdapter(currentActivity, currentAppInfo, currentAppInfo);
			AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
			dialog.setTitle(StringResources.title_load_img);
			dialog.setAdapter(adapter, new AppChooserClickListener(intent, currentAppInfo, currentActivity, requestCode) );
			dialog.create().show();
			launched = true;
		}


		if( launched == false )
		{
			AppUtils.Toast(StringResources.cannot_load_photo);
		}
	}

	@Override
	public void onActivityResult(final int requestCode,final int resultCode, final Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		if (resultCode == RESULT_OK) { // 성공한 경우
			// Only results with this activity's request code, and only while a target slot is set,
			// are used.
			if (requestCode == this.requestCode && selectedPhoto != null) {
				if (imageReturnedIntent != null) {
					loadSelectedImageByUri(imageReturnedIntent.getData());
				}
			}

		}
	}
	/**
	 * A null Uri or a failed load on the target slot both show the same toast.
	 */
	public void loadSelectedImageByUri(Uri selectedImage) {

		if( selectedImage == null || selectedPhoto.loadPhoto(selectedImage) == false)
		{
			AppUtils.Toast(StringResources.cannot_load_photo);
		}

	}
	/**
	 * True as soon as any slot reports a loaded image; false for an empty slot list.
	 */
	public Boolean isMergeImageLoaded() {
		for(PhotoSlot p : PhotoSlot.ArrImages)
		{
			if( p.isImageLoaded() )
			{
				return true;
			}
		}
		return false;
	}



	/**
	 * Unlike the gallery, a new edit panel is built each time. It is shown before it is given the
	 * slot's layout.
	 */
	public void showPhotoEditDialog(PhotoSlot slot) {
		if (isLayoutSelected()) {
			if( SubMenuDlg.currSelectedDlg != null ){
				SubMenuDlg.currSelectedDlg.hide();
			}
			RelativeLayout relativeLayout = (RelativeLayout)findViewById(IdRes.rl_main);
			PhotoEditPanel editPanel = new PhotoEditPanel(this, relativeLayout, this);

			editPanel.show();

			editPanel.setPhotoImageLayout(slot);

			SubMenuDlg.currSelectedDlg = editPanel;
		}

	}
	/**
	 * Rebuilds every photo slot and the merge overlay for the selected template, keeping each
	 * slot's orientation by index, then sizes everything through setMergeViewRatio.
	 */
	public void updateMergeView() {
		if (!AppConfig.fullVer) {
			long now = System.currentTimeMillis();
			// Free build: once more than 60000 ms have passed since lastActionTime, a loaded
			// interstitial is shown a single time.
			if (now - lastActionTime > 60 * 1000) {
				if (!interstitialShown && interstitialAd.isLoaded()) {
					interstitialAd.show();
					interstitialShown = true;

				}
			}
		}


		View v = findViewById(IdRes.rl_photo_border);

		v.setVisibility(View.VISIBLE);

		// 1. 사진 원본을 백업한다.
		ArrayList<Integer> photoOriginalOrientation = new ArrayList<Integer>();
		// Orientations are saved by slot index before the slots are discarded, so the new slots
		// can take them back.
		for (int i = 0; i < PhotoSlot.ArrImages.size(); i++) {
			PhotoSlot p = PhotoSlot.ArrImages.get(i);

			if (p != null) {
				photoOriginalOrientation.add(p.getOrientation());
			}
		}

		FrameItem frameItem = FrameTemplates.inst().SelectedItem;

		RelativeLayout rl_photo = (RelativeLayout) findViewById(IdRes.rl_photo);

		// Old views and the static slot list are cleared, then one slot is made per rectangle,
		// with cnt as its index.
		rl_photo.removeAllViews();
		PhotoSlot.ArrImages.clear();
		mergeView = null;

		int cnt = 0;


		for (RectF r : frameItem.arrRects) {

			int orientation = 0;

			// restore the orientation the slot had before, if its photo is still cached; an emptied
			// slot starts upright, as after its close button
			if (photoOriginalOrientation.size() > cnt && BitmapCache.inst().getBitmap(cnt) != null) {
				orientation = photoOriginalOrientation.get(cnt);
			}

			PhotoSlot p = new PhotoSlot(this, cnt, orientation);

			p.setOriginRect(r);
			p.setParentActivity(this);
			rl_photo.addView(p);
			PhotoSlot.ArrImages.add(p);
			cnt += 1;
		}

		//{{ MergView

		final MergeView newMergeView = new MergeView(this);
		// The merge view is added after the slots, so it draws above them.
		newMergeView.setPhotoTemplateItem(frameItem);

		newMergeView.setFrameMode(MergeView.ModeMergeView);

		rl_photo.addView(newMergeView);

		mergeView = newMergeView;

		//}} MergeView

		setMergeViewRatio();
	}
	/**
	 * Redraws the overlay and moves each slot's close button by the stored border width.
	 */
	public void setMergeViewBorder() {
		if (mergeView != null) {
			mergeView.invalidate();

			// 각 photoSlot 테두리를 수정한다~
			for (PhotoSlot p : PhotoSlot.ArrImages) {
				p.setCloseBtnMargin(PatcherSettings.inst().getPrefInt(
						PatcherSettings.LayoutBorderWidth, PatcherSettings.LayoutBorderWidthDefault));

			}

		}
	}
	/**
	 * Example on a 1080x1920 screen at 3:4, if DPtoPx(20) is 60 and DPtoPx(50) is 150. paddingX is
	 * 108 and paddingY is 192, so hh is 1920-192-(60+192)-150=1326 and ww is 1080-108=972. Because
	 * ratioY > ratioX, ww becomes 3/4*1326=994.5. At 1:1, hh becomes ww, which is 972.
	 */
	public void setMergeViewRatio() {
		DisplayMetrics metrics = AppUtils.getDisplayMetrics();
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;

		int ratioX = PatcherSettings.inst().getPrefInt(PatcherSettings.LayoutRatioX, PatcherSettings.LayoutRatioXDefault);

		int ratioY = PatcherSettings.inst().getPrefInt(PatcherSettings.LayoutRatioY, PatcherSettings.LayoutRatioYDefault);

		// A wider-than-tall ratio shows the scroll seekbar and widens the area past the screen.
		boolean hasMaxRegion = ratioX > ratioY;

		float ww = deviceWidth;
		float hh = deviceHeight;

		SeekBar hsBar = (SeekBar) findViewById(IdRes.sb_scroll_photo);

		if (hsBar != null) {
			LockableHorizontalScrollView hsView = (LockableHorizontalScrollView) findViewById(IdRes.sv_photo);
			if (hsView != null) {
				int hsDelta = hsView.getChildAt(0).getWidth()
						- hsView.getWidth();

				// Progress is the scroll offset as a percent of the scrollable width, the child
				// width minus the view width.
				hsBar.setProgress((int) ((float) hsView.getScrollX()
						/ hsDelta * 100f));
			}
			hsBar.setVisibility(hasMaxRegion ? View.VISIBLE : View.GONE);
			hsBar.setOnSeekBarChangeListener(new ScrollSeekBarListener(this));

		}

		// 가로폭 한계치 설정
		{
			int paddingX = deviceWidth / 10;
			int paddingY = deviceHeight / 10;

			int topExtra = AppUtils.DPtoPx(20) + paddingY;
			int bottomExtra = AppUtils.DPtoPx(50); // 편집 버튼하단 50dp

			hh -= paddingY;
			hh -= topExtra + bottomExtra;

			ww -= paddingX * 1;
		}

		// 가로모드에선 여백 필요
		if (hasMaxRegion) {
			int maxPx = Math.max(deviceWidth, deviceHeight);
			if (maxPx < 1024) {
				// The screen width times 1.15 when the longer screen side is under 1024 px, and
				// times 1.4 otherwise.
				ww = deviceWidth * 1.15f;
			} else {
				ww = deviceWidth * 1.4f;
			}
		}

		if (ratioX == 1 && ratioY == 1) {
			// 가로폭에 맞춤
			hh = ww;
		} else if (ratioY > ratioX) { // "세로 > 가로"이면, 세로폭에 맞춤
			ww = (float) ratioX / ratioY * hh;
		} else if (ratioX > ratioY) { // 가로 : 100, 세로 : 75 ...
			hh = (float) ratioY / ratioX * ww;
		}

		// 사진영역 최대 넓이는 저장한다.
		MergeViewWidth = ww;
		MergeViewHeight = hh;

		// rects are given in percent of the merge view
		float divW = 100;
		float divH = 100;
		Handler h;
		for (PhotoSlot p : PhotoSlot.ArrImages) {
			RectF r = AppUtils.scaleRects(p.getOriginRect(), ww / divW, hh
					/ divH);
			ViewGroup.LayoutParams params = p.getLayoutParams();
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(params);
			margin.setMargins((int) r.left, (int) r.top, 0, 0);
			margin.width = (int) r.width();
			margin.height = (int) r.height();
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					margin);
			p.setLayoutParams(layoutParams);

			h = new Handler();
			// Posted per slot, so each refresh runs after its new layout params are applied.
			h.post(new PhotoRefreshTask(this, p));
		}

		if (mergeView != null) {
			// The full 0..100 rectangle makes the overlay cover the whole ww by hh area.
			RectF r = new RectF(0, 0, 100, 100);

			r = AppUtils.scaleRects(r, ww / divW, hh / divH);
			ViewGroup.LayoutParams params = mergeView.getLayoutParams();
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(params);
			margin.setMargins((int) r.left, (int) r.top, 0, 0);
			margin.width = (int) r.width();
			margin.height = (int) r.height();
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					margin);
			mergeView.setLayoutParams(layoutParams);
		}
		LockableHorizontalScrollView hsView = (LockableHorizontalScrollView) findViewById(IdRes.sv_photo);
		if (hsView != null) {
			// Scrolling is turned off after every resize.
			hsView.setScrollingEnabled(false);
		}
	}
}
