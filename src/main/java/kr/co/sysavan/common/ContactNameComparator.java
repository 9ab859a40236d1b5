package kr.co.sysavan.common;

import java.util.Comparator;

/**
 * Null entries compare equal to everything; a null name sorts after every name.
 */
final class ContactNameComparator implements Comparator<ContactEntry> {
	final ContactManager owner;

	ContactNameComparator(ContactManager manager) {
		this.owner = manager;
	}

	@Override
	public final int compare(ContactEntry obj1, ContactEntry obj2) {
		int name_result = 0;
		if (obj1 == null || obj2 == null) {
			return 0;
		}
		try {
			if (obj1.name == null || obj2.name == null) {
				return obj1.name == null ? (obj2.name == null ? 0 : 1) : -1;
			}
			// Case-sensitive comparison by UTF-16 code units.
			name_result = obj1.name.compareTo(obj2.name);
			return name_result;
		} catch (Exception e) {
			return name_result;
		}
	}
}
