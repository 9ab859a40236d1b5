/*
 * Holds one contact read by ContactLoadTask. phoneNumber and email take the first entries of their
 * lists, which the constructor creates empty.
 */
package kr.co.sysavan.common;

import java.util.ArrayList;

public final class ContactEntry {
	public String email;
	final ContactManager owner;
	public ArrayList<String> emails;
	public String group;
	public String id;
	public String name;
	public String phoneNumber;
	public ArrayList<String> phoneNumbers;

	public ContactEntry(ContactManager manager) {
		this.owner = manager;
		this.phoneNumbers = new ArrayList<>();
		this.emails = new ArrayList<>();
	}

}
