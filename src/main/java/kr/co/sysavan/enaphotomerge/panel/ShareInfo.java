package kr.co.sysavan.enaphotomerge.panel;

/**
 * 공유 서비스에 대한 정보 클래스
 */
final class ShareInfo
{
	/**
	 * 아이템의 서비스 이름. Service name of item. 
	 */
	String label = "";
	/**
	 * 아이템의 패키지 이름. Package name of item
	 */
	String value = "";
	/**
	 * 아이템의 액티비티 이름. Activity name of item
	 */
	String extra = "";
}
