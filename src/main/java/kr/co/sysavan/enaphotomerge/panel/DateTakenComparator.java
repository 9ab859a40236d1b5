package kr.co.sysavan.enaphotomerge.panel;

import java.util.Comparator;

/**
 * Orders photos by dateTaken as a string, descending. For example "b" comes before "a". A null
 * dateTaken sorts after a non-null one.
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
				if (o1.dateTaken != null && o2.dateTaken != null) {
					result = -o1.dateTaken.compareTo(o2.dateTaken);
				} else if (o1.dateTaken != null || o2.dateTaken != null) {
					if (o1.dateTaken == null) {
						result = 1;
					} else if (o2.dateTaken == null) {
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
