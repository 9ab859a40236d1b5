/*
 * Receives ContactManager results: onLoadComplete with all three collections, then onError with a
 * stack trace when loading failed.
 */
package kr.co.sysavan.common;

import java.util.ArrayList;
import java.util.Hashtable;

public interface ContactListCallback {
  void onError(String stackTrace);

  void onLoadComplete(Hashtable<String, ContactEntry> contactsById, ArrayList<ContactEntry> contacts, ArrayList<ContactEntry> mobileContacts);
}
