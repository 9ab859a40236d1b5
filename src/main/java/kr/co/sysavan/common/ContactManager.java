package kr.co.sysavan.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public final class ContactManager {
  private static ContactManager instance = null;
  Hashtable<String, ContactEntry> contactsById = new Hashtable<>();
  ArrayList<ContactEntry> contacts = new ArrayList<>();
  ArrayList<ContactEntry> mobileContacts = new ArrayList<>();
  String errorMessage = "";
  int loadState = LoadState.NotStart;
  private ContactLoadTask loadTask = null;
  ContactListCallback listener = null;

  /**
   * Only starts from NotStart, so a load already running or finished is never doubled.
   */
  private void startLoading() {
    if (this.loadState == LoadState.NotStart) {
      this.loadState = LoadState.MakingList;
      this.loadTask = new ContactLoadTask(this);
      this.loadTask.setApp(AppUtils.getApp());
      this.loadTask.setListener(new ContactLoadForwarder(this));
      this.loadTask.execute(new Long[0]);
    }
  }

  /**
   * The first call also starts the contact load.
   */
  public static ContactManager inst() {
    if (instance == null) {
      instance = new ContactManager();
      instance.startLoading();
    }
    return instance;
  }

  /**
   * Only one listener is kept; a later call replaces it, and a null listener does nothing. During
   * MakingList the new listener is told when the running load ends.
   */
  public final void loadListAsync(ContactListCallback callback, boolean reload) {
    this.listener = callback;
    if (this.listener != null) {
      if (reload && this.loadState == LoadState.Done) {
        this.loadState = LoadState.NotStart;
      }
      if (this.loadState == LoadState.Done) {
        // A finished load with an error reports both: onLoadComplete first, then onError.
        this.listener.onLoadComplete(this.contactsById, this.contacts, this.mobileContacts);
        if (this.errorMessage.length() > 0) {
          this.listener.onError(this.errorMessage);
        }
      } else if (this.loadState == LoadState.NotStart) {
        this.startLoading();
      }
    }
  }

  // Entries whose name starts with a Hangul syllable come first, the rest keep their order after them.
  public final ArrayList<ContactEntry> makeKoreanStyleList(ArrayList<ContactEntry> entries) {
    // A first char in the Hangul syllable block (U+AC00 to U+D7A3) counts, and a null or empty name
    // goes to the second group. Order
    // inside each group is kept, so sort before calling.
    ArrayList<ContactEntry> hangulNames = new ArrayList<>();
    ArrayList<ContactEntry> otherNames = new ArrayList<>();
    Iterator<ContactEntry> iterator = entries.iterator();
    do {
      if(!iterator.hasNext()) {
        break;
      }
      ContactEntry entry = iterator.next();
      if (entry.name != null && entry.name.length() > 0 && entry.name.charAt(0) >= '\uac00' && entry.name.charAt(0) <= '\ud7a3') {
        hangulNames.add(entry);
        continue;
      }
      otherNames.add(entry);
    } while(true);
    hangulNames.addAll(otherNames);
    return hangulNames;
  }
}
