package kr.co.sysavan.enaphotomerge.panel;

/**
 * 이미지 썸네일에 대한 정보 클래스
 */
final class ThumbnailInfo
{
	/**
	 * 썸네일의 미디어 ID. Media id of the thumbnail
	 */
	String id = "";
	/**
	 * 원본 이미지의 미디어 ID. Media id of the image it shows
	 */
	String imageId = "";
	/**
	 * 썸네일 파일의 전체 경로이름. Full path name of thumbnail file
	 */
	String path = "";
}
