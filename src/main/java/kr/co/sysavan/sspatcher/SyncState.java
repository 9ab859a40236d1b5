/*
 * Integer codes 1 to 9 for the steps of a sync run, listed in order from none, through
 * airplane-mode and network checks, version and list downloads, diffing and file download, to end.
 */
package kr.co.sysavan.sspatcher;

final class SyncState {
	public static final int StateNone = 0x1;
	public static final int StateBegin = 0x2;
	public static final int StateCheckAirplainMode = 0x3;
	public static final int StateCheckNetwork = 0x4;
	public static final int StateDownloadVersion = 0x5;
	public static final int StateDownloadList = 0x6;
	public static final int StateDiffList = 0x7;
	public static final int StateCheckFileAndDownload = 0x8;
	public static final int StateEnd = 0x9;
	
	private static final int[] ALL_STATES = {
		StateNone, StateBegin, StateCheckAirplainMode, StateCheckNetwork, StateDownloadVersion, StateDownloadList, StateDiffList, StateCheckFileAndDownload, StateEnd
	};

	/**
	 * Returns a clone, so changing the result leaves ALL_STATES intact.
	 */
	public static int[] values() {
		return ALL_STATES.clone();
	}
}
