package kr.co.sysavan.enaphotomerge.panel;

/**
 * 갤러리 이미지 정보 템플릿 클래스
 */
final class GalleryPhoto
{
	/**
	 * 파일 이름. Name of file
	 */
	String name = "";
	/**
	 * 파일의 전체 경로이름. Full path name of file
	 */
	String path = "";
	/**
	 * 파일의 데이터 생성 시간. Time of data generation
	 */
	long dateTaken = 0;
	/**
	 * 이미지 썸네일 파일의 전체 경로이름. Full path name of image thumbnail file
	 */
	String thumbPath = "";
	/**
	 * 이미지가 들어있는 폴더의 이름. Name of folder that has this image
	 */
	String bucketName = "";
}
