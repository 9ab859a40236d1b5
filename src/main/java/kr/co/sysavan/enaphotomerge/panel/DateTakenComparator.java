package kr.co.sysavan.enaphotomerge.panel;

import java.util.Comparator;

/**
 * Orders photos by thumbPath as a string, descending. For example "b" comes before "a". A null
 * thumbPath sorts after a non-null one.
 */
final class DateTakenComparator implements Comparator<GalleryPhoto> {
	@Override
	public final int compare(GalleryPhoto o1, GalleryPhoto o2) {
		boolean valid = false;
		int result = 0;
		try {
			if (o1 == null || o2 == null) {
				valid = false;
			} else {
				valid = true;
				if (o1.thumbPath != null && o2.thumbPath != null) {
					result = -o1.thumbPath.compareTo(o2.thumbPath);
				} else if (o1.thumbPath != null || o2.thumbPath != null) {
					if (o1.thumbPath == null) {
						result = 1;
					} else if (o2.thumbPath == null) {
						result = -1;
					}
				}
			}
		} catch (Exception e) {
			valid = false;
		} finally {
			// A null photo or an exception gives 1 whatever the argument order.
			if (!valid) {
				result = 1;
			}
		}
		return result;
	}
}
