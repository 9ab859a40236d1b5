/*
 * Decides whether layouts marked snsLock become free for a period after the user shares the app,
 * and runs the share flow and its dialogs. A share that succeeds stores the current time under
 * SharePrefKey and sets the SharePrefNotiKey flag. checkItem and isAlreadyShared then compare that
 * time with the clock, and ShowNotiDlg uses the flag up once. isSNSEnabled returns false, so post,
 * ShowDlg and ShowNotiDlg do nothing, and checkItem clears snsLock on each item it gets. The
 * dialogs read SnsMessages fields, so SnsMessages.setMode must run first or their texts are empty.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kr.co.sysavan.common.SharedPrefs;
import kr.co.sysavan.sspatcher.EventLogger;

public final class SnsUnlock {

	public final static String SharePrefKey = "sns_unlock_date";
	public final static String SharePrefNotiKey = "sns_unlock_show_noti";
	public static Activity sAct = null;
	
	public static int ShareFreeDay = 7;
	
	/**
	 * Computed once at class load in int arithmetic: 86,400,000 ms a day times 7 gives 604,800,000
	 * ms. The product fits in an int only up to 24 days, and later changes to ShareFreeDay do not
	 * update it.
	 */
	public static final long AddVal = 1000 * 60 * 60 * 24 * ShareFreeDay;

	public static int snsType = SnsType.None;
	
	public static boolean isKoreanLan()
	{
		boolean ret = false;
		// A null activity in the fallback, or any other exception, lands in the empty catch, so
		// the method returns false.
		try {

			Locale locale = Locale.getDefault();

			if (locale == null) {
				Activity activity = AppUtils.getActivity();
				Configuration conf = activity.getResources()
						.getConfiguration();
				locale = conf.locale;
			}
	
			String lan = locale.getLanguage().toLowerCase();
	
			if (lan.equalsIgnoreCase("ko")) {
				ret = true;
			}
		} catch (Exception e) {

		}

		return ret;
	}
	public static boolean isSNSEnabled() 
	{
		return false;
	}


	public static boolean isAlreadyShared() {
		boolean ret = false;
		try {
			String date = SharedPrefs.getPrefString(SnsUnlock.SharePrefKey, "");
			// A missing (empty) value fails to parse, and the catch returns false.
			long tmp = Long.parseLong(date);
			tmp += AddVal;

			long now = System.currentTimeMillis();
			
			// Together with tmp > now, this accepts only a now that falls after the stored time
			// and before the stored time plus AddVal. Example: a share 3 days ago gives tmp - now
			// of 4 days, so the result is true. A stored time ahead of the clock makes the gap
			// larger than AddVal, so the result is false.
			boolean isAdded = (Math.abs(tmp - now) < AddVal) ? true : false;
			
			if(tmp > now && isAdded)
				ret = true;
		} catch (Exception e) {

		}
		return ret;
	}

	// Stores the share time, flags the notice dialog and logs the share event.
	private static void markShared()
	{
		SharedPrefs.setPrefString(SharePrefKey, String.valueOf(System.currentTimeMillis()));
		SharedPrefs.setPrefBoolean(SharePrefNotiKey, true);
		if(snsType == SnsType.KakaoStory)
			EventLogger.inst().addEventLog("share_sns_kakaostory");
		else if(snsType == SnsType.Facebook)
			EventLogger.inst().addEventLog("share_sns_facebook");
	}
	
	public static boolean post(Activity ac)
	{
		boolean ret = false;
		if(isSNSEnabled())
		{
			if(snsType == SnsType.KakaoStory)
				ret = postKakaoStory(ac);
			else if(snsType == SnsType.Facebook)
				ret = postFacebook(ac);
		}
		
		return ret;
	}
	
	public static boolean postFacebook(Activity ac)
	{
		boolean ret = false;
		
		
		return ret;
	}
	
	public static boolean postKakaoStory(Activity ac)
	{
		boolean ret = false;
		
		try {
			final String packagename = ac.getPackageName();
			final String versionName = ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0).versionName;
			final Map<String, Object> urlInfoTest = new HashMap<String, Object>();
			urlInfoTest.put("title", "카카오 스토리에 최적!!");
			urlInfoTest.put("desc", "세상에서 가장 쉬운 사진 합치기");
			urlInfoTest.put("imageurl", new String[] {"http://files.example/link/Link/image.png"});
			urlInfoTest.put("type", "website");
			
			// The link opens on AppUtils.getActivity(), not on ac; ac only supplies the package
			// name and version. If getPackageInfo or openKakaoLink throws, ret stays false and
			// nothing is saved.
			KakaoLinkFactory.getLink(AppUtils.getActivity())
					.openKakaoLink(AppUtils.getActivity(), "어떤 사진을 올릴까 고민된다면?\n당황하지 않고~ 합치면 끝!\n지금 다운로드 받아보세요♥\n\nhttp://link.example/L/327", packagename, versionName, "쉬운 사진 합치기", "UTF-8", urlInfoTest);
			
			ret = true;
		} catch (Exception e) {

		}
		
		if(ret)
		{
			SharedPrefs.setPrefString(SharePrefKey, String.valueOf(System.currentTimeMillis()));
			SharedPrefs.setPrefBoolean(SharePrefNotiKey, true);
			// If this is called directly while snsType is None, the time and flag are still saved
			// but no event is logged.
			if(snsType == SnsType.KakaoStory)
				EventLogger.inst().addEventLog("share_sns_kakaostory");
			else if(snsType == SnsType.Facebook)
				EventLogger.inst().addEventLog("share_sns_facebook");
		}
		
		return ret;
	}


	public static FrameItem checkItem(FrameItem item) {
		
		// The same item comes back, changed in place. The disabled path clears only snsLock; the
		// in-window path also clears lock.
		if(!isSNSEnabled())
			item.snsLock = false;
		else if (item.snsLock) {
			String date = SharedPrefs.getPrefString(SharePrefKey, "");
			try {
				long tmp = Long.parseLong(date);
				tmp += AddVal;

				long now = System.currentTimeMillis();

				boolean isAdded = (Math.abs(tmp - now) < AddVal) ? true : false;

				if (tmp > now && isAdded)// enabled
				{
					item.snsLock = false;
					item.lock = false;
				}
			} catch (Exception e) {

			}
		}
		return item;
	}

	public static void ShowDlg() {
		if(!isSNSEnabled())
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.getActivity());
		builder.setMessage(SnsMessages.introducePost);
		builder.setTitle(SnsMessages.titleIntroducePost);
		builder.setNegativeButton(SnsMessages.cancel, null);
		builder.setPositiveButton(SnsMessages.introduce, new PostClickListener());
		builder.show();
	}

	public static void ShowNotiDlg() {
		if(!isSNSEnabled())
			return;
		
		if (SharedPrefs.getPrefBoolean(SharePrefNotiKey, false))
		{
			// The flag is cleared before the dialog shows, so the notice appears at most once per
			// stored share.
			SharedPrefs.setPrefBoolean(SharePrefNotiKey, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.getActivity());
			builder.setMessage(SnsMessages.postDone);
			builder.setTitle(SnsMessages.titlePostDone);
			builder.setNegativeButton(SnsMessages.confirm, null);
			builder.show();
		}
	}
}
