package kr.co.sysavan.sspatcher;

/**
 * Filled by setDefaultInfo; every field stays "" until it runs.
 */
public final class AppInfo {

	/**
	 * 서버로 전송되는 값의 예
	 * "os":"android" or "iphone" or "ipad"
	 * "device":"passion", “d2”, “ii4” ...
	 * "os_ver":"2.3.6"
	 * "app_ver":"2.0.0"
	 * "lang":"ko"
	 * "country":"kr"
	 * "timezone":"-32400"
	 */

	public String appVer = "";
	public String langCode = "";
	public String timeZone = "";
	public String os = "";
	public String osVer = "";
	public String countryCode = "";
	public String device = "";
	public String deviceModel = "";

	final EventLogger owner;

	public AppInfo(EventLogger owner) {
		this.owner = owner;
	}

}
