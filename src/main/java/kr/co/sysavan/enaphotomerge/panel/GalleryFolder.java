package kr.co.sysavan.enaphotomerge.panel;

import java.util.ArrayList;

/**
 * 갤러리 폴더 템플릿 클래스
 * This is a class for folder data in gallery.
 */
final class GalleryFolder
{
	/**
	 * 폴더 이름. Name of folder
	 */
	String name = "";
	/**
	 * 폴더의 전체 경로이름. Path name of folder
	 */
	String path = "";
	/**
	 * 이 폴더에 있는 이미지 정보 배열. Array for image information in the folder.
	 */
	ArrayList<GalleryPhoto> photos = new ArrayList<GalleryPhoto>();
	
	/**
	 * 아이템 추가
	 * This adds a item.
	 * @param galleryPhotoItem 추가할 포토 아이템. Photo item to add.
	 */
	public void addItem(GalleryPhoto galleryPhotoItem)
	{
		// Photos keep insertion order, which GalleryAdapter copies as is; nulls and duplicates are
		// not checked.
		this.photos.add(galleryPhotoItem);
		
	}
}
