package kr.co.sysavan.enaphotomerge.panel;

/**
 * 갤러리 이미지 정보 템플릿 클래스
 */
final class GalleryPhoto
{
	/**
	 * 미디어 ID. Media id of the image
	 */
	String id = "";
	/**
	 * 파일의 전체 경로이름. Full path name of file
	 */
	String path = "";
	/**
	 * 파일 크기. Size of file in bytes
	 */
	long size = 0;
	/**
	 * 촬영 시간. Time the image was taken, as the query gives it
	 */
	String dateTaken = "";
	/**
	 * 파일 이름. Name of file
	 */
	String displayName = "";
}
