/*
 * Plain holder of patch configuration values, tied to the PatchManager given at construction. The
 * Field constants are the string keys for these values. The constructor gives every field except
 * eventList a placeholder: -1 for versions, empty strings for text, false for the flag and 0 for
 * the count.
 */
package kr.co.sysavan.sspatcher;

import java.util.ArrayList;

public final class PatchConfig {

	public final static String FieldAppInfo = "app_info";

	public final static String FieldForceUpdate = "force_update";

	public final static String FieldUpdateUrl = "update_url";

	public final static String FieldNotice = "notice";

	public final static String FieldEvent = "event";

	public final static String FieldChecksum = "checksum";

	public final static String FieldLocalPath = "localpath";

	public final static String FieldTxt = "txt";

	public final static String FieldNegativeBtnTxt = "negative_btn_txt";

	public final static String FieldPositiveBtnTxt = "positive_btn_txt";

	public final static String FieldStartDate = "start_date";

	public final static String FieldEndDate = "end_date";

	public final static String FieldAdInfo = "ad_info";

	public final static String FieldListData = "listdata";

	public final static String FieldVersion = "version";

	public final static String FieldUrl = "url";

	public final static String FieldActionLogCntPerOnce = "action_log_cnt_per_once";

	final PatchManager dataSource;

	public int ver;

	public String notice;

	public String listDataUrl;

	public String listDataHash;

	public String listDataLocalPath;

	public double appInfoVer;

	public String appInfoUpdateUrl;

	/**
	 * Boxed Boolean, so it can hold null, but it starts as false.
	 */
	public Boolean appInfoforceUpdate;

	public String appInfoNotice;

	public int appInfoActionLogCntPerOnce;

	/**
	 * Not set by the constructor, so it stays null until assigned.
	 */
	public ArrayList<PatchEvent> eventList;

	public PatchConfig(PatchManager dataSource) {
		this.dataSource = dataSource;

		this.ver = -1;
		this.notice = "";

		this.listDataUrl = "";
		this.listDataHash = "";
		this.listDataLocalPath = "";

		this.appInfoVer = -1.0;
		this.appInfoUpdateUrl = "";
		this.appInfoforceUpdate = false;
		this.appInfoNotice = "";
		this.appInfoActionLogCntPerOnce = 0;
	}
}
