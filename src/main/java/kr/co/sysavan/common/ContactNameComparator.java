/*
 * Orders contacts with String.compareTo on name, which compares UTF-16 code units rather than
 * using the locale, so "Bob" sorts before "alice". An exception inside the comparison gives 0.
 */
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
	public final int compare(ContactEntry first, ContactEntry second) {
		int result = 0;
		if (first == null || second == null) {
			return 0;
		}
		try {
			if (first.name == null || second.name == null) {
				return first.name == null ? (second.name == null ? 0 : 1) : -1;
			}
			result = first.name.compareTo(second.name);
			return result;
		} catch (Exception e) {
			return result;
		}
	}
}
